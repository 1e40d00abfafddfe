/*
 * Binds the six views of GuideBindMobileActivity's layout to its fields and routes their events to
 * its handler methods. inject looks up each view by id, casts it into the matching field, then
 * attaches anonymous listeners that only forward to the target: text changes and touches on the
 * new-number field, focus and text changes on the code field, and clicks on the code, tips and
 * next views. The activity runs this through ButterKnife.inject(this) after setContentView. reset
 * later clears the six fields.
 */
package com.brivazo.android.app.activity.user;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;
import com.brivazo.android.app.widget.titlebar.TitleBar;

// Generated code from Butter Knife. Do not modify!
public class GuideBindMobileActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.brivazo.android.app.activity.user.GuideBindMobileActivity target, Object source) {
    View view;
    // findRequiredView fails with an error naming these fields and methods if the id is not in the
    // layout, so a layout without this view breaks inject rather than leaving the field null.
    view = finder.findRequiredView(source, R.id.et_remobile, "field 'etReMobile', method 'onReMobileChange', and method 'onReMobileTouch'");
    target.etReMobile = (EditText) view;
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onReMobileChange();
      }
      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }
      @Override
      public void afterTextChanged(Editable p0) {
      }
    });
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        // The handler's return value is passed straight back, so the handler decides whether the
        // touch is consumed.
        return target.onReMobileTouch(p0, p1);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_getverify, "field 'btnGetVerify' and method 'getVerify'");
    target.btnGetVerify = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.getVerify();
        }
      });
    view = finder.findRequiredView(source, R.id.et_verify, "field 'etVerify', method 'onFocusVerify', and method 'onVerifyChange'");
    target.etVerify = (EditText) view;
    // Fires on both gaining and losing focus; onFocusVerify itself checks hasFocus.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFocusVerify();
      }
    });
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onVerifyChange();
      }
      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }
      @Override
      public void afterTextChanged(Editable p0) {
      }
    });
    view = finder.findRequiredView(source, R.id.modify_tips, "field 'tvTips' and method 'phoneCalls'");
    target.tvTips = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.phoneCalls();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'Commit'");
    target.btnNext = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.Commit();
        }
      });
    // The title bar gets only a field and no listener; the activity wires its back and menu
    // actions itself.
    target.titleBar = (TitleBar) finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
  }

  /**
   * Only the field references are nulled; the listeners set in inject stay attached to the views.
   */
  public static void reset(com.brivazo.android.app.activity.user.GuideBindMobileActivity target) {
    target.etReMobile = null;
    target.btnGetVerify = null;
    target.etVerify = null;
    target.tvTips = null;
    target.btnNext = null;
    target.titleBar = null;
  }
}
