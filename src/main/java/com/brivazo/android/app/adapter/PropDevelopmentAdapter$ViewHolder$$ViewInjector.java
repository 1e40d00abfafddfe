/*
 * Finds the avatar, time and content views of a development-record row by id and stores them in
 * the holder; reset nulls the same three fields. Each id must exist in the row layout, or the
 * finder fails with a message naming the field.
 */
package com.brivazo.android.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;

public class PropDevelopmentAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PropDevelopmentAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_broker_avatar, "field 'ivBrokerAvatar'");
    target.ivBrokerAvatar = (ImageView) view;

    view = finder.findRequiredView(source, R.id.tv_time, "field 'timeTv'");
    target.timeTv = (TextView) view;

    view = finder.findRequiredView(source, R.id.tv_content, "field 'contentTv'");
    target.contentTv = (TextView) view;
  }

  /**
   * Clears every field that inject sets.
   */
  public static void reset(PropDevelopmentAdapter.ViewHolder target) {
    target.ivBrokerAvatar = null;
    target.timeTv = null;
    target.contentTv = null;
  }
}
