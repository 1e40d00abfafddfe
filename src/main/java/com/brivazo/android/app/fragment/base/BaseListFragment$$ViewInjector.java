/*
 * Binds the eight views of BaseListFragment's layout to its package-private fields by resource id,
 * and clears them again. inject looks up each id in source, the inflated root passed to
 * ButterKnife.inject, through the finder and casts it to the field's type. reset nulls the same
 * fields and is reached through ButterKnife.reset in onDestroyView.
 */
package com.brivazo.android.app.fragment.base;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;
import com.brivazo.android.app.widget.EmptyContentView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class BaseListFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final BaseListFragment target, Object source) {
    View view;
    // findRequiredView fails when the id is missing, naming the field from the description string,
    // so the layout must contain every one of these ids.
    view = finder.findRequiredView(source, R.id.lv_base_list, "field 'listView'");
    target.listView = (ListView) view;
    view = finder.findRequiredView(source, R.id.sr_base_container, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = (PtrClassicFrameLayout) view;
    view = finder.findRequiredView(source, R.id.layout_nointernet, "field 'layoutNointernet'");
    target.layoutNointernet = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.layout_loading, "field 'layoutLoading'");
    target.layoutLoading = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rl_bg, "field 'rlBg'");
    target.rlBg = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.root_view, "field 'rootView'");
    target.rootView = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.layout_empty, "field 'layoutEmpty'");
    target.layoutEmpty = (EmptyContentView) view;
    view = finder.findRequiredView(source, R.id.empty_container, "field 'emptyContainer'");
    target.emptyContainer = (FrameLayout) view;
  }

  /**
   * Nulls exactly the fields inject assigned, so the fragment keeps no views once its view is
   * gone.
   */
  public static void reset(BaseListFragment target) {
    target.listView = null;
    target.swipeRefreshLayout = null;
    target.layoutNointernet = null;
    target.layoutLoading = null;
    target.rlBg = null;
    target.rootView = null;
    target.layoutEmpty = null;
    target.emptyContainer = null;
  }
}
