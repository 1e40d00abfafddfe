/*
 * Binds WechatEmptyView's five injected fields: inject looks up each view by id in source, casts
 * it to the field's type and assigns it, and reset sets all five back to null so the views can be
 * released.
 */
package com.brivazo.android.app.widget;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;

public class WechatEmptyView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final WechatEmptyView target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is missing from source,
    // so the layout must contain all five ids.
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = (ViewPagerFixed) view;
    
    view = finder.findRequiredView(source, R.id.exception_title, "field 'exceptionTitle'");
    target.exceptionTitle = (TextView) view;
    
    view = finder.findRequiredView(source, R.id.view_net_error, "field 'viewNetError'");
    target.viewNetError = (RelativeLayout) view;
    
    view = finder.findRequiredView(source, R.id.tv_page_index, "field 'tvIndex'");
    target.tvIndex = (TextView) view;
    
    view = finder.findRequiredView(source, R.id.view_empty, "field 'viewEmpty'");
    target.viewEmpty = (RelativeLayout) view;
  }

  public static void reset(WechatEmptyView target) {
    target.viewPager = null;
    target.exceptionTitle = null;
    target.viewNetError = null;
    target.tvIndex = null;
    target.viewEmpty = null;
  }
}
