/*
 * Binds MyVisitPropertyFragment's views: inject finds three required views by id in source and
 * casts the list and loading views to their widget types, and reset nulls the same three fields,
 * which the fragment triggers from onDestroyView through ButterKnife.reset.
 */
package com.brivazo.android.app.fragment.buyingprocess;

import android.view.View;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;
import com.brivazo.android.app.widget.HomeLoadingView;
import com.brivazo.android.app.widget.XListViewContainVP;

public class MyVisitPropertyFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.brivazo.android.app.fragment.buyingprocess.MyVisitPropertyFragment target, Object source) {
    View view;
    // The view under this id is cast to XListViewContainVP, so the layout must declare that type
    // for the id or the cast fails.
    view = finder.findRequiredView(source, R.id.id_stickynavlayout_innerscrollview, "field 'mVisitPropListView'");
    target.mVisitPropListView = (XListViewContainVP) view;
    view = finder.findRequiredView(source, R.id.empty_look_property, "field 'emptySchedule'");
    target.emptySchedule = view;
    view = finder.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
    target.loadingView = (HomeLoadingView) view;
  }

  public static void reset(com.brivazo.android.app.fragment.buyingprocess.MyVisitPropertyFragment target) {
    target.mVisitPropListView = null;
    target.emptySchedule = null;
    target.loadingView = null;
  }
}
