/*
 * Binds the container view of ConsultListActivity when ButterKnife.inject runs, and clears that
 * reference on reset so the activity does not keep the view after teardown.
 */
package com.brivazo.android.app.activity.delegate;

import android.view.View;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;

public class ConsultListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.brivazo.android.app.activity.delegate.ConsultListActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = (android.widget.FrameLayout) view;
  }

  public static void reset(com.brivazo.android.app.activity.delegate.ConsultListActivity target) {
    target.container = null;
  }
}
