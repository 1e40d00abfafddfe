/*
 * Binds FeedActivity's feedback and phone inputs, its tip text and its submit button, and wires
 * their listeners. Focus changes on the two inputs call onFocusFeed and onFocusMobile, and a click
 * on the submit button calls commit with the clicked view. Each view is required, so a missing id
 * stops injection.
 */
package com.brivazo.android.app.activity.user;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;

public class FeedActivity$$ViewInjector
{
	public static void inject(ButterKnife.Finder finder, final com.brivazo.android.app.activity.user.FeedActivity target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.et_feed, "field 'etFeed' and method 'onFocusFeed'");
		target.etFeed = (EditText) view;
		// The listener does not pass the focus flag on, so the target is called on both gaining
		// and losing focus and must check hasFocus itself.
		view.setOnFocusChangeListener(
			new android.view.View.OnFocusChangeListener() {
				public void onFocusChange(
					android.view.View p0, boolean p1)
				{
					target.onFocusFeed();
				}
			});
		view = finder.findRequiredView(source, R.id.et_mobile, "field 'etMobile' and method 'onFocusMobile'");
		target.etMobile = (EditText) view;
		view.setOnFocusChangeListener(
			new android.view.View.OnFocusChangeListener() {
				public void onFocusChange(
					android.view.View p0, boolean p1)
				{
					target.onFocusMobile();
				}
			});
		view = finder.findRequiredView(source, R.id.tv_tip, "field 'tvTip'");
		target.tvTip = (TextView) view;
		view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'commit'");
		// The cast is to TextView, so a view of that class or any subclass, such as Button, fits
		// the field.
		target.btnNext = (TextView) view;
		view.setOnClickListener(
			new android.view.View.OnClickListener() {
				public void onClick(
					android.view.View p0)
				{
					target.commit(p0);
				}
			});
	}

	/**
	 * Only fields are cleared; the listeners set in inject stay attached to their views.
	 */
	public static void reset(com.brivazo.android.app.activity.user.FeedActivity target) {
		target.etFeed = null;
		target.etMobile = null;
		target.tvTip = null;
		target.btnNext = null;
	}
}
