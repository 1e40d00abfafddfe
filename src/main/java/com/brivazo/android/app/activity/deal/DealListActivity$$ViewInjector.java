/*
 * Binds the three views of a DealListActivity to its fields by resource id and releases them
 * again. inject looks each view up through the finder and casts it to the field's type, and reset
 * sets the same fields back to null.
 */
package com.brivazo.android.app.activity.deal;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;
import com.brivazo.android.app.widget.titlebar.SearchTitleBar;
import com.brivazo.android.libs.widget.selectbar.SelectBar;

public class DealListActivity$$ViewInjector {
  /**
   * Each description string names its field in the error findRequiredView raises when the id is
   * missing from the source.
   */
  public static void inject(ButterKnife.Finder finder, final DealListActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.complex_title_bar, "field 'searchBar'");
    target.searchBar = (SearchTitleBar) view;
    view = finder.findRequiredView(source, R.id.selectBar, "field 'selectBar'");
    target.selectBar = (SelectBar) view;
    view = finder.findRequiredView(source, R.id.prop_list_container, "field 'propListContainer'");
    target.propListContainer = (FrameLayout) view;
  }

  /**
   * After this the activity's view fields are null until inject runs again.
   */
  public static void reset(DealListActivity target) {
    target.searchBar = null;
    target.selectBar = null;
    target.propListContainer = null;
  }
}
