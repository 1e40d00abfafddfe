/*
 * Binds the fragment's list view from the inflated layout by id on inject, failing if the view is
 * missing, and on reset clears that reference.
 */
package com.brivazo.android.app.fragment.newhouse;

import android.view.View;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;
import com.brivazo.android.app.widget.XListViewContainVP;

public class LabelNewHouseListFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final LabelNewHouseListFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = (XListViewContainVP) view;
  }

  public static void reset(LabelNewHouseListFragment target) {
    target.listView = null;
  }
}
