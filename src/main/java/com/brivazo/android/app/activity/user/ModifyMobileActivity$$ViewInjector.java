/*
 * Connects the phone-change screen's views to ModifyMobileActivity. Each required view is looked
 * up by id, cast and stored in one of the activity's fields, and listeners then forward its focus,
 * text, touch or click events to the matching activity method. Lookups happen one after another,
 * so the first missing view stops inject with the quoted description. reset clears the same five
 * fields.
 */
package com.brivazo.android.app.activity.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

public class ModifyMobileActivity$$ViewInjector {
	/**
	 * target is final so the anonymous listeners can capture it, and every event they receive is
	 * passed on to this one activity instance.
	 */
	public static void inject(ButterKnife.Finder finder, final ModifyMobileActivity target, Object source) {
		View view;
		view = finder.findRequiredView(source, 2131296681, "field 'etReMobile', method 'onFocusReMobile', method 'onReMobileChange', and method 'onReMobileTouch'");
		target.etReMobile = (EditText) view;
		((TextView) view).setOnFocusChangeListener(new android.view.View.OnFocusChangeListener() {
			public void onFocusChange(android.view.View p0, boolean p1) {
				target.onFocusReMobile();
			}
		});
		((TextView) view).addTextChangedListener(new android.text.TextWatcher() {
			public void onTextChanged(java.lang.CharSequence p0, int p1, int p2, int p3) {
				target.onReMobileChange();
			}
			public void beforeTextChanged(java.lang.CharSequence p0, int p1, int p2, int p3) {
			}
			public void afterTextChanged(android.text.Editable p0) {
			}
		});
		((TextView) view).setOnTouchListener(new android.view.View.OnTouchListener() {
			// Whatever the activity returns is the touch result; false leaves the EditText free to
			// handle the touch itself.
			public boolean onTouch(android.view.View p0, android.view.MotionEvent p1) {
				return target.onReMobileTouch(p0, p1);
			}
		});
		view = finder.findRequiredView(source, 2131296682, "field 'btnGetVerify' and method 'getVerify'");
		target.btnGetVerify = (Button) view;
		view.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(android.view.View p0) {
				target.getVerify();
			}
		});
		view = finder.findRequiredView(source, 2131296683, "field 'etVerify', method 'onFocusVerify', and method 'onVerifyChange'");
		target.etVerify = (EditText) view;
		((TextView) view).setOnFocusChangeListener(new android.view.View.OnFocusChangeListener() {
			public void onFocusChange(android.view.View p0, boolean p1) {
				target.onFocusVerify();
			}
		});
		((TextView) view).addTextChangedListener(new android.text.TextWatcher() {
			public void onTextChanged(java.lang.CharSequence p0, int p1, int p2, int p3) {
				target.onVerifyChange();
			}
			public void beforeTextChanged(java.lang.CharSequence p0, int p1, int p2, int p3) {
			}
			public void afterTextChanged(android.text.Editable p0) {
			}
		});
		view = finder.findRequiredView(source, 2131296684, "field 'tvTips' and method 'phoneCalls'");
		target.tvTips = (TextView) view;
		view.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(android.view.View p0) {
				target.phoneCalls();
			}
		});
		view = finder.findRequiredView(source, 2131296610, "field 'btnNext' and method 'Commit'");
		target.btnNext = (Button) view;
		view.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(android.view.View p0) {
				target.Commit();
			}
		});
	}
	/**
	 * Only the field references are dropped; the listeners stay attached to the views.
	 */
	public static void reset(ModifyMobileActivity target) {
		target.etReMobile = null;
		target.btnGetVerify = null;
		target.etVerify = null;
		target.tvTips = null;
		target.btnNext = null;
	}
}
