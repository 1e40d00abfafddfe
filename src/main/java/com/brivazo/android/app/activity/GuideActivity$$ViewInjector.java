/*
 * Binds GuideActivity's five views by id and makes tv_start both a field and a click target.
 * inject casts each view it looks up to its field type, and reset nulls all five fields.
 */
package com.brivazo.android.app.activity;

import android.view.SurfaceView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;

public class GuideActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final GuideActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.surfaceView, "field 'surfaceView'");
    target.surfaceView = (SurfaceView) view;
    // tv_start is stored and also gets a listener that passes the clicked view on to startApp.
    view = finder.findRequiredView(source, R.id.tv_start, "field 'tvStart' and method 'startApp'");
    target.tvStart = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.startApp(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_tip, "field 'tvTip'");
    target.tvTip = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_bg, "field 'rlBg'");
    target.rlBg = (RelativeLayout) view;
  }

  /**
   * The tv_start click listener is not removed here, only the field.
   */
  public static void reset(GuideActivity target) {
    target.surfaceView = null;
    target.tvStart = null;
    target.tvTip = null;
    target.tvTitle = null;
    target.rlBg = null;
  }
}
