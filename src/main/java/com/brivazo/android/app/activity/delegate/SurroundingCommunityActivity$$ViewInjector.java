/*
 * Binds and unbinds the activity's list view: inject looks up the required lv_base_list view in
 * the given source and stores it in the target's field as a ListView, and reset sets that field
 * back to null.
 */
package com.brivazo.android.app.activity.delegate;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;

public class SurroundingCommunityActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.brivazo.android.app.activity.delegate.SurroundingCommunityActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_base_list, "field 'lvBaseList'");
    target.lvBaseList = (android.widget.ListView) view;
  }

  public static void reset(com.brivazo.android.app.activity.delegate.SurroundingCommunityActivity target) {
    target.lvBaseList = null;
  }
}
