/*
 * Binds the item views of the new-house row layout onto the holder's fields, and clears them
 * again. inject looks up each of thirteen IDs inside source through the finder, casts each result
 * to the field's declared type and stores it. reset sets the same thirteen fields back to null.
 * The holder's constructor calls ButterKnife.inject, which routes here, so this list must stay in
 * step with the holder's annotated fields and with the layout.
 */
package com.brivazo.android.app.adapter.builder;

import android.view.View;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;

public class NewHouseViewBuilder$ViewHolder$$ViewInjector {
  /**
   * Each lookup is required: an ID absent from source makes the finder fail with the quoted field
   * description instead of leaving a null field, and a view of another class fails at the cast.
   */
  public static void inject(ButterKnife.Finder finder, final NewHouseViewBuilder.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_top, "field 'viewTop'");
    target.viewTop = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.iv_image, "field 'ivImage'");
    target.ivImage = (com.facebook.drawee.view.SimpleDraweeView) view;
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_district_block, "field 'tvDistrictBlock'");
    target.tvDistrictBlock = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tags_container, "field 'tagsContainer'");
    target.tagsContainer = (com.brivazo.android.libs.widget.AutoNewLineView) view;
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
    target.tvStatus = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_discountDesc, "field 'tvDiscountDesc'");
    target.tvDiscountDesc = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.vv_bottom_line, "field 'vvBottomLine'");
    target.vvBottomLine = view;
    view = finder.findRequiredView(source, R.id.tv_new_house_tag, "field 'tvNewHouseTag'");
    target.tvNewHouseTag = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_sale, "field 'tvSale'");
    target.tvSale = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_new_house_sale_status, "field 'saleStatus'");
    target.saleStatus = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_new_house_area, "field 'tvArea'");
    target.tvArea = (android.widget.TextView) view;
  }

  /**
   * Drops every view reference held by the holder, in the same order inject filled them; the
   * holder must be injected again before its fields can be used.
   */
  public static void reset(NewHouseViewBuilder.ViewHolder target) {
    target.viewTop = null;
    target.ivImage = null;
    target.tvPrice = null;
    target.tvTitle = null;
    target.tvDistrictBlock = null;
    target.tagsContainer = null;
    target.tvStatus = null;
    target.tvDiscountDesc = null;
    target.vvBottomLine = null;
    target.tvNewHouseTag = null;
    target.tvSale = null;
    target.saleStatus = null;
    target.tvArea = null;
  }
}
