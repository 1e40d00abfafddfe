/*
 * Binds UserInfoActivity's five view fields to views found by id in a source, and routes clicks on
 * the mobile row to the activity's modifyMobile handler; reset clears those fields again.
 */
package com.brivazo.android.app.activity.user;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;
import com.brivazo.android.commonutils.widget.RoundedImageView;

public class UserInfoActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final UserInfoActivity target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent, and the quoted text
    // names the field in that failure; each cast then requires the layout's view to be that type.
    view = finder.findRequiredView(source, R.id.iv_image, "field 'ivImage'");
    target.ivImage = (RoundedImageView) view;
    view = finder.findRequiredView(source, R.id.tv_name_value, "field 'tvName'");
    target.tvName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_mobile_label, "field 'tvMobileLabel'");
    target.tvMobileLabel = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_mobile_value, "field 'tvMobileValue'");
    target.tvMobileValue = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_modify_mobile, "field 'llModifyMobile' and method 'modifyMobile'");
    target.llModifyMobile = (LinearLayout) view;
    // The anonymous listener captures target, which is why the parameter is final.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.modifyMobile(p0);
        }
      });
  }

  /**
   * Only the fields are nulled; the click listener stays on the view.
   */
  public static void reset(UserInfoActivity target) {
    target.ivImage = null;
    target.tvName = null;
    target.tvMobileLabel = null;
    target.tvMobileValue = null;
    target.llModifyMobile = null;
  }
}
