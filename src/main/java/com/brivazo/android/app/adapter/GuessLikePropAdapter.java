/*
 * Turns a list of Property records into rows for an Android list, and can insert one extra row
 * with no data, a history divider, at a chosen position. getCount, getItemViewType and
 * getPropertyView all read positionHistory, so they agree on where that row sits and how rows map
 * back to list indices: rows after it read the item one index earlier. getItemView dispatches on
 * the view type and reuses a ViewHolder stored in each property row's tag. getPropertyView fills
 * the title, layout details, price, status, image and a divider chosen by the dividerType passed
 * to the constructor.
 */
package com.brivazo.android.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brivazo.android.app.R;
import com.brivazo.android.app.model.Community;
import com.brivazo.android.app.model.Property;
import com.brivazo.android.app.utils.ImageHelper;
import com.brivazo.android.app.utils.ImageSize;
import com.brivazo.android.commonutils.widget.RoundedImageView;

import java.util.List;

public class GuessLikePropAdapter extends BaseListAdapter<Property> {

    /**
     * Divider styles fixed in the constructor. LINE shows the thin bottom line. BLOCK shows the
     * bottom block on all rows except the first and the one right after the history row. NULL
     * hides both. Any other value leaves both views as the layout or the recycled row had them.
     */
    public static final int DIVIDER_TYPE_LINE = 0;
    public static final int DIVIDER_TYPE_BLOCK = 1;
    public static final int DIVIDER_TYPE_NULL = 2;

    private int dividerType;

    /**
     * View-type ids must stay within 0..getViewTypeCount()-1, which is why only 0 and 1 are used.
     */
    private static final int VIEW_TYPE_PROPERTY = 0;
    private static final int VIEW_TYPE_HISTORY = 1;

    /**
     * Row index of the history divider; -1, or any negative value, means no divider. A value equal
     * to or above the data size also adds no row, because getCount then reports just the data
     * size.
     */
    private int positionHistory = -1;

    public GuessLikePropAdapter(Context context, List<Property> values, int dividerType) {
        super(context, values);

        this.dividerType = dividerType;
    }

    /**
     * 设置用户历史搜索关键词，插入哪个位置
     *
     * @param positionHistory
     */
    public void setPositionHistory(int positionHistory) {
        // Stored without a range check. The notify call makes the list query getCount again and
        // rebind its rows, so the divider appears or moves at once.
        this.positionHistory = positionHistory;
        notifyDataSetChanged();
    }

    /**
     * get the position of history in the adapter
     */
    public int getPositionHistory() {
        return positionHistory;
    }

    @Override
    public int getViewTypeCount() {
        // Both view types are always declared, because the list reads this count only once.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the single row at positionHistory is the divider. With positionHistory 3, row 3 is
        // history, and rows 0-2 and 4 onward are properties.
        if (position == positionHistory) {
            return VIEW_TYPE_HISTORY;
        }
        return VIEW_TYPE_PROPERTY;
    }

    @Override
    public int getCount() {
        if (mValues == null) {
            return 0;
        } else if (mValues.size() > positionHistory && positionHistory >= 0) {
            return mValues.size() + 1;
        } else {
            return mValues.size();
        }
    }

    @Override
    protected View getItemView(View convertView, int position) {
        // The same type decision picks the pool the list recycles from, so convertView here is
        // either null or a view of the type requested.
        int viewType = getItemViewType(position);

        switch (viewType) {
            case VIEW_TYPE_HISTORY:
                convertView = getHistoryView(convertView);
                break;
            case VIEW_TYPE_PROPERTY:
            default:
                convertView = getPropertyView(convertView, position);
                break;
        }
        return convertView;
    }

