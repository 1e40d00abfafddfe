/*
 * Binds the four views that WechatFragment declares with @InjectView to its package-visible
 * fields, and clears them again. inject looks up each id in source through the ButterKnife Finder
 * and casts the view to the field's type. reset sets all four fields back to null.
 */
package com.brivazo.android.app.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;
import com.brivazo.android.app.widget.WechatEmptyView;
import com.brivazo.android.app.widget.titlebar.TitleBar;

public class WechatFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, WechatFragment target, Object source) {
    View view;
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
   * Called through ButterKnife.reset from the fragment's onDestroyView, so the fragment stops
   * referring to views of a destroyed layout.
   */
  public static void reset(WechatFragment target) {
    target.lvChatSession = null;
    target.titlebar = null;
    target.wechatEmptyView = null;
    target.viewLoading = null;
  }
}
