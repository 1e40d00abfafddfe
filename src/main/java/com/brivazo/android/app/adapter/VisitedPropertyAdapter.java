/*
 * Renders a mixed list in which each entry is either a Property or a String date label.
 * getItemView reuses recycled rows through a ViewHolder stored in the row's tag. It then shows
 * either the date header or the property panel of the same row layout, and fills the property's
 * text, badges, commission views and image. ButterKnife.inject fills the holder's annotated fields
 * when the holder is built, so the annotation ids must exist in listitem_visited_prop.
 */
package com.brivazo.android.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brivazo.android.app.R;
import com.brivazo.android.app.model.Property;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class VisitedPropertyAdapter extends BaseListAdapter<Object> {

    public VisitedPropertyAdapter(Context mContext, List<Object> dataList) {
        super(mContext, dataList);
    }

    @Override
    protected View getItemView(View convertView, int position) {
        // A row is inflated only when nothing can be recycled. The holder is kept in the view's
        // tag, so later calls skip the id lookups.
        VisitedPropertyAdapter.ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.listitem_visited_prop, null);
            holder = new VisitedPropertyAdapter.ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (VisitedPropertyAdapter.ViewHolder) convertView.getTag();
        }

        // Only Property and String items are drawn. Any other type returns the recycled row with
        // its previous content unchanged.
        Object item = getItem(position);
        if (item instanceof Property) {
            Property property = (Property) item;
            // Both kinds of entry use one row layout, so each branch sets the visibility of both
            // tvDate and viewProp. Without this, a recycled date row would keep its header
            // showing.
            holder.tvDate.setVisibility(View.GONE);
            holder.viewProp.setVisibility(View.VISIBLE);
            // 竹签标题和卖点都为空
            if (TextUtils.isEmpty(property.getBambooPlateTitle()) &&
                    TextUtils.isEmpty(property.getBambooPlateSellingPoint())) {
                // houseTypeTv is made visible again because the other branch hides it and rows are
                // reused. In this branch each detail view shows the value its name suggests.
                holder.houseTypeTv.setVisibility(View.VISIBLE);
                holder.communityNameTv.setText(property.getCommunity().getName());
                holder.houseTypeTv.setText(property.getHouseTypeString());
                holder.orientationTv.setText(property.getOrientation());
                // The floor and area get unit suffixes appended. For example, floor 12 renders as
                // "12层" and floor area 89 renders as "89平米".
                holder.floorTv.setText(property.getFloor() + "层");
                holder.areaTv.setText(property.getFloorArea() + "平米");
            } else {
                // 优先显示卖点
                if (!TextUtils.isEmpty(property.getBambooPlateSellingPoint())) {
                    holder.communityNameTv.setText(property.getBambooPlateSellingPoint());
                } else {
                    holder.communityNameTv.setText(property.getBambooPlateTitle());
                }
                // In this branch the slots are shifted. orientationTv shows the area, floorTv
                // shows the house type and areaTv shows the community name, while houseTypeTv is
                // hidden.
                holder.houseTypeTv.setVisibility(View.GONE);
                holder.orientationTv.setText(property.getFloorArea() + "平米");
                holder.floorTv.setText(property.getHouseTypeString());
                holder.areaTv.setText(property.getCommunity().getName());
            }

            // exclusiveTv is hidden on both paths. Only onFlashSaleTv depends on the flash flag.
            if (property.isFlash()) { //闪电发售
                holder.exclusiveTv.setVisibility(View.GONE);
                holder.onFlashSaleTv.setVisibility(View.VISIBLE);
            } else {
                holder.exclusiveTv.setVisibility(View.GONE);
                holder.onFlashSaleTv.setVisibility(View.GONE);
            }

            // Price and unit are joined with no separator, so "100" and "万" give "100万".
            holder.priceTv.setText(property.getPrice() + property.getPriceUnit());
            holder.districtTv.setText(property.getDistrict().getName());
            holder.blockTv.setText(property.getBlock().getName());

            // Each optional badge is set on both paths, so a recycled row cannot carry over a
            // badge from the previous property.
            if (TextUtils.isEmpty(property.getSimpleStatus())) {
                holder.statusTv.setVisibility(View.GONE);
            } else {
                holder.statusTv.setVisibility(View.VISIBLE);
                holder.statusTv.setText(property.getSimpleStatus());
            }

            if (property.IsQualityOfImages()) {
                holder.qualityImageTv.setVisibility(View.VISIBLE);
            } else {
                holder.qualityImageTv.setVisibility(View.GONE);
            }

            // The text is set before visibility is decided, and exactly one of the three
            // commission views ends up visible. Seller input takes precedence over
            // commission-per-one, which takes precedence over the plain commission text.
            holder.commissionInfoTv.setText(property.getCommissionInfo());
            if (property.isSellerInput()) {  //卖方输入
                holder.tvIsSellerInput.setVisibility(View.VISIBLE);
                holder.tvCommissionPerOne.setVisibility(View.GONE);
                holder.commissionInfoTv.setVisibility(View.GONE);
            } else {
                if (property.isCommissionPerOne()) {
                    holder.tvIsSellerInput.setVisibility(View.GONE);
                    holder.tvCommissionPerOne.setVisibility(View.VISIBLE);
                    holder.commissionInfoTv.setVisibility(View.GONE);
                } else {
                    holder.tvIsSellerInput.setVisibility(View.GONE);
                    holder.tvCommissionPerOne.setVisibility(View.GONE);
                    holder.commissionInfoTv.setVisibility(View.VISIBLE);
                }
            }

            // The Universal Image Loader singleton loads the image into the reused ImageView. The
            // load completes outside this call.
            ImageLoader.getInstance().displayImage(property.getImage().getUrl(), holder.imageIv);

        } else if (item instanceof String) {
            holder.tvDate.setVisibility(View.VISIBLE);
            holder.viewProp.setVisibility(View.GONE);
            // The String item is shown as the date header, with 看过 appended after it.
            holder.tvDate.setText(item.toString() + "看过");
        }
        return convertView;
    }

    static class ViewHolder {

        @InjectView(R.id.tv_qualityImage)
        TextView qualityImageTv;
        @InjectView(R.id.tv_date)
        TextView tvDate;
        @InjectView(R.id.view_prop)
        LinearLayout viewProp;
        @InjectView(R.id.tv_community_name)
        TextView communityNameTv;
        @InjectView(R.id.tv_houseType)
        TextView houseTypeTv;
        @InjectView(R.id.tv_onFlashSale)
        TextView onFlashSaleTv;
        @InjectView(R.id.tv_area)
        TextView areaTv;
        @InjectView(R.id.tv_floor)
        TextView floorTv;
        @InjectView(R.id.tv_orientation)
        TextView orientationTv;
        @InjectView(R.id.tv_district)
        TextView districtTv;
        @InjectView(R.id.tv_block)
        TextView blockTv;
        @InjectView(R.id.tv_price)
        TextView priceTv;
        @InjectView(R.id.tv_status)
        TextView statusTv;
        @InjectView(R.id.vv_bottom_line)
        View vvBottomLine;
        @InjectView(R.id.tv_commission_info)
        TextView commissionInfoTv;
        @InjectView(R.id.tv_exclusive)
        TextView exclusiveTv;
        @InjectView(R.id.tv_commissionPerOne)
        TextView tvCommissionPerOne;
        @InjectView(R.id.tv_isSellerInput)
        TextView tvIsSellerInput;
        @InjectView(R.id.iv_image)
        ImageView imageIv;

        /**
         * The constructor is private, so holders are created only in getItemView. inject resolves
         * every annotated field from the inflated row.
         */
        private ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
