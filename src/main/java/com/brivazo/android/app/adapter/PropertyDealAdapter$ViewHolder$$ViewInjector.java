/*
 * Fills the eight view fields of a PropertyDealAdapter.ViewHolder by resource id through
 * ButterKnife's Finder, and reset clears them again.
 */
package com.brivazo.android.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;

public class PropertyDealAdapter$ViewHolder$$ViewInjector {
  /**
   * Each lookup uses findRequiredView, which fails with the quoted field name when the id is
   * missing. The result is then cast to the field's type, and the top spacing and divider stay
   * plain View.
   */
  public static void inject(ButterKnife.Finder finder, final PropertyDealAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_deal_list_top_spacing, "field 'viewDealListTopSpacing'");
    target.viewDealListTopSpacing = view;
    view = finder.findRequiredView(source, R.id.tv_deal_list_title, "field 'tvDealListTitle'");
    target.tvDealListTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_deal_list_addr, "field 'tvDealListAddr'");
    target.tvDealListAddr = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_deal_list_housetype, "field 'tvDealListHousetype'");
    target.tvDealListHousetype = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_deal_list_price, "field 'tvDealListPrice'");
    target.tvDealListPrice = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_deal_list_dealdate, "field 'tvDealListDealdate'");
    target.tvDealListDealdate = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_deal_list_banner, "field 'ivDealListBanner'");
    target.ivDealListBanner = (ImageView) view;
    view = finder.findRequiredView(source, R.id.view_deal_list_divider, "field 'viewDealListDivider'");
    target.viewDealListDivider = view;
  }

  /**
   * Nulls every bound field so the holder no longer refers to the row's views.
   */
  public static void reset(PropertyDealAdapter.ViewHolder target) {
    target.viewDealListTopSpacing = null;
    target.tvDealListTitle = null;
    target.tvDealListAddr = null;
    target.tvDealListHousetype = null;
    target.tvDealListPrice = null;
    target.tvDealListDealdate = null;
    target.ivDealListBanner = null;
    target.viewDealListDivider = null;
  }
}
