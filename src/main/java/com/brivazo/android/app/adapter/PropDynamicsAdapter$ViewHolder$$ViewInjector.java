/*
 * Finds the image, text and divider views of a property-dynamics row by id and stores them in the
 * holder; reset nulls all eight fields. Each id must be present in the row layout, or the finder
 * fails with an error naming the field.
 */
package com.brivazo.android.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;

public class PropDynamicsAdapter$ViewHolder$$ViewInjector {
  /**
   * Views are cast to their field types, so a layout view of the wrong type throws
   * ClassCastException during binding.
   */
  public static void inject(ButterKnife.Finder finder, final PropDynamicsAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_prop_image, "field 'ivPropImage'");
    target.ivPropImage = (ImageView) view;

    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;

    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = (TextView) view;

    view = finder.findRequiredView(source, R.id.tv_houseType, "field 'tvHouseType'");
    target.tvHouseType = (TextView) view;

    view = finder.findRequiredView(source, R.id.tv_area, "field 'tvArea'");
    target.tvArea = (TextView) view;

    view = finder.findRequiredView(source, R.id.tv_tag, "field 'tvTag'");
    target.tvTag = (TextView) view;

    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = (TextView) view;

    // The bottom line is stored as a plain View without a cast, so any view type in the layout is
    // accepted.
    view = finder.findRequiredView(source, R.id.vv_bottom_line, "field 'vvBottomLine'");
    target.vvBottomLine = view;
  }

  public static void reset(PropDynamicsAdapter.ViewHolder target) {
    target.ivPropImage = null;
    target.tvTitle = null;
    target.tvPrice = null;
    target.tvHouseType = null;
    target.tvArea = null;
    target.tvTag = null;
    target.tvTime = null;
    target.vvBottomLine = null;
  }
}
