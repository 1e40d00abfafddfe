/*
 * Binds the eight views of a BrokerCommentAdapter.ViewHolder from a source view by id, and can
 * null them again. ButterKnife.inject in the holder's constructor leads here, with the inflated
 * comment row as the source. reset clears the same eight fields.
 */
package com.brivazo.android.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;
import com.brivazo.android.commonutils.widget.RoundedImageView;

public class BrokerCommentAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final BrokerCommentAdapter.ViewHolder target, Object source) {
    View view;
    // Every lookup is required. A missing id stops binding with an error naming the quoted field,
    // so each id here must exist in the comment row layout.
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'");
    target.ivAvatar = (RoundedImageView) view;
    view = finder.findRequiredView(source, R.id.tv_comment_name, "field 'tvCommentName'");
    target.tvCommentName = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_level_type, "field 'ivLevelType'");
    // This is a plain ImageView, unlike the rounded avatar above. The adapter sets its drawable to
    // the review level icon.
    target.ivLevelType = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_level_type, "field 'tvLevelType'");
    target.tvLevelType = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_comment_top, "field 'llCommentTop'");
    target.llCommentTop = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_comment_content, "field 'tvCommentContent'");
    target.tvCommentContent = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_comment_time, "field 'tvCommentTime'");
    target.tvCommentTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_container, "field 'rlContainer'");
    target.rlContainer = (RelativeLayout) view;
  }

  /**
   * Nulls every field that inject set, dropping the holder's references to the row's views.
   */
  public static void reset(BrokerCommentAdapter.ViewHolder target) {
    target.ivAvatar = null;
    target.tvCommentName = null;
    target.ivLevelType = null;
    target.tvLevelType = null;
    target.llCommentTop = null;
    target.tvCommentContent = null;
    target.tvCommentTime = null;
    target.rlContainer = null;
  }
}
