/*
 * Binds the `CommunityPropertyActivity` view fields to their layout ids through ButterKnife's
 * Finder, and wires the back row and the unread row to the activity's click methods. `reset` nulls
 * the same five fields again. `findRequiredView` fails with the quoted field description when a
 * view is missing from the layout.
 */
package com.brivazo.android.app.activity.property;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;

public class CommunityPropertyActivity$$ViewInjector {
  /**
   * `target` is declared final so that the anonymous listeners below can capture it and call back
   * into the activity.
   */
  public static void inject(ButterKnife.Finder finder, final CommunityPropertyActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = (FrameLayout) view;
    // The same view is stored as a field and also becomes the click source, so the description
    // names both the field and the method.
    view = finder.findRequiredView(source, R.id.ll_back, "field 'actionBarBack' and method 'onBackClick'");
    target.actionBarBack = (LinearLayout) view;
    // The clicked view `p0` is ignored; each click calls `onBackClick` on the captured activity.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onBackClick();
        }
      });
    view = finder.findRequiredView(source, R.id.action_bar_title, "field 'actionBarTitle'");
    target.actionBarTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_unread_wechat, "field 'unreadWechat' and method 'onUnreadWechatClick'");
    target.unreadWechat = (RelativeLayout) view;
    // Clicks on the unread row go to `onUnreadWechatClick`, while its count text is bound
    // separately below.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onUnreadWechatClick();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_wechat_unread, "field 'wechatUnread'");
    target.wechatUnread = (TextView) view;
  }

  /**
   * Clears every field that `inject` set, so the activity stops referencing the old views.
   */
  public static void reset(CommunityPropertyActivity target) {
    target.container = null;
    target.actionBarBack = null;
    target.actionBarTitle = null;
    target.unreadWechat = null;
    target.wechatUnread = null;
  }
}
