/*
 * Binds the views of a NewHouseSearchActivity to its fields. inject looks up each id in the source
 * through the finder, casts the view to the field's type and assigns it; reset nulls the same five
 * fields so the activity keeps no view references afterwards.
 */
package com.brivazo.android.app.activity.newhouse;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;

public class NewHouseSearchActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, NewHouseSearchActivity target, Object source) {
    View view;
    // findRequiredView fails when the id is missing, and the quoted text names the field in that
    // failure.
    view = finder.findRequiredView(source, R.id.tv_hint, "field 'tvHint'");
    target.tvHint = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_no_data_search, "field 'tvNoDataSearch'");
    // No cast here because tvNoDataSearch is declared as a plain View.
    target.tvNoDataSearch = view;
    view = finder.findRequiredView(source, R.id.lv_search_history, "field 'lvSearchHistory'");
    target.lvSearchHistory = (ListView) view;
    // The lv_community id is bound to mListView, the live result list.
    view = finder.findRequiredView(source, R.id.lv_community, "field 'mListView'");
    target.mListView = (ListView) view;
    view = finder.findRequiredView(source, R.id.view_community, "field 'viewNewHouse'");
    target.viewNewHouse = (RelativeLayout) view;
  }

  public static void reset(NewHouseSearchActivity target) {
    target.tvHint = null;
    target.tvNoDataSearch = null;
    target.lvSearchHistory = null;
    target.mListView = null;
    target.viewNewHouse = null;
  }
}
