/*
 * Binds the tip and button text views of the logout dialog to the activity's fields and makes a
 * click on the button call gotoLogin. reset nulls both fields.
 */
package com.brivazo.android.app.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;

public class LogoutTipDialogActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.brivazo.android.app.activity.LogoutTipDialogActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_tip, "field 'tvTip'");
    target.tvTip = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_btn, "field 'tvBtn' and method 'gotoLogin'");
    target.tvBtn = (android.widget.TextView) view;
    // The listener keeps its own reference to target, so a click still reaches gotoLogin after
    // reset has nulled the fields.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.gotoLogin();
        }
      });
  }

  public static void reset(com.brivazo.android.app.activity.LogoutTipDialogActivity target) {
    target.tvTip = null;
    target.tvBtn = null;
  }
}
