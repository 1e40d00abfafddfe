/*
 * Binds a BrokerListActivity's select bar and fragment container fields to their views from the
 * source, and reset clears both references again; neither view gets a listener here.
 */
package com.brivazo.android.app.activity.property;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;
import com.brivazo.android.libs.widget.selectbar.SelectBar;

public class BrokerListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, BrokerListActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.selectbar, "field 'selectBar'");
    target.selectBar = (SelectBar) view;
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = (FrameLayout) view;
  }

  public static void reset(BrokerListActivity target) {
    target.selectBar = null;
    target.container = null;
  }
}
