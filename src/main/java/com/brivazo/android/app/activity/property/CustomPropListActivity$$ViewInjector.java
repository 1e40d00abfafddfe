/*
 * Binds `CustomPropListActivity`'s select bar and container to their layout ids through
 * ButterKnife's Finder, and `reset` nulls both fields so the activity no longer holds those views.
 */
package com.brivazo.android.app.activity.property;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;
import com.brivazo.android.libs.widget.selectbar.SelectBar;

public class CustomPropListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, CustomPropListActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.selectbar, "field 'selectBar'");
    target.selectBar = (SelectBar) view;
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = (FrameLayout) view;
  }

  public static void reset(CustomPropListActivity target) {
    target.selectBar = null;
    target.container = null;
  }
}
