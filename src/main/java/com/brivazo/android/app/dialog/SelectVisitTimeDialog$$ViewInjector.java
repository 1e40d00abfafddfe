/*
 * Binds the date and time NumberPickers of a SelectVisitTimeDialog by id into its fields, and
 * findRequiredView throws if either one is absent. reset sets both fields to null so the dialog
 * stops referencing destroyed views.
 */
package com.brivazo.android.app.dialog;

import android.view.View;
import android.widget.NumberPicker;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;

public class SelectVisitTimeDialog$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.brivazo.android.app.dialog.SelectVisitTimeDialog target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.np_date, "field 'npDate'");
    target.npDate = (NumberPicker) view;
    view = finder.findRequiredView(source, R.id.np_time, "field 'npTime'");
    target.npTime = (NumberPicker) view;
  }

  public static void reset(com.brivazo.android.app.dialog.SelectVisitTimeDialog target) {
    target.npDate = null;
    target.npTime = null;
  }
}
