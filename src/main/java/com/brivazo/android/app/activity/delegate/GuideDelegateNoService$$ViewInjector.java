/*
 * Assigns the title, alert, close and back views of GuideDelegateNoService to its fields and
 * forwards clicks on close and back to onClose and onBackClickEvent. Each lookup requires the id
 * to exist in the layout. The casts require the close view to be a TextView and the back view to
 * be an ImageView. reset nulls all four fields and leaves the listeners in place.
 */
package com.brivazo.android.app.activity.delegate;

import android.view.View;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;

public class GuideDelegateNoService$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.brivazo.android.app.activity.delegate.GuideDelegateNoService target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_msg_content_alert, "field 'tvMsgContentAlert'");
    target.tvMsgContentAlert = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_close, "field 'tvClose' and method 'onClose'");
    target.tvClose = (android.widget.TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClose(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onBackClickEvent'");
    target.ivBack = (android.widget.ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onBackClickEvent(p0);
        }
      });
  }

  public static void reset(com.brivazo.android.app.activity.delegate.GuideDelegateNoService target) {
    target.tvTitle = null;
    target.tvMsgContentAlert = null;
    target.tvClose = null;
    target.ivBack = null;
  }
}
