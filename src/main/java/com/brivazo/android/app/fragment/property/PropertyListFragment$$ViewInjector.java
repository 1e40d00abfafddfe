/*
 * Binds the fragment's three layout views to its fields by resource id and clears them again;
 * inject runs from ButterKnife.inject in onCreateView and reset from ButterKnife.reset in
 * onDestroyView.
 */
package com.brivazo.android.app.fragment.property;

import android.view.View;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;
import com.brivazo.android.app.widget.LoadingView;
import com.brivazo.android.app.widget.observablescrollview.ObservableListView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class PropertyListFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PropertyListFragment target, Object source) {
    View view;
    // findRequiredView fails with a message naming the field when the id is absent from the
    // layout, so each cast below only sees a view that exists.
    view = finder.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
    target.loadingView = (LoadingView) view;
    view = finder.findRequiredView(source, R.id.ptrClassicFrameLayout, "field 'ptrClassicFrameLayout'");
    target.ptrClassicFrameLayout = (PtrClassicFrameLayout) view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listView'");
    target.listView = (ObservableListView) view;
  }

  public static void reset(PropertyListFragment target) {
    // Nulling the fields stops the fragment from holding views after its view is destroyed.
    target.loadingView = null;
    target.ptrClassicFrameLayout = null;
    target.listView = null;
  }
}
