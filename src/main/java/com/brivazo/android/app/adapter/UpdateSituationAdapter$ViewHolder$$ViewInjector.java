/*
 * Binds the nine view fields of UpdateSituationAdapter.ViewHolder by resource ID from a source
 * view, and nulls them all in reset. Every lookup is required, so the row layout must contain each
 * ID. vvEmpty and vvEmptyBottom stay plain Views. The rest are cast to their concrete widget
 * classes, so a layout that declares a different widget type fails with a ClassCastException.
 */
package com.brivazo.android.app.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;

public class UpdateSituationAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final UpdateSituationAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vv_empty, "field 'vvEmpty'");
    target.vvEmpty = view;
    view = finder.findRequiredView(source, R.id.vv_empty_bottom, "field 'vvEmptyBottom'");
    target.vvEmptyBottom = view;
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_time, "field 'llTime'");
    target.llTime = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_item_container, "field 'llItemContainer'");
    target.llItemContainer = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.rl_content, "field 'rlContent'");
    target.rlContent = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.fl_date, "field 'flDate'");
    target.flDate = (FrameLayout) view;
  }

  /**
   * Clears every reference bound above and leaves the views as they are.
   */
  public static void reset(UpdateSituationAdapter.ViewHolder target) {
    target.vvEmpty = null;
    target.vvEmptyBottom = null;
    target.tvDate = null;
    target.tvTime = null;
    target.llTime = null;
    target.tvContent = null;
    target.llItemContainer = null;
    target.rlContent = null;
    target.flDate = null;
  }
}
