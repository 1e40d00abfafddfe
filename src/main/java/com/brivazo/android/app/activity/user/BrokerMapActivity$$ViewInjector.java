/*
 * Binds the contacted-broker button to BrokerMapActivity, so that each tap calls
 * onContactedBrokerClick; the view is required, so a layout without that id stops injection.
 */
package com.brivazo.android.app.activity.user;

import android.view.View;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;

public class BrokerMapActivity$$ViewInjector
{
	public static void inject(ButterKnife.Finder finder, final com.brivazo.android.app.activity.user.BrokerMapActivity target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.btn_contacted_broker, "method 'onContactedBrokerClick'");
		view.setOnClickListener(
			new android.view.View.OnClickListener() {
				public void onClick(
					android.view.View p0)
				{
					target.onContactedBrokerClick();
				}
			});
	}

	/**
	 * Empty because only a listener is bound here, and no field needs clearing.
	 */
	public static void reset(com.brivazo.android.app.activity.user.BrokerMapActivity target) {
	}
}
