/*
 * Binds the container view of the guide screen into the activity's container field as a
 * RelativeLayout and nulls it on reset. A missing id or a different view type makes inject fail.
 */
package com.brivazo.android.app.activity.demand;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;

public class GuideDemandActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.brivazo.android.app.activity.demand.GuideDemandActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = (RelativeLayout) view;
  }

  public static void reset(com.brivazo.android.app.activity.demand.GuideDemandActivity target) {
    target.container = null;
  }
}
