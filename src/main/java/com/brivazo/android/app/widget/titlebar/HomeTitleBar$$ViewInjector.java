/*
 * Binds HomeTitleBar's four view fields to children found by id in the given source, and reset
 * sets them back to null.
 */
package com.brivazo.android.app.widget.titlebar;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;

public class HomeTitleBar$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final HomeTitleBar target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when an id is absent, so every
    // field is set once inject returns.
    view = finder.findRequiredView(source, R.id.tv_left_text, "field 'tvLeftText'");
    target.tvLeftText = (TextView) view;
    view = finder.findRequiredView(source, R.id.view_search, "field 'viewSearch'");
    target.viewSearch = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_search, "field 'tvSearch'");
    target.tvSearch = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_search, "field 'ivSearch'");
    target.ivSearch = (ImageView) view;
  }

  public static void reset(HomeTitleBar target) {
    target.tvLeftText = null;
    target.viewSearch = null;
    target.tvSearch = null;
    target.ivSearch = null;
  }
}
