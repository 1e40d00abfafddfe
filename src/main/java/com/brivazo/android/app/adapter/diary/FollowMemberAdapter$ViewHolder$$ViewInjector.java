/*
 * Binds the four child views of a follow-member list row into a FollowMemberAdapter.ViewHolder,
 * and clears them again. inject looks up each id under source through the ButterKnife finder and
 * casts it to the field's type. reset nulls the same four fields.
 */
package com.brivazo.android.app.adapter.diary;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;
import com.brivazo.android.app.widget.FollowButtonView;

public class FollowMemberAdapter$ViewHolder$$ViewInjector
{
  /**
   * findRequiredView reports the quoted field description when an id is absent from the row.
   */
  public static void inject(ButterKnife.Finder finder, final FollowMemberAdapter.ViewHolder target, Object source)
  {
    target.ivAvatar = ((ImageView)finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'"));
    target.tvName = ((TextView)finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"));
    target.tvTime = ((TextView)finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'"));
    target.btn = ((FollowButtonView)finder.findRequiredView(source, R.id.followBtn, "field 'btn'"));
  }

  public static void reset(FollowMemberAdapter.ViewHolder target)
  {
    target.ivAvatar = null;
    target.tvName = null;
    target.tvTime = null;
    target.btn = null;
  }
}
