/*
 * Binds every view of a property list row to the matching field of PropLabelBuilder.ViewHolder by
 * resource id, and clears those fields again. inject looks up each id in the given source through
 * the ButterKnife finder and casts it to the field's type. reset sets the same twelve fields back
 * to null.
 */
package com.brivazo.android.app.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;
import com.brivazo.android.commonutils.widget.RoundedImageView;
import com.brivazo.android.libs.widget.AutoNewLineView;

public class PropLabelBuilder$ViewHolder$$ViewInjector {
  /**
   * In ButterKnife, findRequiredView throws when the id is absent and uses the quoted field
   * description in its message. A layout missing any of these ids therefore makes injection fail
   * instead of leaving a field null.
   */
  public static void inject(ButterKnife.Finder finder, final PropLabelBuilder.ViewHolder target, Object source) {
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
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
    target.tvStatus = (TextView) view;
    view = finder.findRequiredView(source, R.id.vv_bottom_line, "field 'vvBottomLine'");
    // vvBottomLine is declared as a plain View, so it is the one lookup here assigned without a
    // cast.
    target.vvBottomLine = view;
    view = finder.findRequiredView(source, R.id.recommend_tv, "field 'tvRecommend'");
    target.tvRecommend = (TextView) view;
    view = finder.findRequiredView(source, R.id.labels_container, "field 'labelsContainer'");
    target.labelsContainer = (AutoNewLineView) view;
  }

  /**
   * Clears every field that inject set, so the holder stops referencing the row's views. Any use
   * of the holder before another inject would hit nulls.
   */
  public static void reset(PropLabelBuilder.ViewHolder target) {
    target.viewBottom = null;
    target.ivImage = null;
    target.tvQualityImage = null;
    target.tvTitle = null;
    target.tvHouseType = null;
    target.tvArea = null;
    target.tvOrientation = null;
    target.tvPrice2 = null;
    target.tvStatus = null;
    target.vvBottomLine = null;
    target.tvRecommend = null;
    target.labelsContainer = null;
  }
}
