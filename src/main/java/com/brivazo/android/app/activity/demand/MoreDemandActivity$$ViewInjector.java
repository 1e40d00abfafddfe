/*
 * Binds the optionGroup view from source into the activity's CustomOptionGroup field, failing if
 * it is absent or of another type. reset sets the field back to null.
 */
package com.brivazo.android.app.activity.demand;

import android.view.View;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;
import com.brivazo.android.app.widget.CustomOptionGroup;

public class MoreDemandActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.brivazo.android.app.activity.demand.MoreDemandActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.optionGroup, "field 'optionGroup'");
    target.optionGroup = (CustomOptionGroup) view;
  }

  public static void reset(com.brivazo.android.app.activity.demand.MoreDemandActivity target) {
    target.optionGroup = null;
  }
}
