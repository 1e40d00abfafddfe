/*
 * Looks up the required multi-choice view in the given source and stores it in the activity's
 * field, and reset nulls that field again so the activity stops holding the view.
 */
package com.brivazo.android.app.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;

public class LocationMultiChoiceActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.brivazo.android.app.activity.LocationMultiChoiceActivity target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent, so the cast
    // below never sees null.
    view = finder.findRequiredView(source, R.id.subItemMultiChoiceView, "field 'subItemMultiChoiceView'");
    target.subItemMultiChoiceView = (com.brivazo.android.app.widget.SubItemMultiChoice.SubItemMultiChoiceView) view;
  }

  public static void reset(com.brivazo.android.app.activity.LocationMultiChoiceActivity target) {
    target.subItemMultiChoiceView = null;
  }
}
