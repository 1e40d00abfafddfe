/*
 * Binds CancelSellDialog's two radio buttons by id through the ButterKnife finder, which fails if
 * either view is missing; reset clears both fields so the view is no longer held.
 */
package com.brivazo.android.app.dialog;

import android.view.View;
import android.widget.RadioButton;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;

public class CancelSellDialog$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.brivazo.android.app.dialog.CancelSellDialog target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rb_dontwant, "field 'rbDontwant'");
    target.rbDontwant = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.rb_deal, "field 'rbDeal'");
    target.rbDeal = (RadioButton) view;
  }

  public static void reset(com.brivazo.android.app.dialog.CancelSellDialog target) {
    target.rbDontwant = null;
    target.rbDeal = null;
  }
}
