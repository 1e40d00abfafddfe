/*
 * Binds the seven views of the search screen into BaseSearchActivity's fields: the title bar, the
 * no-data text, the result list and its wrapper, the history list and the floating panel around
 * it, and the outer container. inject must run before any of them is used, and reset sets all
 * seven back to null.
 */
package com.brivazo.android.app.activity.property;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;
import com.brivazo.android.app.widget.titlebar.SearchTitleBar;

public class BaseSearchActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.brivazo.android.app.activity.property.BaseSearchActivity target, Object source) {
    View view;
    // Each lookup fails with an error quoting its description when the id is missing from source.
    // Each cast fails when the layout declares another view type, so the layout and field types
    // must agree.
    view = finder.findRequiredView(source, R.id.search_view_titleBar, "field 'searchViewTitleBar'");
    target.searchViewTitleBar = (SearchTitleBar) view;
    view = finder.findRequiredView(source, R.id.tv_no_data_search, "field 'tvNoDataSearch'");
    target.tvNoDataSearch = (TextView) view;
    view = finder.findRequiredView(source, R.id.lv_search_view_dataView, "field 'lvSearchViewDataView'");
    target.lvSearchViewDataView = (ListView) view;
    view = finder.findRequiredView(source, R.id.view_search_view_dataView, "field 'viewSearchViewDataView'");
    target.viewSearchViewDataView = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.lv_search_view_floatView_history, "field 'lvSearchViewFloatViewHistory'");
    target.lvSearchViewFloatViewHistory = (ListView) view;
    view = finder.findRequiredView(source, R.id.view_search_view_floatView, "field 'viewSearchViewFloatView'");
    target.viewSearchViewFloatView = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.layout_search_view_container, "field 'layoutSearchViewContainer'");
    target.layoutSearchViewContainer = (FrameLayout) view;
  }

  public static void reset(com.brivazo.android.app.activity.property.BaseSearchActivity target) {
    target.searchViewTitleBar = null;
    target.tvNoDataSearch = null;
    target.lvSearchViewDataView = null;
    target.viewSearchViewDataView = null;
    target.lvSearchViewFloatViewHistory = null;
    target.viewSearchViewFloatView = null;
    target.layoutSearchViewContainer = null;
  }
}
