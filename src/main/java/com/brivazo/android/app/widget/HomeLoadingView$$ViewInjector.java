/*
 * Binds HomeLoadingView's exception and loading containers by resource id, casting both to
 * LinearLayout, and nulls them in reset. The lookups are required, so the layout must be inflated
 * into source first.
 */
package com.brivazo.android.app.widget;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;

public class HomeLoadingView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final HomeLoadingView target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_exception, "field 'viewException'");
    target.viewException = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.view_loading, "field 'viewLoading'");
    target.viewLoading = (LinearLayout) view;
  }

  public static void reset(HomeLoadingView target) {
    target.viewException = null;
    target.viewLoading = null;
  }
}
