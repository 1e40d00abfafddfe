/*
 * Fills each row of a property list from item_property_home with text, badges, price, status,
 * commission label and thumbnail taken from a Property. getItemView gets or builds a ViewHolder
 * from the row's tag. It then picks one of two text layouts: a plain one when the property has
 * neither a title nor a recommendation reason, and a headline one otherwise. Each visibility is
 * set in both directions because reused rows would otherwise keep the previous property's state.
 */
package com.brivazo.android.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brivazo.android.app.R;
import com.brivazo.android.app.model.Property;
import com.brivazo.android.app.utils.ImageHelper;
import com.brivazo.android.app.utils.ImageSize;
import com.brivazo.android.commonutils.widget.RoundedImageView;

import java.util.List;

/**
 * 房源简化版列表Adapter
 */
public class PropertySimpleAdapter extends BaseListAdapter<Property> {

    /**
     * Row-kind values callers can pass as type.
     */
    public static final int TYPE_NORMAL = 0;            // 普通列表
    public static final int TYPE_DYNAMIC = 1;           // 动态智能推荐
    public static final int TYPE_OWNER = 2;             // 业主委托的房源
    public static final int TYPE_SELECT_HOUSE = 3;      // 选房


    /**
     * Default to false and TYPE_NORMAL when the shorter constructors are used.
     */
    private boolean isShowDivider;// 是否显示分割线
    private int type = 0;

    public PropertySimpleAdapter(Context context,
                                 List<Property> values) {
        super(context, values);
    }

    public PropertySimpleAdapter(Context context,
                                 List<Property> values,
                                 boolean isShowDivider) {

        super(context, values);
        this.isShowDivider = isShowDivider;
    }

    public PropertySimpleAdapter(Context context,
                                 List<Property> values,
                                 boolean isShowDivider,
                                 int type) {

        super(context, values);
        this.isShowDivider = isShowDivider;
        this.type = type;
    }

    @Override
    protected View getItemView(View itemView, int position) {
        ViewHolder vh;
        // There are three ways to get a holder: inflate a new row, build a holder on a given view
        // with no tag, or reuse the tagged holder.
        if (itemView == null) {
            itemView = View.inflate(getContext(), R.layout.item_property_home, null);
            vh = new ViewHolder(itemView);
            itemView.setTag(vh);
        } else if (itemView.getTag() == null) {
            // An untagged view is bound in place, so it must contain every id the holder requires.
            vh = new ViewHolder(itemView);
            itemView.setTag(vh);
        } else {
            if (itemView.getTag() instanceof ViewHolder) {
                vh = (ViewHolder) itemView.getTag();
            } else {
                // A view tagged with anything else is not rebound. A blank new View is returned in
                // its place.
                return new View(getContext());
            }
        }

        Property model = getItem(position);

        // Plain layout: each field goes in its own slot. For example, floor 12 and area 89 show as
        // "12层" and "89平".
        if (TextUtils.isEmpty(model.getTitle()) && TextUtils.isEmpty(model.getRecommendReason())) {
            vh.tvHouseType.setVisibility(View.VISIBLE);
            vh.tvCommunityName.setText(model.getCommunity().getName());
            vh.tvHouseType.setText(model.getHouseTypeString());
            vh.tvOrientation.setText(model.getOrientation());
            vh.tvFloor.setText(model.getFloor() + "层");
            vh.tvArea.setText(model.getFloorArea() + "平");
            vh.tvDistrict.setText(model.getDistrict().getName());
            vh.tvBlock.setText(model.getBlock().getName());

        } else {
            // The recommendation reason wins over the title. The title is used only when no reason
            // is set.
            if (!TextUtils.isEmpty(model.getRecommendReason())) {
                vh.tvCommunityName.setText(model.getRecommendReason());
            } else if (!TextUtils.isEmpty(model.getTitle())) {
                vh.tvCommunityName.setText(model.getTitle());
            }
            // The house type slot is hidden and the other slots are reused in a new order.
            // Orientation shows the block, floor shows the district, area shows the community
            // name, district shows the house type and block shows the area.
            vh.tvHouseType.setVisibility(View.GONE);
            vh.tvOrientation.setText(model.getBlock().getName());
            vh.tvFloor.setText(model.getDistrict().getName());
            vh.tvArea.setText(model.getCommunity().getName());
            vh.tvDistrict.setText(model.getHouseTypeString());
            vh.tvBlock.setText(model.getFloorArea() + "平");
        }


        // The exclusive badge is hidden in both cases. Only the flash-sale badge depends on
        // isFlash.
        if (model.isFlash()) {
            vh.tvExclusive.setVisibility(View.GONE);
            vh.tvOnFlashSale.setVisibility(View.VISIBLE);
        } else {
            vh.tvExclusive.setVisibility(View.GONE);
            vh.tvOnFlashSale.setVisibility(View.GONE);
        }

        vh.tvPrice.setText(model.getPrice() + model.getPriceUnit());

        // Status and quality badges appear only when their text is non-empty, so blank values
        // leave no empty badge.
        if (TextUtils.isEmpty(model.getSimpleStatus())) {
            vh.tvStatus.setVisibility(View.GONE);
        } else {
            vh.tvStatus.setVisibility(View.VISIBLE);
            vh.tvStatus.setText(model.getSimpleStatus());
        }

        if (!TextUtils.isEmpty(model.getInventoryHouseType())) {
            vh.tvQualityImage.setVisibility(View.VISIBLE);
            vh.tvQualityImage.setText(model.getInventoryHouseType());
        } else {
            vh.tvQualityImage.setVisibility(View.GONE);
        }

        // The text is set before the checks below decide whether this label is shown.
        vh.tvCommissionInfo.setText(model.getCommissionInfo());

        // Exactly one of the three commission labels is visible. Seller input comes first, then
        // per-one commission, and the commission info otherwise.
        if (model.isSellerInput()) {
            vh.tvIsSellerInput.setVisibility(View.VISIBLE);
            vh.tvCommissionPerOne.setVisibility(View.GONE);
            vh.tvCommissionInfo.setVisibility(View.GONE);
        } else if (model.isCommissionPerOne()) {
            vh.tvIsSellerInput.setVisibility(View.GONE);
            vh.tvCommissionPerOne.setVisibility(View.VISIBLE);
            vh.tvCommissionInfo.setVisibility(View.GONE);
        } else {

            vh.tvIsSellerInput.setVisibility(View.GONE);
            vh.tvCommissionPerOne.setVisibility(View.GONE);
            vh.tvCommissionInfo.setVisibility(View.VISIBLE);
        }

        if (model.getImage() != null) {
            String url = model.getImage().getUrl();
            ImageHelper.displayImage(url, ImageSize.s250x250, vh.ivImage);
        } else {
            // Clearing the drawable stops a reused row from showing the previous property's
            // picture.
            vh.ivImage.setImageDrawable(null);
        }

        return itemView;
    }

