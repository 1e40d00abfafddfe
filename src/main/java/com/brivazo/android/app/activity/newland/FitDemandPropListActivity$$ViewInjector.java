/*
 * Finds the lv_prop ListView in the given source and stores it in
 * FitDemandPropListActivity.lvProp; reset sets that field back to null.
 */
package com.brivazo.android.app.activity.newland;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;

public class FitDemandPropListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final FitDemandPropListActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_prop, "field 'lvProp'");
    target.lvProp = (ListView)view;
  }

  public static void reset(FitDemandPropListActivity target) {
    target.lvProp = null;
  }
}
