/*
 * Connects GuideDelegateExist to its layout by looking up three text views by id and assigning
 * them to the activity's fields. It also attaches click listeners that forward the back arrow,
 * close and contact views to the matching activity methods. reset clears only the field
 * references; the listeners stay on the views.
 */
package com.brivazo.android.app.activity.delegate;

import android.view.View;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;

public class GuideDelegateExist$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.brivazo.android.app.activity.delegate.GuideDelegateExist target, Object source) {
    View view;
    // findRequiredView fails with the given description if the id is absent from the layout, so a
    // layout missing any of these views breaks injection.
    view = finder.findRequiredView(source, R.id.tv_msg_content, "field 'tvMsgContent'");
    target.tvMsgContent = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_msg_content_alert, "field 'tvMsgContentAlert'");
    target.tvMsgContentAlert = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onBackClickEvent'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onBackClickEvent(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_close, "method 'onClose'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClose(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_contact, "method 'onContact'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onContact(p0);
        }
      });
  }

  public static void reset(com.brivazo.android.app.activity.delegate.GuideDelegateExist target) {
    target.tvMsgContent = null;
    target.tvMsgContentAlert = null;
    target.tvTitle = null;
  }
}