    /**
     * Built once per row and kept as the view tag. The constructor binds all annotated ids through
     * ButterKnife.inject.
     */
    static class ViewHolder {

        @InjectView(R.id.iv_image)
        RoundedImageView ivImage;
        @InjectView(R.id.tv_qualityImage)
        TextView tvQualityImage;
        @InjectView(R.id.tv_houseType)
        TextView tvHouseType;
        @InjectView(R.id.tv_exclusive)
        TextView tvExclusive;
        @InjectView(R.id.tv_onFlashSale)
        TextView tvOnFlashSale;
        @InjectView(R.id.ll_right)
        LinearLayout llRight;
        @InjectView(R.id.tv_community_name)
        TextView tvCommunityName;
        @InjectView(R.id.view_prop_info)
        RelativeLayout viewPropInfo;
        @InjectView(R.id.tv_floor)
        TextView tvFloor;
        @InjectView(R.id.tv_orientation)
        TextView tvOrientation;
        @InjectView(R.id.ll_right2)
        LinearLayout llRight2;
        @InjectView(R.id.tv_area)
        TextView tvArea;
        @InjectView(R.id.view_prop_info2)
        RelativeLayout viewPropInfo2;
        @InjectView(R.id.tv_district)
        TextView tvDistrict;
        @InjectView(R.id.tv_block)
        TextView tvBlock;
        @InjectView(R.id.tv_price)
        TextView tvPrice;
        @InjectView(R.id.tv_commissionPerOne)
        TextView tvCommissionPerOne;
        @InjectView(R.id.tv_isSellerInput)
        TextView tvIsSellerInput;
        @InjectView(R.id.tv_commission_info)
        TextView tvCommissionInfo;
        @InjectView(R.id.view_extra_info)
        LinearLayout viewExtraInfo;
        @InjectView(R.id.view_prop_info_out)
        RelativeLayout viewPropInfoOut;
        @InjectView(R.id.tv_status)
        TextView tvStatus;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
