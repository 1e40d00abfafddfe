/*
 * Binds and releases the views of one VisitedPropertyAdapter list row. inject looks up each id
 * under source through the finder and assigns the result, cast to its widget type, to the matching
 * ViewHolder field. reset sets the same nineteen fields back to null, so the holder no longer
 * refers to the row's views.
 */
package com.brivazo.android.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;

public class VisitedPropertyAdapter$ViewHolder$$ViewInjector {
  /**
   * findRequiredView does not leave a field null when an id is missing from the row. It fails
   * instead, and its message names the quoted field description.
   */
  public static void inject(ButterKnife.Finder finder, final VisitedPropertyAdapter.ViewHolder target, Object source) {
    // One scratch variable is reused for every lookup. Each result is cast to the field's declared
    // type, so a layout that gives one of these ids to a different widget class throws
    // ClassCastException at that cast.
    View view;
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = (TextView) view;
    view = finder.findRequiredView(source, R.id.view_prop, "field 'viewProp'");
    target.viewProp = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.iv_image, "field 'imageIv'");
    target.imageIv = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_community_name, "field 'communityNameTv'");
    target.communityNameTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_houseType, "field 'houseTypeTv'");
    target.houseTypeTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_area, "field 'areaTv'");
    target.areaTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_onFlashSale, "field 'onFlashSaleTv'");
    target.onFlashSaleTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_floor, "field 'floorTv'");
    target.floorTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_district, "field 'districtTv'");
    target.districtTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_orientation, "field 'orientationTv'");
    target.orientationTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_block, "field 'blockTv'");
    target.blockTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_price, "field 'priceTv'");
    target.priceTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_status, "field 'statusTv'");
    target.statusTv = (TextView) view;
    // vvBottomLine is declared as a plain View, so it is assigned without a cast and any widget
    // carrying this id fits.
    view = finder.findRequiredView(source, R.id.vv_bottom_line, "field 'vvBottomLine'");
    target.vvBottomLine = view;
    view = finder.findRequiredView(source, R.id.tv_commission_info, "field 'commissionInfoTv'");
    target.commissionInfoTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_exclusive, "field 'exclusiveTv'");
    target.exclusiveTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_qualityImage, "field 'qualityImageTv'");
    target.qualityImageTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_commissionPerOne, "field 'tvCommissionPerOne'");
    target.tvCommissionPerOne = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_isSellerInput, "field 'tvIsSellerInput'");
    target.tvIsSellerInput = (TextView) view;
  }

  /**
   * This must match inject field for field. A field bound in inject but not cleared here would
   * keep its view reachable after reset.
   */
  public static void reset(VisitedPropertyAdapter.ViewHolder target) {
    target.tvDate = null;
    target.viewProp = null;
    target.imageIv = null;
    target.communityNameTv = null;
    target.houseTypeTv = null;
    target.areaTv = null;
    target.onFlashSaleTv = null;
    target.floorTv = null;
    target.districtTv = null;
    target.orientationTv = null;
    target.blockTv = null;
    target.priceTv = null;
    target.statusTv = null;
    target.vvBottomLine = null;
    target.commissionInfoTv = null;
    target.exclusiveTv = null;
    target.qualityImageTv = null;
    target.tvCommissionPerOne = null;
    target.tvIsSellerInput = null;
  }
}
