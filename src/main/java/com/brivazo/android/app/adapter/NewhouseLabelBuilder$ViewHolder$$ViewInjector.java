/*
 * Binds the ten views of the new-house card holder to views found by id in the source: the top
 * spacer and cover image, then the price, title, location, badge, opening-time and discount
 * labels, the tag area and the bottom line. reset sets every field back to null.
 */
package com.brivazo.android.app.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;
import com.brivazo.android.commonutils.widget.RoundedImageView;
import com.brivazo.android.libs.widget.AutoNewLineView;

public class NewhouseLabelBuilder$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final NewhouseLabelBuilder.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_top, "field 'viewTop'");
    target.viewTop = (RelativeLayout) view;
    // The cover must be a RoundedImageView and the tag area an AutoNewLineView, since each lookup
    // is cast straight to that type.
    view = finder.findRequiredView(source, R.id.iv_image, "field 'ivImage'");
    target.ivImage = (RoundedImageView) view;
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_district_block, "field 'tvDistrictBlock'");
    target.tvDistrictBlock = (TextView) view;
    view = finder.findRequiredView(source, R.id.tags_container, "field 'tagsContainer'");
    target.tagsContainer = (AutoNewLineView) view;
    // The bottom line is kept as a plain View, so a view of any type with this id is accepted.
    view = finder.findRequiredView(source, R.id.vv_bottom_line, "field 'vvBottomLine'");
    target.vvBottomLine = view;
    view = finder.findRequiredView(source, R.id.tv_new_house_tag, "field 'tvNewHouseTag'");
    target.tvNewHouseTag = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_exchange_time, "field 'tvExchangeTime'");
    target.tvExchangeTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_sale, "field 'tvSale'");
    target.tvSale = (TextView) view;
  }

  /**
   * After reset the holder's fields are null, so it has to be injected again before a bind touches
   * them.
   */
  public static void reset(NewhouseLabelBuilder.ViewHolder target) {
    target.viewTop = null;
    target.ivImage = null;
    target.tvPrice = null;
    target.tvTitle = null;
    target.tvDistrictBlock = null;
    target.tagsContainer = null;
    target.vvBottomLine = null;
    target.tvNewHouseTag = null;
    target.tvExchangeTime = null;
    target.tvSale = null;
  }
}
