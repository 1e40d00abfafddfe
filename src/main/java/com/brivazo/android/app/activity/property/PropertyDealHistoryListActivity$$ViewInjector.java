/*
 * Binds the search title bar into the deal history activity's field, failing through the finder if
 * the layout lacks it, and reset clears that reference again.
 */
package com.brivazo.android.app.activity.property;

import android.view.View;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;
import com.brivazo.android.app.widget.titlebar.SearchTitleBar;

public class PropertyDealHistoryListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.brivazo.android.app.activity.property.PropertyDealHistoryListActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.stb_title_bar, "field 'searchBar'");
    target.searchBar = (SearchTitleBar) view;
  }

  public static void reset(com.brivazo.android.app.activity.property.PropertyDealHistoryListActivity target) {
    target.searchBar = null;
  }
}
