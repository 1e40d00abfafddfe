/*
 * Fills the 22 view fields of a PropertySimpleAdapter.ViewHolder by resource id through
 * ButterKnife's Finder, and reset clears them. inject and reset cover the same fields in the same
 * order. A field added to the holder needs a matching line in both.
 */
package com.brivazo.android.app.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;
import com.brivazo.android.commonutils.widget.RoundedImageView;

public class PropertySimpleAdapter$ViewHolder$$ViewInjector {
  /**
   * Every lookup is required. A missing id stops binding with an error that names the quoted
   * field, and the fields after it stay unset.
   */
  public static void inject(ButterKnife.Finder finder, final PropertySimpleAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_image, "field 'ivImage'");
    // Cast to RoundedImageView, so iv_image in the layout must be that widget or the cast throws
    // ClassCastException.
    target.ivImage = (RoundedImageView) view;
    view = finder.findRequiredView(source, R.id.tv_qualityImage, "field 'tvQualityImage'");
    target.tvQualityImage = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_houseType, "field 'tvHouseType'");
    target.tvHouseType = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_exclusive, "field 'tvExclusive'");
    target.tvExclusive = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_onFlashSale, "field 'tvOnFlashSale'");
    target.tvOnFlashSale = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_right, "field 'llRight'");
    // Container fields are cast to LinearLayout or RelativeLayout and must match the element types
    // declared in the layout.
    target.llRight = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_community_name, "field 'tvCommunityName'");
    target.tvCommunityName = (TextView) view;
    view = finder.findRequiredView(source, R.id.view_prop_info, "field 'viewPropInfo'");
    target.viewPropInfo = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_floor, "field 'tvFloor'");
    target.tvFloor = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_orientation, "field 'tvOrientation'");
    target.tvOrientation = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_right2, "field 'llRight2'");
    target.llRight2 = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_area, "field 'tvArea'");
    target.tvArea = (TextView) view;
    view = finder.findRequiredView(source, R.id.view_prop_info2, "field 'viewPropInfo2'");
    target.viewPropInfo2 = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_district, "field 'tvDistrict'");
    target.tvDistrict = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_block, "field 'tvBlock'");
    target.tvBlock = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_commissionPerOne, "field 'tvCommissionPerOne'");
    target.tvCommissionPerOne = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_isSellerInput, "field 'tvIsSellerInput'");
    target.tvIsSellerInput = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_commission_info, "field 'tvCommissionInfo'");
    target.tvCommissionInfo = (TextView) view;
    view = finder.findRequiredView(source, R.id.view_extra_info, "field 'viewExtraInfo'");
    target.viewExtraInfo = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.view_prop_info_out, "field 'viewPropInfoOut'");
    target.viewPropInfoOut = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
    target.tvStatus = (TextView) view;
  }

  /**
   * Drops all 22 references so the holder no longer keeps the row's views.
   */
  public static void reset(PropertySimpleAdapter.ViewHolder target) {
    target.ivImage = null;
    target.tvQualityImage = null;
    target.tvHouseType = null;
    target.tvExclusive = null;
    target.tvOnFlashSale = null;
    target.llRight = null;
    target.tvCommunityName = null;
    target.viewPropInfo = null;
    target.tvFloor = null;
    target.tvOrientation = null;
    target.llRight2 = null;
    target.tvArea = null;
    target.viewPropInfo2 = null;
    target.tvDistrict = null;
    target.tvBlock = null;
    target.tvPrice = null;
    target.tvCommissionPerOne = null;
    target.tvIsSellerInput = null;
    target.tvCommissionInfo = null;
    target.viewExtraInfo = null;
    target.viewPropInfoOut = null;
    target.tvStatus = null;
  }
}
