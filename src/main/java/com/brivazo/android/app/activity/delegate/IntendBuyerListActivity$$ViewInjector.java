/*
 * Looks up the required R.id.container view of an IntendBuyerListActivity and stores it in its
 * container field; reset sets that field back to null.
 */
package com.brivazo.android.app.activity.delegate;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;

public class IntendBuyerListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.brivazo.android.app.activity.delegate.IntendBuyerListActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = (FrameLayout) view;
  }

  public static void reset(com.brivazo.android.app.activity.delegate.IntendBuyerListActivity target) {
    target.container = null;
  }
}
