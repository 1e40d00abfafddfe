/*
 * Binds LoadingView's four state containers, exception, loading, custom and empty, by resource id,
 * and clears them in reset. viewCustom is cast only to ViewGroup, so its layout may use any
 * ViewGroup, while the other three views must be instances of their field classes or the cast
 * fails.
 */
package com.brivazo.android.app.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;

public class LoadingView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final LoadingView target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_exception, "field 'viewException'");
    target.viewException = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.view_loading, "field 'viewLoading'");
    target.viewLoading = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.view_custom, "field 'viewCustom'");
    target.viewCustom = (ViewGroup) view;
    view = finder.findRequiredView(source, R.id.view_empty, "field 'viewEmpty'");
    target.viewEmpty = (RelativeLayout) view;
  }

  public static void reset(LoadingView target) {
    target.viewException = null;
    target.viewLoading = null;
    target.viewCustom = null;
    target.viewEmpty = null;
  }
}
