/*
 * Binds the three view fields of SelectHouseTipBuilder.ViewHolder (loading spinner, tip text and
 * their container) to their layout ids, and reset nulls them again.
 */
package com.brivazo.android.app.adapter.newland;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;

public class SelectHouseTipBuilder$ViewHolder$$ViewInjector {
  /**
   * findRequiredView fails with the quoted field description for any id missing from source.
   */
  public static void inject(ButterKnife.Finder finder, final SelectHouseTipBuilder.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pb_loading, "field 'pbLoading'");
    target.pbLoading = (ProgressBar) view;
    view = finder.findRequiredView(source, R.id.tv_update_tip, "field 'tvUpdateTip'");
    target.tvUpdateTip = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_update_container, "field 'llUpdateContainer'");
    target.llUpdateContainer = (LinearLayout) view;
  }

  public static void reset(SelectHouseTipBuilder.ViewHolder target) {
    target.pbLoading = null;
    target.tvUpdateTip = null;
    target.llUpdateContainer = null;
  }
}
