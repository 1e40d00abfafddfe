/*
 * Binds a ChoicePropListActivity's title bar and select bar fields to the required views found in
 * the source. reset then sets both back to null so no view references stay on the activity.
 */
package com.brivazo.android.app.activity.property;

import android.view.View;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;
import com.brivazo.android.app.widget.titlebar.TitleBar;
import com.brivazo.android.libs.widget.selectbar.SelectBar;

public class ChoicePropListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, ChoicePropListActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titlebar, "field 'titlebar'");
    target.titlebar = (TitleBar) view;
    view = finder.findRequiredView(source, R.id.selectBar, "field 'selectBar'");
    target.selectBar = (SelectBar) view;
  }

  public static void reset(ChoicePropListActivity target) {
    target.titlebar = null;
    target.selectBar = null;
  }
}
