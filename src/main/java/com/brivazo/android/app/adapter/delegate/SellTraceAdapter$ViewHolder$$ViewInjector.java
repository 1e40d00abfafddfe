/*
 * Binds the SellTraceAdapter.ViewHolder fields to the views of a row. inject looks up each
 * required id in source through the finder and casts the view to the field's type; reset sets the
 * same five fields back to null.
 */
package com.brivazo.android.app.adapter.delegate;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;
import com.brivazo.android.commonutils.widget.RoundedImageView;

public class SellTraceAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SellTraceAdapter.ViewHolder target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, and the quoted field name appears
    // in that error message.
    view = finder.findRequiredView(source, R.id.iv_listitem_image, "field 'ivListitemImage'");
    target.ivListitemImage = (RoundedImageView) view;
    view = finder.findRequiredView(source, R.id.tv_listitem_name, "field 'tvListitemName'");
    target.tvListitemName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_listitem_time, "field 'tvListitemTime'");
    target.tvListitemTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_listitem_desc, "field 'tvListitemDesc'");
    target.tvListitemDesc = (TextView) view;
    view = finder.findRequiredView(source, R.id.vv_bottom_line, "field 'vvBottomLine'");
    target.vvBottomLine = view;
  }

  public static void reset(SellTraceAdapter.ViewHolder target) {
    target.ivListitemImage = null;
    target.tvListitemName = null;
    target.tvListitemTime = null;
    target.tvListitemDesc = null;
    target.vvBottomLine = null;
  }
}
