/*
 * Generated ButterKnife binder for a single district row. inject finds tv_name, iv_hint,
 * view_container and block_container inside the inflated row passed as source and stores them on
 * the ViewHolder, and reset nulls those four fields. No listeners are attached here; the activity
 * wires the row's taps itself.
 */
package com.brivazo.android.app.activity.newland;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;
import com.brivazo.android.libs.widget.AutoDivideView;

public class GuideLocation2Activity$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.brivazo.android.app.activity.newland.GuideLocation2Activity.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_hint, "field 'ivHint'");
    target.ivHint = (ImageView) view;
    view = finder.findRequiredView(source, R.id.view_container, "field 'viewContainer'");
    target.viewContainer = (RelativeLayout) view;
    // The block container is cast to AutoDivideView, the container the activity fills with block
    // labels.
    view = finder.findRequiredView(source, R.id.block_container, "field 'blockContainer'");
    target.blockContainer = (AutoDivideView) view;
  }

  public static void reset(com.brivazo.android.app.activity.newland.GuideLocation2Activity.ViewHolder target) {
    target.tvName = null;
    target.ivHint = null;
    target.viewContainer = null;
    target.blockContainer = null;
  }
}
