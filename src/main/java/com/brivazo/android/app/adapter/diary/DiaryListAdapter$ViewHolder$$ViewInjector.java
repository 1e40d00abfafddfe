/*
 * Binds each view field of the diary row holder to its view in an inflated row, and clears those
 * fields again. inject looks up each of the 24 ids through the finder on the given source, casts
 * the view to the field's declared type and stores it on the holder. reset nulls the same 24
 * fields. The holder's constructor runs ButterKnife.inject, which leads to inject, so every field
 * is set before the adapter first reads it.
 */
package com.brivazo.android.app.adapter.diary;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;
import com.brivazo.android.app.widget.ChildListView;
import com.brivazo.android.app.widget.TextLabel;
import com.brivazo.android.commonutils.widget.RoundedImageView;
import com.brivazo.android.libs.widget.OptimizeGridView;

public class DiaryListAdapter$ViewHolder$$ViewInjector {
  /**
   * findRequiredView fails with an error that includes the given field description when the id is
   * not under source. A layout that lacks any of these ids therefore breaks row creation instead
   * of leaving a null field. Each cast throws ClassCastException if the layout uses a widget of
   * another type for that id.
   */
  public static void inject(ButterKnife.Finder finder, final DiaryListAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.diary_client_avatar, "field 'avatar'");
    target.avatar = (RoundedImageView) view;
    view = finder.findRequiredView(source, R.id.diary_client_name, "field 'name'");
    target.name = (TextView) view;
    view = finder.findRequiredView(source, R.id.diary_client_desc, "field 'desc'");
    target.desc = (TextView) view;
    view = finder.findRequiredView(source, R.id.diary_client_demand, "field 'demand'");
    target.demand = (TextView) view;
    view = finder.findRequiredView(source, R.id.diary_client_content, "field 'content'");
    target.content = (TextLabel) view;
    view = finder.findRequiredView(source, R.id.diary_client_update_time, "field 'updateTime'");
    target.updateTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.diary_client_support, "field 'support'");
    target.support = (TextView) view;
    view = finder.findRequiredView(source, R.id.diary_client_content_isshowall, "field 'showFlag'");
    target.showFlag = (TextView) view;
    view = finder.findRequiredView(source, R.id.diary_client_delete, "field 'delete'");
    target.delete = (TextView) view;
    view = finder.findRequiredView(source, R.id.diary_client_support_name, "field 'supportName'");
    target.supportName = (TextView) view;
    // vvBottomLine and supportDivider are stored without a cast because their fields are typed as
    // plain View. Any widget under these ids is accepted.
    view = finder.findRequiredView(source, R.id.vv_bottom_line, "field 'vvBottomLine'");
    target.vvBottomLine = view;
    view = finder.findRequiredView(source, R.id.view_bottom, "field 'viewBottom'");
    target.viewBottom = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.diary_client_info_layout, "field 'clientInfoLayout'");
    target.clientInfoLayout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.diary_my_time, "field 'myCreateTime'");
    target.myCreateTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.diary_opt_grid, "field 'optGrid'");
    target.optGrid = (OptimizeGridView) view;
    view = finder.findRequiredView(source, R.id.diary_client_forbid, "field 'forbidFlag'");
    target.forbidFlag = (TextView) view;
    view = finder.findRequiredView(source, R.id.diary_comment_list, "field 'commentListView'");
    target.commentListView = (ChildListView) view;
    view = finder.findRequiredView(source, R.id.diary_more, "field 'diaryMore'");
    target.diaryMore = (ImageView) view;
    view = finder.findRequiredView(source, R.id.diary_comment, "field 'diaryComment'");
    target.diaryComment = (TextView) view;
    view = finder.findRequiredView(source, R.id.support_comment_layout, "field 'suppOrCommentLayout'");
    target.suppOrCommentLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.support_avatar, "field 'supportAvatar'");
    target.supportAvatar = (RoundedImageView) view;
    view = finder.findRequiredView(source, R.id.diary_client_support_name_layout, "field 'supportNameLayout'");
    target.supportNameLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.diary_is_show_all_comment, "field 'isShowAllCommentTv'");
    target.isShowAllCommentTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.diary_support_divider, "field 'supportDivider'");
    target.supportDivider = view;
  }

  /**
   * Nulls the fields in the order inject set them, so the holder no longer holds references to the
   * row's views. The holder must be injected again before the adapter touches any field after
   * this.
   */
  public static void reset(DiaryListAdapter.ViewHolder target) {
    target.avatar = null;
    target.name = null;
    target.desc = null;
    target.demand = null;
    target.content = null;
    target.updateTime = null;
    target.support = null;
    target.showFlag = null;
    target.delete = null;
    target.supportName = null;
    target.vvBottomLine = null;
    target.viewBottom = null;
    target.clientInfoLayout = null;
    target.myCreateTime = null;
    target.optGrid = null;
    target.forbidFlag = null;
    target.commentListView = null;
    target.diaryMore = null;
    target.diaryComment = null;
    target.suppOrCommentLayout = null;
    target.supportAvatar = null;
    target.supportNameLayout = null;
    target.isShowAllCommentTv = null;
    target.supportDivider = null;
  }
}
