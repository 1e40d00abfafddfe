/*
 * Binds the three views of a GuideHouseTypeActivity and wires clicks: tv_submit calls submit() and
 * iv_back calls back(). reset nulls the fields but leaves the listeners set on the views.
 */
package com.brivazo.android.app.activity.newland;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;
import com.brivazo.android.libs.widget.AutoDivideView;

public class GuideHouseTypeActivity$$ViewInjector {
  /**
   * target is final so the anonymous click listeners can capture it.
   */
  public static void inject(ButterKnife.Finder finder, final GuideHouseTypeActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.houseType_container, "field 'houseTypeContainer'");
    target.houseTypeContainer = (AutoDivideView) view;
    // The description names both the field and the method bound to this view.
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'submit'");
    target.tvSubmit = (TextView) view;
    // Each click on tv_submit calls target.submit().
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.submit();
        }
      });
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'back'");
    target.ivBack = (ImageView) view;
    // Each click on iv_back calls target.back(), which goes through onBackPressed.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.back();
        }
      });
  }

  public static void reset(GuideHouseTypeActivity target) {
    target.houseTypeContainer = null;
    target.tvSubmit = null;
    target.ivBack = null;
  }
}
