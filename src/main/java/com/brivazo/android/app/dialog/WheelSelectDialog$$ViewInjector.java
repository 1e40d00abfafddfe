/*
 * Binds and clears WheelSelectDialog's single NumberPicker field, which must exist under that id
 * in the inflated view.
 */
package com.brivazo.android.app.dialog;

import android.view.View;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;

public class WheelSelectDialog$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.brivazo.android.app.dialog.WheelSelectDialog target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.np, "field 'np'");
    target.np = (android.widget.NumberPicker) view;
  }

  public static void reset(com.brivazo.android.app.dialog.WheelSelectDialog target) {
    target.np = null;
  }
}
