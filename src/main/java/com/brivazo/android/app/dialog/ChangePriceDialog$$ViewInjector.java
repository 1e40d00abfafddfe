/*
 * Binds ChangePriceDialog's price input by id through the ButterKnife finder, which fails if the
 * view is missing; reset clears that field again.
 */
package com.brivazo.android.app.dialog;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;

public class ChangePriceDialog$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.brivazo.android.app.dialog.ChangePriceDialog target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_price, "field 'etPrice'");
    target.etPrice = (EditText) view;
  }

  public static void reset(com.brivazo.android.app.dialog.ChangePriceDialog target) {
    target.etPrice = null;
  }
}
