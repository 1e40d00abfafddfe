/*
 * Binds the settings screen's views and click handlers onto a SettingsActivity, and can clear the
 * view fields again. inject looks up each id in source through the ButterKnife finder and stores
 * the cast view in the matching field of target. For clickable rows it also installs a listener
 * that passes the clicked view to the named activity method. reset only nulls the stored fields,
 * so it belongs after inject, and the listeners stay on their views.
 */
package com.brivazo.android.app.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;
import com.brivazo.android.app.widget.Switch;

public class SettingsActivity$$ViewInjector {
  /**
   * target is final so the anonymous listeners can capture it, and every click calls back into
   * this same activity instance. findRequiredView fails with an error naming the quoted field or
   * method when an id is missing, so every id here must exist in the layout the activity set
   * before injecting.
   */
  public static void inject(ButterKnife.Finder finder, final SettingsActivity target, Object source) {
    View view;
    // The same looked-up view both fills llLoginout and receives the listener, so a click on the
    // log-out row runs loginout with that row as its argument.
    view = finder.findRequiredView(source, R.id.ll_loginout, "field 'llLoginout' and method 'loginout'");
    target.llLoginout = (LinearLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.loginout(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_host, "field 'll_host' and method 'switchHost'");
    target.ll_host = (LinearLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.switchHost(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_host_value, "field 'tv_host_value'");
    target.tv_host_value = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_secret_door, "field 'll_secret_door'");
    target.ll_secret_door = (LinearLayout) view;
    // vvLine and vvLineBottom are stored as plain View without a cast, so any view type at these
    // ids is accepted.
    view = finder.findRequiredView(source, R.id.vv_line, "field 'vvLine'");
    target.vvLine = view;
    view = finder.findRequiredView(source, R.id.vv_line_bottom, "field 'vvLineBottom'");
    target.vvLineBottom = view;
    view = finder.findRequiredView(source, R.id.tv_update_label, "field 'tvUpdateLabel'");
    target.tvUpdateLabel = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_update_value, "field 'tvUpdateValue'");
    target.tvUpdateValue = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_check_update, "field 'llCheckUpdate' and method 'checkUpdate'");
    target.llCheckUpdate = (LinearLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.checkUpdate(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_about_label, "field 'tvAboutLabel'");
    target.tvAboutLabel = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_about_value, "field 'tvAboutValue'");
    target.tvAboutValue = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_about_us, "field 'llAboutUs' and method 'aboutus'");
    target.llAboutUs = (LinearLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.aboutus(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_agreement, "field 'llAgreement' and method 'agreement'");
    target.llAgreement = (LinearLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.agreement(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_loginout, "field 'tvLoginout'");
    target.tvLoginout = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_version, "field 'tvVersion'");
    target.tvVersion = (TextView) view;
    // swGreet is cast to the app's own Switch widget and driven by a click listener, not a
    // checked-state listener; setGreetStatus then reads isChecked itself.
    view = finder.findRequiredView(source, R.id.sw_greet, "field 'swGreet' and method 'setGreetStatus'");
    target.swGreet = (Switch) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.setGreetStatus(p0);
        }
      });
    // ll_pushset, ll_feed and ll_go_market get click methods but no fields, which is why reset
    // does not touch them.
    view = finder.findRequiredView(source, R.id.ll_pushset, "method 'setPushSettings'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.setPushSettings(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_feed, "method 'feedback'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.feedback(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_go_market, "method 'goMarket'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.goMarket(p0);
        }
      });
  }

  /**
   * Nulls exactly the 16 fields that inject assigned, so the activity no longer holds those view
   * references; the click listeners set by inject remain on their views.
   */
  public static void reset(SettingsActivity target) {
    target.llLoginout = null;
    target.ll_host = null;
    target.tv_host_value = null;
    target.ll_secret_door = null;
    target.vvLine = null;
    target.vvLineBottom = null;
    target.tvUpdateLabel = null;
    target.tvUpdateValue = null;
    target.llCheckUpdate = null;
    target.tvAboutLabel = null;
    target.tvAboutValue = null;
    target.llAboutUs = null;
    target.llAgreement = null;
    target.tvLoginout = null;
    target.tvVersion = null;
    target.swGreet = null;
  }
}
