/*
 * Lists closed deals, one row per PropertyDealModel. Each row shows community name, address,
 * price, signing date, room layout and thumbnail, plus a divider line or top spacing chosen by
 * dividerType. Rows reuse a ViewHolder kept in the view's tag. A header row at positionHeader
 * would shift later items down by one, but the field starts at -1 and nothing in this class
 * changes it.
 */
package com.brivazo.android.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brivazo.android.app.R;
import com.brivazo.android.app.model.PropertyDealModel;
import com.brivazo.android.app.utils.ImageHelper;
import com.brivazo.android.app.utils.ImageSize;

import java.util.List;

/**
 * 成交房源Adapter
 *
 */
public class PropertyDealAdapter extends BaseListAdapter<PropertyDealModel> {

    /**
     * 不显示分割线
     */
    public static final int DIVIDER_TYPE_NULL = 1;
    /**
     * 显示分割线
     */
    public static final int DIVIDER_TYPE_LINE = 2;
    /**
     * 显示顶部间距
     */
    public static final int DIVIDER_TYPE_SPACING     = 4;

    /**
     * View type ids. getViewTypeCount reports 2 only while a header position is set.
     */
    private static final int VIEW_TYPE_HEADER = 0;
    private static final int VIEW_TYPE_PROPERTY = 1;

    /**
     * Default for the two-argument constructor: top spacing shown, divider line hidden.
     */
    private int dividerType = DIVIDER_TYPE_SPACING;

    private int positionHeader = -1;

    public PropertyDealAdapter(Context context, List<PropertyDealModel> values) {
        super(context, values);
    }

    public PropertyDealAdapter(Context context, List<PropertyDealModel> values, int dividerType) {
        super(context, values);
        this.dividerType = dividerType;
    }

    @Override
    public int getCount() {
        // An empty list reports 0 rows even with a header set, so a header never appears on its
        // own.
        if(mValues == null) {
            return 0;
        } else {
            if(mValues.size() == 0) {
                return mValues.size();
            } else if(positionHeader >= 0){
                return mValues.size() + 1;
            } else {
                return mValues.size();
            }
        }
    }

    @Override
    public int getViewTypeCount() {
        if(positionHeader >= 0) {
            return 2;
        } else {
            return 1;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports the property type, so getItemView binds a deal for each row.
        return VIEW_TYPE_PROPERTY;
    }

    @Override
    protected View getItemView(View itemView, int position) {

        if(getItemViewType(position) == VIEW_TYPE_HEADER) {
            // The header title is set only when the view is first inflated. A reused header keeps
            // its text.
            if(itemView == null) {
                itemView = View.inflate(getContext(), R.layout.header_listview, null);

                TextView tvHeaderTitle = (TextView) itemView.findViewById(R.id.tv_header_listview_title);
                tvHeaderTitle.setText("以下数据来自安个家和交易中心");
            }
        } else {
            ViewHolder vh;

            // The holder is made once per inflated row and stored as the tag, so later binds skip
            // the id lookups.
            if(itemView == null) {
                itemView = View.inflate(getContext(), R.layout.item_deal_list, null);
                vh = new ViewHolder(itemView);
                itemView.setTag(vh);
            } else {
                vh = (ViewHolder) itemView.getTag();
            }

            PropertyDealModel property;
            // With a header at 0, row 1 shows item 0. With positionHeader at -1, every row maps
            // straight to its item.
            if(position >= positionHeader && positionHeader >= 0) {
                property = getItem(position - 1);
            } else {
                property = getItem(position);
            }

            vh.tvDealListTitle.setText(property.getCommunity().getName());

            // Price and unit are joined with no separator.
            vh.tvDealListPrice.setText(property.getPrice() + property.getPriceUnit());

            vh.tvDealListDealdate.setText("(" + property.getSignDate() + "签约)");

            vh.tvDealListAddr.setText(String.valueOf(property
                    .getCommunity().getAddress()));
            // Both counts must equal the string "0" for the area-only form. Otherwise, bedrooms
            // string B, living rooms 2 and area A give "B2厅  A".
            if ("0".equals(property.getBedrooms()) && "0".equals(property.getLivingRooms())) {
                vh.tvDealListHousetype.setText(String.format("%s",
                        property.getFloorAreaString()));
            } else {
                vh.tvDealListHousetype.setText(String.format("%s%s厅  %s",
                        property.getBedroomsString(), property.getLivingRooms(), property.getFloorAreaString()));
            }

            if(property.getImage() == null || TextUtils.isEmpty(property.getImage().getUrl())) {
                // INVISIBLE rather than GONE keeps the image's space, so the text stays in the
                // same place on rows without a picture.
                vh.ivDealListBanner.setVisibility(View.INVISIBLE);
            } else {
                ImageHelper.displayImage(property.getImage().getUrl(), ImageSize.s100x100, vh.ivDealListBanner);
                vh.ivDealListBanner.setVisibility(View.VISIBLE);
            }

            // NULL hides both views, LINE shows only the line, SPACING shows only the spacing, and
            // any other value shows both. Both are set on each bind because rows are reused.
            if(dividerType == DIVIDER_TYPE_NULL || dividerType == DIVIDER_TYPE_SPACING) {
                vh.viewDealListDivider.setVisibility(View.GONE);
            } else {
                vh.viewDealListDivider.setVisibility(View.VISIBLE);
            }

            if(dividerType == DIVIDER_TYPE_NULL || dividerType == DIVIDER_TYPE_LINE) {
                vh.viewDealListTopSpacing.setVisibility(View.GONE);
            } else {
                vh.viewDealListTopSpacing.setVisibility(View.VISIBLE);
            }
        }

        return itemView;
    }

    /**
     * Filled by ButterKnife.inject in the constructor, so every annotated id must exist in
     * item_deal_list.
     */
    static class ViewHolder {

        @InjectView(R.id.view_deal_list_top_spacing)
        View viewDealListTopSpacing;
        @InjectView(R.id.tv_deal_list_title)
        TextView tvDealListTitle;
        @InjectView(R.id.tv_deal_list_addr)
        TextView tvDealListAddr;
        @InjectView(R.id.tv_deal_list_housetype)
        TextView tvDealListHousetype;
        @InjectView(R.id.tv_deal_list_price)
        TextView tvDealListPrice;
        @InjectView(R.id.tv_deal_list_dealdate)
        TextView tvDealListDealdate;
        @InjectView(R.id.iv_deal_list_banner)
        ImageView ivDealListBanner;
        @InjectView(R.id.view_deal_list_divider)
        View viewDealListDivider;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
