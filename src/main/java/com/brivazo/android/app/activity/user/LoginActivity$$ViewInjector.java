/*
 * Binds LoginActivity's views and listeners by hand. inject looks up each required view by id in
 * source through the ButterKnife Finder, stores it in the matching package-private field of
 * target, and attaches listeners that call straight back into target's handler methods. reset
 * nulls those fields again. inject has to run before any activity code reads the fields. The
 * description strings are the text findRequiredView reports when a view is missing.
 */
package com.brivazo.android.app.activity.user;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;

public class LoginActivity$$ViewInjector {
  /**
   * Every lookup uses findRequiredView, so each id must exist in source. The single local view is
   * reused for each lookup in turn, and each listener is attached to the view just found.
   */
  public static void inject(ButterKnife.Finder finder, final LoginActivity target, Object source) {
    View view;
    // The mobile box gets a text watcher whose onTextChanged runs on every edit, setText calls
    // included, so filling the box from code also fires onMobileChange. The before and after
    // callbacks are left empty.
    view = finder.findRequiredView(source, R.id.et_mobile, "field 'etMobile' and method 'onMobileChange'");
    target.etMobile = (EditText) view;
    ((TextView) view).addTextChangedListener(
      new TextWatcher() {
        @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
          target.onMobileChange();
        }
        @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
        @Override public void afterTextChanged(Editable s) {
        }
      });
    // etVerify gets two listeners. Focus changes in either direction call onVerifyFocusChange,
    // which has to check hasFocus itself, and every text change calls onVerifyChange.
    view = finder.findRequiredView(source, R.id.et_verify, "field 'etVerify', method 'onVerifyFocusChange', and method 'onVerifyChange'");
    target.etVerify = (EditText) view;
    view.setOnFocusChangeListener(
      new android.view.View.OnFocusChangeListener() {
        @Override public void onFocusChange(android.view.View p0, boolean p1) {
          target.onVerifyFocusChange();
        }
      });
    ((TextView) view).addTextChangedListener(
      new TextWatcher() {
        @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
          target.onVerifyChange();
        }
        @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
        @Override public void afterTextChanged(Editable s) {
        }
      });
    // Each button-like view from here down to tv_access_guest is both stored in a field and bound
    // to one click handler, apart from tv_tip and tv_tip_label, which are only stored.
    view = finder.findRequiredView(source, R.id.btn_getverify, "field 'btnGetverify' and method 'getVerify'");
    target.btnGetverify = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(android.view.View p0) {
          target.getVerify();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_verify, "field 'btnVerify' and method 'submitVerify'");
    target.btnVerify = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(android.view.View p0) {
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
      new View.OnClickListener() {
        @Override public void onClick(android.view.View p0) {
          target.gotoAgreement();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_access_guest, "field 'tvAccessGuest' and method 'guestLogin'");
    target.tvAccessGuest = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(android.view.View p0) {
          target.guestLogin();
        }
      });
    // view_weixin_login is only stored, so the activity can toggle its visibility. The clickable
    // tv_weixin_login is bound to weixinLogin but kept in no field.
    view = finder.findRequiredView(source, R.id.view_weixin_login, "field 'viewWeixinLogin'");
    target.viewWeixinLogin = view;
    view = finder.findRequiredView(source, R.id.tv_weixin_login, "method 'weixinLogin'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(android.view.View p0) {
          target.weixinLogin();
        }
      });
  }

  /**
   * Clears the same nine fields that inject assigns. The listeners attached in inject stay on the
   * views.
   */
  public static void reset(LoginActivity target) {
    target.etMobile = null;
    target.etVerify = null;
    target.btnGetverify = null;
    target.btnVerify = null;
    target.tvTip = null;
    target.tvTipLabel = null;
    target.tvAgreement = null;
    target.tvAccessGuest = null;
    target.viewWeixinLogin = null;
  }
}
