/*
 * Binds the eleven child views of a support-notice row into a SupportNoticeAdapter.ViewHolder, and
 * reset nulls those same eleven fields. inject finds each id under source through the ButterKnife
 * finder and casts it to the field's declared type. iv_item_support is kept as a plain View, so
 * any widget type in the layout works for it.
 */
package com.brivazo.android.app.adapter.diary;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;
import com.brivazo.android.commonutils.widget.RoundedImageView;

public class SupportNoticeAdapter$ViewHolder$$ViewInjector
{
  /**
   * Each lookup is by id within the same source, so the order of the calls does not matter.
   * findRequiredView reports the quoted field name when an id is absent.
   */
  public static void inject(ButterKnife.Finder finder, final SupportNoticeAdapter.ViewHolder target, Object source)
  {
    target.viewComment = ((LinearLayout)finder.findRequiredView(source, R.id.view_comment, "field 'viewComment'"));
    target.viewSupports = ((RelativeLayout)finder.findRequiredView(source, R.id.view_supports, "field 'viewSupports'"));
    target.tvItemSupportFollowsNoteName = ((TextView)finder.findRequiredView(source, R.id.tv_item_support_follows_note_name, "field 'tvItemSupportFollowsNoteName'"));
    target.tvItemSupportFollowsNoteDate = ((TextView)finder.findRequiredView(source, R.id.tv_item_support_follows_note_date, "field 'tvItemSupportFollowsNoteDate'"));
    target.viewSupportFollows = ((RelativeLayout)finder.findRequiredView(source, R.id.view_support_follows, "field 'viewSupportFollows'"));
    // The cast requires the layout to declare a RoundedImageView, or a subclass of it, at
    // iv_item_support_note_avatar.
    target.ivItemSupportNoteAvatar = ((RoundedImageView)finder.findRequiredView(source, R.id.iv_item_support_note_avatar, "field 'ivItemSupportNoteAvatar'"));
    target.tvItemSupportNoteName = ((TextView)finder.findRequiredView(source, R.id.tv_item_support_note_name, "field 'tvItemSupportNoteName'"));
    target.tvItemSupportNoteDate = ((TextView)finder.findRequiredView(source, R.id.tv_item_support_note_date, "field 'tvItemSupportNoteDate'"));
    target.tvItemSupporCommentContent = ((TextView)finder.findRequiredView(source, R.id.tv_item_support_comment_content, "field 'tvItemSupporCommentContent'"));
    target.tvItemSupportNoteContext = ((TextView)finder.findRequiredView(source, R.id.tv_item_support_note_context, "field 'tvItemSupportNoteContext'"));
    target.ivIcon = ((View)finder.findRequiredView(source, R.id.iv_item_support, "field 'ivIcon'"));
  }

  /**
   * Clears every reference so that the holder no longer keeps the row's views reachable.
   */
  public static void reset(SupportNoticeAdapter.ViewHolder target)
  {
    target.viewComment = null;
    target.viewSupports = null;
    target.tvItemSupportFollowsNoteName = null;
    target.tvItemSupportFollowsNoteDate = null;
    target.viewSupportFollows = null;
    target.ivItemSupportNoteAvatar = null;
    target.tvItemSupportNoteName = null;
    target.tvItemSupportNoteDate = null;
    target.tvItemSupporCommentContent = null;
    target.tvItemSupportNoteContext = null;
    target.ivIcon = null;
  }
}
