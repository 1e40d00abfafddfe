/*
 * Binds the visit-booking screen's views to CreateVisitActivity's fields and wires their events.
 * The time selector gets a click handler, and the phone view gets a focus handler that fires on
 * both focus gain and focus loss. btn_create_visit gets a click handler but no field, so reset
 * nulls only the three fields that inject assigned.
 */
package com.brivazo.android.app.activity.property;

import android.view.View;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;

public class CreateVisitActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.brivazo.android.app.activity.property.CreateVisitActivity target, Object source) {
    View view;
    // Each required lookup fails with an error carrying its description string when the id is
    // missing from source.
    view = finder.findRequiredView(source, R.id.tv_select_visitTime, "field 'selectVisitTime' and method 'onSelcetVisitTimeClick'");
    target.selectVisitTime = (android.widget.TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onSelcetVisitTimeClick();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'phoneTv' and method 'onPhoneTvFocus'");
    target.phoneTv = (android.widget.TextView) view;
    view.setOnFocusChangeListener(
      new android.view.View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(
          android.view.View p0,
          boolean p1
        ) {
          target.onPhoneTvFocus();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_visitTime, "field 'visitTimeTv'");
    target.visitTimeTv = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.btn_create_visit, "method 'onCreateVisitClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onCreateVisitClick();
        }
      });
  }
  public static void reset(com.brivazo.android.app.activity.property.CreateVisitActivity target) {
    target.selectVisitTime = null;
    target.phoneTv = null;
    target.visitTimeTv = null;
  }
}
