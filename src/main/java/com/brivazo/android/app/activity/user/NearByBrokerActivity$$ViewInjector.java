/*
 * Binds NearByBrokerActivity's tip container to the required ll_tip_container view, cast to
 * ExpandableLayout, and reset clears the field again.
 */
package com.brivazo.android.app.activity.user;

import android.view.View;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;
import com.brivazo.android.app.widget.ExpandableLayout;

public class NearByBrokerActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, NearByBrokerActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_tip_container, "field 'llTipContainer'");
    target.llTipContainer = (ExpandableLayout) view;
  }

  public static void reset(NearByBrokerActivity target) {
    target.llTipContainer = null;
  }
}
