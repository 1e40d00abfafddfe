/*
 * Binds MyPropertyManageActivity's container FrameLayout and titlebar TitleBar by resource id in
 * inject, and reset sets both fields back to null.
 */
package com.brivazo.android.app.activity.delegate;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;
import com.brivazo.android.app.widget.titlebar.TitleBar;

public class MyPropertyManageActivity$$ViewInjector {
  /**
   * findRequiredView receives a description naming the field, which it puts in the error it raises
   * when the id is missing from the source.
   */
  public static void inject(ButterKnife.Finder finder, final com.brivazo.android.app.activity.delegate.MyPropertyManageActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.titlebar, "field 'titlebar'");
    target.titlebar = (TitleBar) view;
  }

  public static void reset(com.brivazo.android.app.activity.delegate.MyPropertyManageActivity target) {
    target.container = null;
    target.titlebar = null;
  }
}
