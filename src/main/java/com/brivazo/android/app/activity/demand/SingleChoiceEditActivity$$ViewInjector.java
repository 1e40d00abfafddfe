/*
 * Binds the optionGroup view of the single-choice edit screen into the activity's
 * CustomOptionGroup field, failing if the id is missing or the view is another type. reset sets
 * that field back to null.
 */
package com.brivazo.android.app.activity.demand;

import android.view.View;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;
import com.brivazo.android.app.widget.CustomOptionGroup;

public class SingleChoiceEditActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.brivazo.android.app.activity.demand.SingleChoiceEditActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.optionGroup, "field 'optionGroup'");
    target.optionGroup = (CustomOptionGroup) view;
  }

  public static void reset(com.brivazo.android.app.activity.demand.SingleChoiceEditActivity target) {
    target.optionGroup = null;
  }
}
