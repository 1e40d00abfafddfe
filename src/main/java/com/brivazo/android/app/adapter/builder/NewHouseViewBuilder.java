/*
 * Builds and fills one list row for a new-house listing, reusing recycled rows through a view
 * holder kept in the view tag. getView inflates the row layout only when no convertView is given,
 * binds a ViewHolder, sets image rounding once and stores the holder as the tag; later calls fetch
 * that holder and only rebind data. Texts, tags, read-state colours, divider visibility, the area
 * line and the sales badge are then set from the NewHouse. setHasRead updates a row already on
 * screen, greying the same three texts that getView greys for read items, so the two stay
 * consistent.
 */
package com.brivazo.android.app.adapter.builder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brivazo.android.app.R;
import com.brivazo.android.app.model.NewHouse;
import com.brivazo.android.app.utils.ImageHelper;
import com.brivazo.android.app.utils.ImageSize;
import com.brivazo.android.app.widget.controller.PropertyController;
import com.brivazo.android.libs.widget.AutoNewLineView;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

public class NewHouseViewBuilder extends BaseViewBuilder<NewHouse> {

    /** 条目底部是线条 */
    public static final int DIVIDER_TYPE_LINE = 0;
    /** 条目顶部是间隔 */
    public static final int DIVIDER_TYPE_BLOCK = 1;
    /** 条目顶部和底部都无间隔(线条) */
    public static final int DIVIDER_TYPE_NULL = 2;
    /**
     * One of the DIVIDER_TYPE_ constants, fixed at construction and applied to every row this
     * builder fills.
     */
    private int dividerType;
    /**
     * When true every row shows the new-house tag label; the two-argument constructor leaves it
     * false.
     */
    private boolean isShowTag = false;

    public NewHouseViewBuilder(Context context, int dividerType) {
        super(context);
        this.dividerType = dividerType;
    }
    public NewHouseViewBuilder(Context context, int dividerType, boolean isShowTag) {
        super(context);
        this.isShowTag = isShowTag;
        this.dividerType = dividerType;
    }

    @Override
    public View getView(View convertView, int position, NewHouse data) {
        NewHouse newHouse = data;
        ViewHolder holder = null;

        // A null convertView means no recycled row is available, so the layout is inflated and a
        // holder bound; otherwise the tag set here on an earlier call is reused, which only works
        // for views this method produced.
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.listitem_new_house, null);
            holder = new ViewHolder(convertView);

            // 设置 SimpleDraweeView 的属性
            RoundingParams roundingParams = RoundingParams.fromCornersRadius(5f);
            // Rounding is set only on inflate because it is stored on the image view's hierarchy
            // and stays with the view when it is recycled.
            roundingParams.setBorder(0, 0.1f);
            roundingParams.setRoundAsCircle(false);
            holder.ivImage.getHierarchy().setRoundingParams(roundingParams);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // 图片显示
        ImageHelper.displayImage(newHouse.getCoverImage(), ImageSize.w200, holder.ivImage);
        holder.tvTitle.setText(newHouse.getTitle());
        holder.tvPrice.setText(newHouse.getUnitPrice());
        // Each optional text is either set and shown or hidden on every call, because a recycled
        // row may still carry the previous item's text and visibility.
        if (TextUtils.isEmpty(newHouse.getDiscountDesc())) {
            holder.tvDiscountDesc.setVisibility(View.GONE);
        } else {
            holder.tvDiscountDesc.setText(newHouse.getDiscountDesc());
            holder.tvDiscountDesc.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(newHouse.getHouseStatus())) {
            holder.tvStatus.setVisibility(View.GONE);
        } else {
            holder.tvStatus.setText(newHouse.getHouseStatus());
            holder.tvStatus.setVisibility(View.VISIBLE);
        }

        // 显示区域与板块
        StringBuilder districtBlockStringBuilder = new StringBuilder();

        // Example: district "D" and block "B" give "D - B", only a block gives "B", and neither
        // gives an empty text; the separator appears only when both are present.
        if (!TextUtils.isEmpty(newHouse.getDistrictName())) {
            districtBlockStringBuilder.append(newHouse.getDistrictName());
            if (!TextUtils.isEmpty(newHouse.getBlockName())) {
                districtBlockStringBuilder.append(" - ").append(newHouse.getBlockName());
            }
        } else {
            if (!TextUtils.isEmpty(newHouse.getBlockName())) {
                districtBlockStringBuilder.append(newHouse.getBlockName());
            }
        }
        holder.tvDistrictBlock.setText(districtBlockStringBuilder.toString());

        // 标签显示内容
        holder.tagsContainer.removeAllViews();
        // Old tag views are removed first so recycled rows don't pile up tags; a null or empty tag
        // array leaves the container empty.
        if (newHouse.getTags() != null && newHouse.getTags().length > 0) {
            PropertyController.setTagBg(newHouse.getTags(), holder.tagsContainer, getContext());
        }

        if (isShowTag) {
            holder.tvNewHouseTag.setVisibility(View.VISIBLE);
        } else {
            holder.tvNewHouseTag.setVisibility(View.GONE);
        }

        // Read items grey the title, district and area; unread items use the default colour for
        // the first two and a separate grey for the area line.
        if (newHouse.hasRead()) {
            holder.tvTitle.setTextColor(getContext().getResources().getColor(R.color.agjGrayTextColor));
            holder.tvDistrictBlock.setTextColor(getContext().getResources().getColor(R.color.agjGrayTextColor));
            holder.tvArea.setTextColor(getContext().getResources().getColor(R.color.agjGrayTextColor));
        } else {
            holder.tvTitle.setTextColor(getContext().getResources().getColor(R.color.agjDefaultTextColor));
            holder.tvDistrictBlock.setTextColor(getContext().getResources().getColor(R.color.agjDefaultTextColor));
            holder.tvArea.setTextColor(getContext().getResources().getColor(R.color.agjGrey2TextColor));
        }

