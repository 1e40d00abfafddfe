/*
 * Binds the complex_title_bar view into the activity's searchBar field as a SearchTitleBar, so the
 * field name differs from the id. reset nulls it, and a missing or differently typed view makes
 * inject fail.
 */
package com.brivazo.android.app.activity.newhouse;

import android.view.View;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;
import com.brivazo.android.app.widget.titlebar.SearchTitleBar;

public class NewHousesActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.brivazo.android.app.activity.newhouse.NewHousesActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.complex_title_bar, "field 'searchBar'");
    target.searchBar = (SearchTitleBar) view;
  }

  public static void reset(com.brivazo.android.app.activity.newhouse.NewHousesActivity target) {
    target.searchBar = null;
  }
}
