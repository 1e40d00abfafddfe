/*
 * Binds the three views SellPropertyFragment needs from a root view into its fields, and clears
 * those fields again when the view is torn down.
 */
package com.brivazo.android.app.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;
import com.brivazo.android.app.widget.titlebar.TitleBar;

public class SellPropertyFragment$$ViewInjector {
  /**
   * findRequiredView fails instead of returning null when an id is absent, and the description
   * string names the field in that failure.
   */
  public static void inject(ButterKnife.Finder finder, final SellPropertyFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titlebar, "field 'titlebar'");
    target.titlebar = (TitleBar) view;
    view = finder.findRequiredView(source, R.id.rl_loading, "field 'rlLoading'");
    target.rlLoading = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = (FrameLayout) view;
  }

  public static void reset(SellPropertyFragment target) {
    target.titlebar = null;
    target.rlLoading = null;
    target.container = null;
  }
}
