/*
 * Binds ScoreActivity's seven view fields and three click handlers. Each required view is found by
 * id, cast to its field's type and stored, and clicks on the two detail links and the get-score
 * row are forwarded to the activity. reset nulls all seven fields.
 */
package com.brivazo.android.app.activity.user;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;

public class ScoreActivity$$ViewInjector {
	public static void inject(ButterKnife.Finder finder, final ScoreActivity target, Object source) {
		View view;
		view = finder.findRequiredView(source, 2131296909, "field 'viewDetailTextView' and method 'toDetail'");
		target.viewDetailTextView = (TextView) view;
		// The clicked view is ignored; the activity method takes no arguments.
		view.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(android.view.View p0) {
				target.toDetail();
			}
		});
		view = finder.findRequiredView(source, R.id.tv_score_tip, "field 'tvScoreTip'");
		target.tvScoreTip = (TextView) view;
		view = finder.findRequiredView(source, R.id.vv_line, "field 'vvLine'");
		// The divider is stored as a plain View with no cast, since the activity only changes its
		// visibility.
		target.vvLine = view;
		view = finder.findRequiredView(source, R.id.ll_scoredetail, "field 'llScoredetail'");
		target.llScoredetail = (LinearLayout) view;
		view = finder.findRequiredView(source, 2131296907, "field 'llGetscore' and method 'getScore'");
		target.llGetscore = (LinearLayout) view;
		view.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(android.view.View p0) {
				target.getScore();
			}
		});
		view = finder.findRequiredView(source, R.id.tv_sell_score_tip, "field 'tvSellScoreTip'");
		target.tvSellScoreTip = (TextView) view;
		view = finder.findRequiredView(source, 2131296911, "field 'tvSellScoreViewDetail' and method 'toSellDetail'");
		target.tvSellScoreViewDetail = (TextView) view;
		view.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(android.view.View p0) {
				target.toSellDetail();
			}
		});
	}
	/**
	 * Drops only the field references; the click listeners stay on the views.
	 */
	public static void reset(ScoreActivity target) {
		target.viewDetailTextView = null;
		target.tvScoreTip = null;
		target.vvLine = null;
		target.llScoredetail = null;
		target.llGetscore = null;
		target.tvSellScoreTip = null;
		target.tvSellScoreViewDetail = null;
	}
}
