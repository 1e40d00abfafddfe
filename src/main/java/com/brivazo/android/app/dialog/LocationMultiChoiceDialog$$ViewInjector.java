/*
 * Binds and unbinds the dialog's multi-choice view. inject looks up the required view by id, fails
 * with the quoted field name if it is absent, and stores the view; reset drops the reference.
 */
package com.brivazo.android.app.dialog;

import android.view.View;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;
import com.brivazo.android.app.widget.SubItemMultiChoice.SubItemMultiChoiceView;

public class LocationMultiChoiceDialog$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.brivazo.android.app.dialog.LocationMultiChoiceDialog target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.subItemMultiChoiceView, "field 'subItemMultiChoiceView'");
    target.subItemMultiChoiceView = (SubItemMultiChoiceView) view;
  }

  public static void reset(com.brivazo.android.app.dialog.LocationMultiChoiceDialog target) {
    target.subItemMultiChoiceView = null;
  }
}
