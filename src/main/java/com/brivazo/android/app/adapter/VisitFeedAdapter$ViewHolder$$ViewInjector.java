/*
 * Connects each view in a visit-feed list row to its ViewHolder field by view id, using
 * ButterKnife's Finder. `inject` fills the fields when a holder is built, and `reset` clears them
 * again.
 */
package com.brivazo.android.app.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;
import com.brivazo.android.commonutils.widget.RoundedImageView;

public class VisitFeedAdapter$ViewHolder$$ViewInjector
{
  /**
   * Each id is looked up in turn with `findRequiredView`, which fails when the id is missing from
   * the row. The quoted text names the field for that failure. Each result is cast to the field's
   * declared type, so a view of another class at that id fails on the cast.
   */
  public static void inject(ButterKnife.Finder finder, final VisitFeedAdapter.ViewHolder target, Object source)
  {
    View localView = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = ((TextView)localView);
    localView = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = ((TextView)localView);
    localView = finder.findRequiredView(source, R.id.iv_broker_avatar, "field 'ivBrokerAvatar'");
    target.ivBrokerAvatar = ((RoundedImageView)localView);
    localView = finder.findRequiredView(source, R.id.tv_broker_name, "field 'tvBrokerName'");
    target.tvBrokerName = ((TextView)localView);
    localView = finder.findRequiredView(source, R.id.tv_broker_chat, "field 'tvBrokerChat'");
    target.tvBrokerChat = ((TextView)localView);
    localView = finder.findRequiredView(source, R.id.view_broker, "field 'viewBroker'");
    target.viewBroker = localView;
  }

  /**
   * Sets every field that `inject` filled back to null, so the holder no longer refers to the
   * row's views.
   */
  public static void reset(VisitFeedAdapter.ViewHolder target)
  {
    target.tvContent = null;
    target.tvTime = null;
    target.ivBrokerAvatar = null;
    target.tvBrokerName = null;
    target.tvBrokerChat = null;
    target.viewBroker = null;
  }
}
