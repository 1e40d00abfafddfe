/*
 * Binds CommunityPropListFragment's list and top select bar to the views with those ids in the
 * given source, failing if either is missing. reset nulls both fields so the fragment holds no
 * view references once its view is destroyed.
 */
package com.brivazo.android.app.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;

public class CommunityPropListFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.brivazo.android.app.fragment.CommunityPropListFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.smooth_listView, "field 'smoothListView'");
    target.smoothListView = (com.brivazo.android.app.widget.SmoothListView.SmoothListView) view;
    view = finder.findRequiredView(source, R.id.selectbar_top, "field 'fvTopFilter'");
    target.fvTopFilter = (com.brivazo.android.libs.widget.selectbar.SelectBar) view;
  }

  public static void reset(com.brivazo.android.app.fragment.CommunityPropListFragment target) {
    target.smoothListView = null;
    target.fvTopFilter = null;
  }
}
