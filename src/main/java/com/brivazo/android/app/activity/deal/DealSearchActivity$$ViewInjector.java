/*
 * Binds the seven views that DealSearchActivity declares with @InjectView to its fields by
 * resource id, and clears them again. inject finds each view through the finder and assigns it,
 * and reset nulls the same seven fields, so the two must be kept in step whenever a bound field is
 * added or removed.
 */
package com.brivazo.android.app.activity.deal;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;
import com.brivazo.android.app.widget.titlebar.SearchTitleBar;

public class DealSearchActivity$$ViewInjector {
  /**
   * tvNoDataSearch and layoutNoDataSearch are declared as plain View, so they take no cast; every
   * other view is cast to its field's widget type, which fails if the layout uses another type
   * under that id.
   */
  public static void inject(ButterKnife.Finder finder, final DealSearchActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_hint, "field 'tvHint'");
    target.tvHint = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_no_data_search, "field 'tvNoDataSearch'");
    target.tvNoDataSearch = view;
    view = finder.findRequiredView(source, R.id.layout_no_data_search, "field 'layoutNoDataSearch'");
    target.layoutNoDataSearch = view;
    view = finder.findRequiredView(source, R.id.lv_search_history, "field 'lvDealSearchHistory'");
    target.lvDealSearchHistory = (ListView) view;
    view = finder.findRequiredView(source, R.id.lv_community, "field 'mListView'");
    target.mListView = (ListView) view;
    view = finder.findRequiredView(source, R.id.view_community, "field 'viewNewHouse'");
    target.viewNewHouse = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.search_view_titleBar, "field 'searchViewTitleBar'");
    target.searchViewTitleBar = (SearchTitleBar) view;
  }

  /**
   * Mirrors inject field for field; nothing in the activity may touch these views after this until
   * inject runs again.
   */
  public static void reset(DealSearchActivity target) {
    target.tvHint = null;
    target.tvNoDataSearch = null;
    target.layoutNoDataSearch = null;
    target.lvDealSearchHistory = null;
    target.mListView = null;
    target.viewNewHouse = null;
    target.searchViewTitleBar = null;
  }
}