        if(dividerType == DIVIDER_TYPE_LINE) {
            // 分割线
            holder.vvBottomLine.setVisibility(View.VISIBLE);
            holder.viewTop.setVisibility(View.GONE);
        }else if(dividerType == DIVIDER_TYPE_BLOCK) {
            // 分割块
            holder.vvBottomLine.setVisibility(View.GONE);
            // In block mode the top spacer separates rows, so it is hidden for position 0 to avoid
            // a gap above the first row.
            if (position == 0 ) {
                holder.viewTop.setVisibility(View.GONE);
            } else {
                holder.viewTop.setVisibility(View.VISIBLE);
            }

        } else if(dividerType == DIVIDER_TYPE_NULL) {
            // 无分割块和分割线
            holder.vvBottomLine.setVisibility(View.GONE);
            holder.viewTop.setVisibility(View.GONE);
        }

        // Joins the area tag and rooms, each followed by two spaces. Example: area tag "A" and
        // rooms {"R1","R2"} build "A  R1  R2  ", and the delete strips the last two spaces to give
        // "A  R1  R2".
        StringBuilder sb = new StringBuilder();
        if (newHouse.getAreaTag() != null) {
            sb.append(newHouse.getAreaTag()).append("  ");
        }

        if (newHouse.getRooms() != null && newHouse.getRooms().length > 0) {
            for(int i = 0; i < newHouse.getRooms().length; i++) {
                sb.append(newHouse.getRooms()[i]).append("  ");
            }
            // The trailing separator is removed only when rooms exist, so an area tag with no
            // rooms keeps its two trailing spaces.
            sb.delete(sb.length() - 2, sb.length());
        }

        // Empty only when the area tag is null and there are no rooms; then the fixed placeholder
        // text is shown.
        if (TextUtils.isEmpty(sb)) {
            holder.tvArea.setText("户型待定");
        } else {
            holder.tvArea.setText(sb.toString());
        }

        if(!TextUtils.isEmpty(newHouse.getCommissionDesc())) {
            holder.tvSale.setVisibility(View.VISIBLE);
            holder.tvSale.setText(newHouse.getCommissionDesc());
        } else {
            holder.tvSale.setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(newHouse.getLevelType())) {
            holder.saleStatus.setVisibility(View.VISIBLE);
            // Level 0 shows one label on the blue background, 3 another on light orange, and 1 or
            // 2 share a third label on orange.
            if(Integer.parseInt(newHouse.getLevelType()) == 0) {
                holder.saleStatus.setText("推荐");
                holder.saleStatus.setBackground(getContext().getResources().getDrawable(R.drawable.bg_newhouse_sale_status_blue));
            } else if(3 == Integer.parseInt(newHouse.getLevelType())) {
                holder.saleStatus.setText("精选");
                holder.saleStatus.setBackground(getContext().getResources().getDrawable(R.drawable.bg_newhouse_sale_status_light_orange));
            } else if(2 == Integer.parseInt(newHouse.getLevelType()) || 1 == Integer.parseInt(newHouse.getLevelType())) {
                holder.saleStatus.setText("热销");
                holder.saleStatus.setBackground(getContext().getResources().getDrawable(R.drawable.bg_newhouse_sale_status_orange));
            }
        } else {
            holder.saleStatus.setVisibility(View.GONE);
        }

        return convertView;
    }

    static class ViewHolder {
        @InjectView(R.id.view_top)
        RelativeLayout viewTop;
        @InjectView(R.id.iv_image)
        SimpleDraweeView ivImage;
        @InjectView(R.id.tv_price)
        TextView tvPrice;
        @InjectView(R.id.tv_title)
        TextView tvTitle;
        @InjectView(R.id.tv_district_block)
        TextView tvDistrictBlock;
        @InjectView(R.id.tags_container)
        AutoNewLineView tagsContainer;
        @InjectView(R.id.tv_status)
        TextView tvStatus;
        @InjectView(R.id.tv_discountDesc)
        TextView tvDiscountDesc;
        @InjectView(R.id.vv_bottom_line)
        View vvBottomLine;
        @InjectView(R.id.tv_new_house_tag)
        TextView tvNewHouseTag;
        @InjectView(R.id.tv_sale)
        TextView tvSale;
        @InjectView(R.id.tv_new_house_sale_status)
        TextView saleStatus;
        @InjectView(R.id.tv_new_house_area)
        TextView tvArea;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }

    }

    /**
     * Applies the read state to a row already shown without rebinding its data. Uses the holder
     * from the tag when present; otherwise binds a fresh holder, which needs view to carry the
     * new-house row layout IDs.
     */
    public static void setHasRead(View view, NewHouse newHouse) {
        ViewHolder holder = null;

        if (view.getTag() != null && view.getTag() instanceof ViewHolder) {
            holder = (ViewHolder) view.getTag();
        } else {
            holder = new ViewHolder(view);
        }

        // Marking the model keeps the grey colours when getView later rebinds this item.
        newHouse.setHasRead(true);

        holder.tvTitle.setTextColor(view.getResources().getColor(R.color.agjGrayTextColor));
        holder.tvDistrictBlock.setTextColor(view.getResources().getColor(R.color.agjGrayTextColor));
        holder.tvArea.setTextColor(view.getResources().getColor(R.color.agjGrayTextColor));
    }
}
