/*
 * Binds GuideLoginActivity's guest-access layout and routes clicks on the logo, WeChat login and
 * phone login views to onLogoClick, weixinLogin and phoneLogin. Only the guest layout is kept as a
 * field, so reset clears only that one.
 */
package com.brivazo.android.app.activity.newland;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;

public class GuideLoginActivity$$ViewInjector {
  /**
   * Each findRequiredView fails with the quoted description if the id is missing. The three
   * clickable views get listeners but are not stored on the target.
   */
  public static void inject(ButterKnife.Finder finder, final com.brivazo.android.app.activity.newland.GuideLoginActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_access_guest, "field 'tvAccessGuest'");
    target.tvAccessGuest = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.iv_logo, "method 'onLogoClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onLogoClick();
        }
      });
    view = finder.findRequiredView(source, R.id.view_weixin_login, "method 'weixinLogin'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.weixinLogin();
        }
      });
    view = finder.findRequiredView(source, R.id.view_phone_login, "method 'phoneLogin'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.phoneLogin();
        }
      });
  }
  /**
   * Only the stored guest layout is nulled. The click listeners set in inject are not removed.
   */
  public static void reset(com.brivazo.android.app.activity.newland.GuideLoginActivity target) {
    target.tvAccessGuest = null;
  }
}
