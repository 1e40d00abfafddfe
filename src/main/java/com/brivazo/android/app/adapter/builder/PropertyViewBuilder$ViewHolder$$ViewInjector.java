/*
 * Binds each view of a property list row to its field in PropertyViewBuilder.ViewHolder, and
 * clears those bindings again. inject looks up each view by resource id in source through the
 * ButterKnife Finder and casts it to the field's type; reset nulls the same fields.
 */
package com.brivazo.android.app.adapter.builder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;
import com.brivazo.android.libs.widget.AutoNewLineView;
import com.facebook.drawee.view.SimpleDraweeView;

public class PropertyViewBuilder$ViewHolder$$ViewInjector {

    /**
     * Each lookup uses findRequiredView, so every id here must exist in the inflated layout. The
     * quoted field description is the text ButterKnife puts in the error it throws when an id is
     * missing. Each cast also requires the layout element to be of the field's type, or a
     * ClassCastException follows.
     */
    public static void inject(ButterKnife.Finder finder, PropertyViewBuilder.ViewHolder target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.view_bottom, "field 'viewBottom'");
        target.viewBottom = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.iv_image, "field 'ivImage'");
        target.ivImage = (SimpleDraweeView) view;
        view = finder.findRequiredView(source, R.id.tv_qualityImage, "field 'tvQualityImage'");
        target.tvQualityImage = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_visit_date, "field 'tvVisitDate'");
        target.tvVisitDate = (TextView) view;
        view = finder.findRequiredView(source, R.id.ll_right, "field 'llRight'");
        target.llRight = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_houseType, "field 'tvHouseType'");
        target.tvHouseType = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_area, "field 'tvArea'");
        target.tvArea = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_orientation, "field 'tvOrientation'");
        target.tvOrientation = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_price2, "field 'tvPrice2'");
        target.tvPrice2 = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_unitPrice2, "field 'tvUnitPrice2'");
        target.tvUnitPrice2 = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_communityName, "field 'tvCommunityName'");
        target.tvCommunityName = (TextView) view;
        view = finder.findRequiredView(source, R.id.view_prop_info_out, "field 'viewPropInfoOut'");
        target.viewPropInfoOut = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
        target.tvStatus = (TextView) view;
        view = finder.findRequiredView(source, R.id.tags_container, "field 'tagsContainer'");
        target.tagsContainer = (AutoNewLineView) view;
        view = finder.findRequiredView(source, R.id.vv_bottom_line, "field 'vvBottomLine'");
        // No cast is needed here because vvBottomLine is declared as a plain View.
        target.vvBottomLine = view;
        view = finder.findRequiredView(source, R.id.ll_property_type, "field 'propertyTypeLayout'");
        target.propertyTypeLayout = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.recommend_tv, "field 'tvRecommend'");
        target.tvRecommend = (TextView) view;
    }

    /**
     * Nulls every field that inject filled, in the same order, so the holder no longer holds
     * references to the row's views.
     */
    public static void reset(PropertyViewBuilder.ViewHolder target) {
        target.viewBottom = null;
        target.ivImage = null;
        target.tvQualityImage = null;
        target.tvVisitDate = null;
        target.llRight = null;
        target.tvTitle = null;
        target.tvHouseType = null;
        target.tvArea = null;
        target.tvOrientation = null;
        target.tvPrice2 = null;
        target.tvUnitPrice2 = null;
        target.tvCommunityName = null;
        target.viewPropInfoOut = null;
        target.tvStatus = null;
        target.tagsContainer = null;
        target.vvBottomLine = null;
        target.propertyTypeLayout = null;
        target.tvRecommend = null;
    }
}