    private View getHistoryView(View convertView) {
        // The history row binds no data, so a recycled divider view is returned unchanged. A new
        // one is inflated only when there is nothing to reuse.
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.view_prop_list_history_divider, null);
        }
        return convertView;
    }

    private View getPropertyView(View convertView, int position) {
        ViewHolder holder = null;

        // A new row caches its ViewHolder in the tag. Recycled rows come from the property pool,
        // so their tag holds a ViewHolder.
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.item_property, null);

            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Property property;

        // Rows after the divider are shifted back by one. With positionHistory 3, row 4 shows item
        // 3 and row 10 shows item 9. Row 3 never gets here, because it has the history type.
        if (position >= positionHistory && positionHistory >= 0) {
            property = getItem(position - 1);
        } else {
            property = getItem(position);
        }

        Community community = property.getCommunity();

        // The recommend reason takes precedence over the title. When both are empty, the text is
        // built from the community name, bedrooms string and floor, joined by spaces.
        if (TextUtils.isEmpty(property.getTitle()) && TextUtils.isEmpty(property.getRecommendReason())) {
            holder.tvTitle.setText(community.getName() + " " + property.getBedroomsString() + " " + property.getFloor());
        } else if (!TextUtils.isEmpty(property.getRecommendReason())) {
            holder.tvTitle.setText(property.getRecommendReason());
        } else if (!TextUtils.isEmpty(property.getTitle())) {
            holder.tvTitle.setText(property.getTitle());
        }

        holder.tvHouseType.setText(property.getHouseTypeString());
        holder.tvOrientation.setText(property.getOrientation());
        // The district and block names are joined with no separator between them.
        holder.tvCommunityName.setText(community.getName() + " " + property.getDistrict().getName() + property.getBlock().getName());
        // Shown as the floor area followed by a square-metre unit suffix.
        holder.tvArea.setText(property.getFloorArea() + "平");

        // Each optional field sets its visibility in both branches, so a recycled row never keeps
        // the previous property's status or tag text.
        if (TextUtils.isEmpty(property.getSimpleStatus())) {
            holder.tvStatus.setVisibility(View.GONE);
        } else {
            holder.tvStatus.setVisibility(View.VISIBLE);
            holder.tvStatus.setText(property.getSimpleStatus());
        }

        if (!TextUtils.isEmpty(property.getInventoryHouseType())) {
            holder.tvQualityImage.setVisibility(View.VISIBLE);
            holder.tvQualityImage.setText(property.getInventoryHouseType());
        } else {
            holder.tvQualityImage.setVisibility(View.GONE);
        }

        // 计算显示价格及单价，如果非地铁房，单价及总价要右对齐，此处做处理
        if (community.getMetroStations() != null && community.getMetroStations().size() > 0) {
            // Each pair swaps which of its two views is visible. Whichever branch runs, exactly
            // one price view and one unit-price view show per row.
            holder.tvPrice.setVisibility(View.VISIBLE);
            holder.tvPrice2.setVisibility(View.GONE);
            holder.tvUnitPrice.setVisibility(View.VISIBLE);
            holder.tvUnitPrice2.setVisibility(View.GONE);

            holder.tvPrice.setText(property.getPrice() + property.getPriceUnit());
            holder.tvUnitPrice.setText(property.getUnitPrice() + property.getUnitPriceUnit());

        } else {
            holder.tvPrice.setVisibility(View.GONE);
            holder.tvPrice2.setVisibility(View.VISIBLE);
            holder.tvUnitPrice.setVisibility(View.GONE);
            holder.tvUnitPrice2.setVisibility(View.VISIBLE);

            holder.tvPrice2.setText(property.getPrice() + property.getPriceUnit());
            holder.tvUnitPrice2.setText(property.getUnitPrice() + property.getUnitPriceUnit());
        }

        // 设置佣金话术
        holder.tvCommissionInfo.setText(property.getCommissionInfo());

        // Clearing the drawable when there is no image stops a recycled row from showing the
        // previous property's picture.
        if (property.getImage() != null) {
            ImageHelper.displayImage(property.getImage().getUrl(), ImageSize.w200, holder.ivImage);
        } else {
            holder.ivImage.setImageDrawable(null);
        }

        // 处理各种分割方式
        if (dividerType == DIVIDER_TYPE_LINE) {
            holder.vvBottomLine.setVisibility(View.VISIBLE);
            holder.viewBottom.setVisibility(View.GONE);
        } else if (dividerType == DIVIDER_TYPE_BLOCK) {
            holder.vvBottomLine.setVisibility(View.GONE);
            // There is no block spacer on the first row or on the first property after the
            // divider. With positionHistory 3 it is hidden on rows 0 and 4. With -1 the second
            // check also means row 0.
            if (position != 0 && position != positionHistory + 1) {
                holder.viewBottom.setVisibility(View.VISIBLE);
            } else {
                holder.viewBottom.setVisibility(View.GONE);
            }
        } else if (dividerType == DIVIDER_TYPE_NULL) {
            holder.vvBottomLine.setVisibility(View.GONE);
            holder.viewBottom.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Holds the row's widgets so binding avoids repeated view lookups. The fields must not be
     * private, because the injector class assigns them directly.
     */
    static class ViewHolder {
        @InjectView(R.id.view_bottom)
        RelativeLayout viewBottom;
        @InjectView(R.id.iv_image)
        RoundedImageView ivImage;
        @InjectView(R.id.tv_qualityImage)
        TextView tvQualityImage;
        @InjectView(R.id.tv_title)
        TextView tvTitle;
        @InjectView(R.id.tv_houseType)
        TextView tvHouseType;
        @InjectView(R.id.tv_area)
        TextView tvArea;
        @InjectView(R.id.tv_orientation)
        TextView tvOrientation;
        @InjectView(R.id.tv_price2)
        TextView tvPrice2;
        @InjectView(R.id.tv_unitPrice2)
        TextView tvUnitPrice2;
        @InjectView(R.id.tv_price)
        TextView tvPrice;
        @InjectView(R.id.tv_communityName)
        TextView tvCommunityName;
        @InjectView(R.id.tv_unitPrice)
        TextView tvUnitPrice;
        @InjectView(R.id.tv_commission_info)
        TextView tvCommissionInfo;
        @InjectView(R.id.tv_status)
        TextView tvStatus;
        @InjectView(R.id.vv_bottom_line)
        View vvBottomLine;

        ViewHolder(View view) {
            // Find all views
            ButterKnife.inject(this, view);
        }
    }
}
