/*
 * Binds the three views a NewHouseListFragment needs from an inflated layout, and later clears
 * them. inject looks up each view by id through the finder, casts it and stores it in the
 * fragment's field. The string passed with each lookup names the field in the error raised when
 * the view is missing.
 */
package com.brivazo.android.app.fragment.newhouse;

import android.view.View;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;
import com.brivazo.android.app.widget.LoadingView;
import com.brivazo.android.app.widget.observablescrollview.ObservableListView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class NewHouseListFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.brivazo.android.app.fragment.newhouse.NewHouseListFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
    target.loadingView = (LoadingView) view;
    view = finder.findRequiredView(source, R.id.ptrClassicFrameLayout, "field 'ptrClassicFrameLayout'");
    target.ptrClassicFrameLayout = (PtrClassicFrameLayout) view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listView'");
    target.listView = (ObservableListView) view;
  }

  /**
   * Nulls the same three fields that inject sets, so the fragment no longer holds the destroyed
   * view hierarchy.
   */
  public static void reset(com.brivazo.android.app.fragment.newhouse.NewHouseListFragment target) {
    target.loadingView = null;
    target.ptrClassicFrameLayout = null;
    target.listView = null;
  }
}
