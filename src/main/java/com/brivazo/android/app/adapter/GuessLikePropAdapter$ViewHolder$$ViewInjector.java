/*
 * Binds and releases the fifteen view fields of GuessLikePropAdapter.ViewHolder. inject looks up
 * each id in the source through ButterKnife's Finder, casts the result to the field's declared
 * type and stores it on the holder. reset sets the same fields back to null. The holder's
 * constructor calls ButterKnife.inject, which reaches this class, so every field is filled before
 * getPropertyView reads it.
 */
package com.brivazo.android.app.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;
import com.brivazo.android.commonutils.widget.RoundedImageView;

public class GuessLikePropAdapter$ViewHolder$$ViewInjector {
  /**
   * Every lookup is required. If an id is absent from the inflated row layout, findRequiredView
   * fails, and the quoted text names the field in the error. Each cast must match the widget
   * declared under that id, otherwise binding the first row throws a ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final GuessLikePropAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_bottom, "field 'viewBottom'");
    target.viewBottom = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.iv_image, "field 'ivImage'");
    target.ivImage = (RoundedImageView) view;
    view = finder.findRequiredView(source, R.id.tv_qualityImage, "field 'tvQualityImage'");
    target.tvQualityImage = (TextView) view;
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
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_communityName, "field 'tvCommunityName'");
    target.tvCommunityName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_unitPrice, "field 'tvUnitPrice'");
    target.tvUnitPrice = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_commission_info, "field 'tvCommissionInfo'");
    target.tvCommissionInfo = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
    target.tvStatus = (TextView) view;
    // vvBottomLine is declared as a plain View, so no cast is applied and any widget type under
    // that id is accepted.
    view = finder.findRequiredView(source, R.id.vv_bottom_line, "field 'vvBottomLine'");
    target.vvBottomLine = view;
  }

  /**
   * Drops every view reference the holder keeps. After this the holder must be injected again
   * before use, because getPropertyView dereferences these fields directly.
   */
  public static void reset(GuessLikePropAdapter.ViewHolder target) {
    target.viewBottom = null;
    target.ivImage = null;
    target.tvQualityImage = null;
    target.tvTitle = null;
    target.tvHouseType = null;
    target.tvArea = null;
    target.tvOrientation = null;
    target.tvPrice2 = null;
    target.tvUnitPrice2 = null;
    target.tvPrice = null;
    target.tvCommunityName = null;
    target.tvUnitPrice = null;
    target.tvCommissionInfo = null;
    target.tvStatus = null;
    target.vvBottomLine = null;
  }
}
