/*
 * Binds the R.id.listview view of an inflated layout to VisitListFragment's listView field and
 * clears it again on reset; findRequiredView gets the field name to report if the view is absent.
 */
package com.brivazo.android.app.fragment.visit;

import android.view.View;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;
import com.brivazo.android.libs.widget.pulltorefresh.XListView;

public class VisitListFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.brivazo.android.app.fragment.visit.VisitListFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listView'");
    target.listView = (XListView) view;
  }

  public static void reset(com.brivazo.android.app.fragment.visit.VisitListFragment target) {
    target.listView = null;
  }
}
