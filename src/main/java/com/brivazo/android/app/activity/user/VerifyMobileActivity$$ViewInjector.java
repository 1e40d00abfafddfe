/*
 * Binds the verification screen's views from a layout source to VerifyMobileActivity fields and
 * routes their input events back into the activity's methods. inject looks up seven required views
 * by id and assigns each to its field. It attaches a text watcher to the mobile field and click
 * listeners to the two buttons and the agreement text. reset later clears those field references.
 */
package com.brivazo.android.app.activity.user;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;

public class VerifyMobileActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final VerifyMobileActivity target, Object source) {
    View view;
    // The description string names both the field and the method, so a missing view can be
    // reported by ButterKnife's required-view lookup.
    view = finder.findRequiredView(source, R.id.et_mobile, "field 'etMobile' and method 'onMobileChange'");
    target.etMobile = (EditText) view;
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onMobileChange();
      }
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }
      @Override
      public void afterTextChanged(Editable s) {
      }
    });
    view = finder.findRequiredView(source, R.id.et_verify, "field 'etVerify'");
    target.etVerify = (EditText) view;
    view = finder.findRequiredView(source, R.id.btn_getverify, "field 'btnGetverify' and method 'getVerify'");
    target.btnGetverify = (Button) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
         android.view.View p0
        ) {
          target.getVerify();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_verify, "field 'btnVerify' and method 'submitVerify'");
    target.btnVerify = (Button) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
         android.view.View p0
        ) {
          target.submitVerify();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_tip, "field 'tvTip'");
    target.tvTip = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_tip_label, "field 'tvTipLabel'");
    target.tvTipLabel = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_agreement, "field 'tvAgreement' and method 'gotoAgreement'");
    target.tvAgreement = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
         android.view.View p0
        ) {
          target.gotoAgreement();
        }
      });
  }

  /**
   * Only the field references are dropped; the listeners attached in inject stay on the views.
   */
  public static void reset(VerifyMobileActivity target) {
    target.etMobile = null;
    target.etVerify = null;
    target.btnGetverify = null;
    target.btnVerify = null;
    target.tvTip = null;
    target.tvTipLabel = null;
    target.tvAgreement = null;
  }
}
