/*
 * Binds the name, location and selection views of a sub-item row onto a SubItemAdapter.ViewHolder,
 * and clears them in reset.
 */
package com.brivazo.android.app.widget.SubItemMultiChoice;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;

public class SubItemAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.brivazo.android.app.widget.SubItemMultiChoice.SubItemAdapter.ViewHolder target, Object source) {
    View view;
    // Each lookup fails with its field description if the id is missing from the row layout.
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation'");
    target.tvLocation = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_select, "field 'ivSelect'");
    target.ivSelect = (ImageView) view;
  }
  /**
   * Drops the holder's references to the row's views.
   */
  public static void reset(com.brivazo.android.app.widget.SubItemMultiChoice.SubItemAdapter.ViewHolder target) {
    target.tvName = null;
    target.tvLocation = null;
    target.ivSelect = null;
  }
}
