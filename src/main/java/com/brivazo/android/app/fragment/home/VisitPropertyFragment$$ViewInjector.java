/*
 * Binds the list, the empty-state view and the loading view of a VisitPropertyFragment layout to
 * its fields. inject fails with the quoted description when an id is missing. reset sets all three
 * fields back to null after the fragment's view is destroyed.
 */
package com.brivazo.android.app.fragment.home;

import android.view.View;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;
import com.brivazo.android.app.widget.HomeLoadingView;
import com.brivazo.android.libs.widget.pulltorefresh.XListView;

public class VisitPropertyFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final VisitPropertyFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_stickynavlayout_innerscrollview, "field 'mVisitPropListView'");
    target.mVisitPropListView = (XListView) view;
    view = finder.findRequiredView(source, R.id.empty_look_property, "field 'emptySchedule'");
    target.emptySchedule = view;
    view = finder.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
    target.loadingView = (HomeLoadingView) view;
  }

  public static void reset(VisitPropertyFragment target) {
    target.mVisitPropListView = null;
    target.emptySchedule = null;
    target.loadingView = null;
  }
}
