/*
 * Wires RecentVisitAdapter.ViewHolder to its row layout: inject finds each of four ids in source
 * through finder, casts the view to the field's type and stores it, and reset sets the same four
 * fields back to null.
 */
package com.brivazo.android.app.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;

public class RecentVisitAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, RecentVisitAdapter.ViewHolder target, Object source) {
    View view;
    // The text argument names the field in the error findRequiredView reports when the id is
    // absent.
    view = finder.findRequiredView(source, R.id.v_line, "field 'vLine'");
    target.vLine = view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_item_container, "field 'llItemContainer'");
    target.llItemContainer = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.vv_empty, "field 'vvEmpty'");
    target.vvEmpty = view;
  }

  public static void reset(RecentVisitAdapter.ViewHolder target) {
    target.vLine = null;
    target.tvTime = null;
    target.llItemContainer = null;
    target.vvEmpty = null;
  }
}
