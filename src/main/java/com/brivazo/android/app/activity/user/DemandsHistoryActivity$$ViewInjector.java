/*
 * Looks up the required title bar by its id and stores it in DemandsHistoryActivity's field, cast
 * to SearchTitleBar.
 */
package com.brivazo.android.app.activity.user;

import android.view.View;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;
import com.brivazo.android.app.widget.titlebar.SearchTitleBar;

public class DemandsHistoryActivity$$ViewInjector
{
	public static void inject(ButterKnife.Finder finder, final com.brivazo.android.app.activity.user.DemandsHistoryActivity target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.demands_history_titleBar, "field 'demandsHistoryTitleBar'");
		target.demandsHistoryTitleBar = (SearchTitleBar) view;
	}

	/**
	 * Clears that field so the old view is no longer referenced.
	 */
	public static void reset(com.brivazo.android.app.activity.user.DemandsHistoryActivity target) {
		target.demandsHistoryTitleBar = null;
	}
}
