/*
 * Binds `CustomBrokerListActivity`'s container field to R.id.container through ButterKnife's
 * Finder, and `reset` clears that field again.
 */
package com.brivazo.android.app.activity.property;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;

public class CustomBrokerListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, CustomBrokerListActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = (FrameLayout) view;
  }

  public static void reset(CustomBrokerListActivity target) {
    target.container = null;
  }
}
