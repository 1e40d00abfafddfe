/*
 * Binds and unbinds the host layout: inject finds the required R.id.container view in the source
 * and assigns it to the target's FrameLayout field, and reset clears that field to null.
 */
package com.brivazo.android.app.activity.delegate;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;

public class TradedPropertyListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.brivazo.android.app.activity.delegate.TradedPropertyListActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = (android.widget.FrameLayout) view;
  }

  public static void reset(com.brivazo.android.app.activity.delegate.TradedPropertyListActivity target) {
    target.container = null;
  }
}
