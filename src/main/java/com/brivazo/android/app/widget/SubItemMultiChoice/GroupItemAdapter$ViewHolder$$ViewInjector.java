/*
 * Binds the three child views of a group row, looked up by id in source, onto a
 * GroupItemAdapter.ViewHolder, and clears them again in reset.
 */
package com.brivazo.android.app.widget.SubItemMultiChoice;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;

public class GroupItemAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.brivazo.android.app.widget.SubItemMultiChoice.GroupItemAdapter.ViewHolder target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent from the
    // inflated layout, so each id must exist in the row layout.
    view = finder.findRequiredView(source, R.id.iv_hint, "field 'ivHint'");
    target.ivHint = (ImageView) view;
    view = finder.findRequiredView(source, R.id.view_container, "field 'viewContainer'");
    target.viewContainer = (View) view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (TextView) view;
  }
  /**
   * Nulls every bound field so the holder no longer references the row's views.
   */
  public static void reset(com.brivazo.android.app.widget.SubItemMultiChoice.GroupItemAdapter.ViewHolder target) {
    target.ivHint = null;
    target.viewContainer = null;
    target.tvName = null;
  }
}
