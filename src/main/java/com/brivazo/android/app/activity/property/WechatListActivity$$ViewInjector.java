/*
 * Binds the four views that WechatListActivity needs. inject looks up each view in source by its
 * layout id through the Finder and casts it into the matching field of target. reset sets the same
 * fields back to null.
 */
package com.brivazo.android.app.activity.property;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;
import com.brivazo.android.app.widget.WechatEmptyView;
import com.brivazo.android.app.widget.titlebar.TitleBar;

public class WechatListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.brivazo.android.app.activity.property.WechatListActivity target, Object source) {
    View view;
    // ButterKnife puts the description string in its error when the id is missing. Each cast must
    // match the view class that the layout declares.
    view = finder.findRequiredView(source, R.id.lv_chat_session, "field 'lvChatSession'");
    target.lvChatSession = (ListView) view;
    view = finder.findRequiredView(source, R.id.titlebar, "field 'titlebar'");
    target.titlebar = (TitleBar) view;
    view = finder.findRequiredView(source, R.id.wechatEmptyView, "field 'wechatEmptyView'");
    target.wechatEmptyView = (WechatEmptyView) view;
    view = finder.findRequiredView(source, R.id.view_loading, "field 'viewLoading'");
    target.viewLoading = (RelativeLayout) view;
  }

  /**
   * This runs through ButterKnife.reset in the activity's onDestroy, so inject must run again
   * before these fields are used.
   */
  public static void reset(com.brivazo.android.app.activity.property.WechatListActivity target) {
    target.lvChatSession = null;
    target.titlebar = null;
    target.wechatEmptyView = null;
    target.viewLoading = null;
  }
}
