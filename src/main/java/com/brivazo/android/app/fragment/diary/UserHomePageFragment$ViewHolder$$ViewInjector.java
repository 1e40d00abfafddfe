/*
 * Binds the fourteen fields of the fragment's ViewHolder from the layout that renderView inflates,
 * and reset sets the same fourteen fields back to null. Each lookup requires its view to exist, so
 * a layout without any listed id stops the ViewHolder constructor from completing.
 */
package com.brivazo.android.app.fragment.diary;

import android.view.View;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;

public class UserHomePageFragment$ViewHolder$$ViewInjector {
  /**
   * source is the root view handed to the ViewHolder constructor; each field is assigned on its
   * own, so the order of the lookups carries no meaning.
   */
  public static void inject(ButterKnife.Finder finder, final com.brivazo.android.app.fragment.diary.UserHomePageFragment.ViewHolder target, Object source) {
    View view;
    // Each cast must match the widget class the layout declares for that id, or a
    // ClassCastException is thrown here during injection.
    view = finder.findRequiredView(source, R.id.iv_client_avatar, "field 'ivClientAvatar'");
    target.ivClientAvatar = (com.brivazo.android.commonutils.widget.RoundedImageView) view;
    view = finder.findRequiredView(source, R.id.tv_client_demand, "field 'tvClientDemand'");
    target.tvClientDemand = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_client_like, "field 'tvClientLike'");
    target.tvClientLike = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_client_dislike, "field 'tvClientDislike'");
    target.tvClientDislike = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_client_name, "field 'tvClientName'");
    target.tvClientName = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_client_follows, "field 'tvClientFollows'");
    target.tvClientFollows = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_client_fans, "field 'tvClientFans'");
    target.tvClientFans = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.view_client_follow, "field 'viewClientFollow'");
    target.viewClientFollow = (com.brivazo.android.app.widget.FollowButtonView) view;
    view = finder.findRequiredView(source, R.id.tv_diary_alert_msg, "field 'tvAlertMsgView'");
    target.tvAlertMsgView = (android.widget.TextView) view;
    // This is the block renderView shows or hides depending on whether the page response held a
    // wantBuy object.
    view = finder.findRequiredView(source, R.id.layout_user_diary_homepage_demands, "field 'layoutUserDiaryHomepageDemands'");
    target.layoutUserDiaryHomepageDemands = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.id_stickynavlayout_topview, "field 'idStickynavlayoutTopview'");
    target.idStickynavlayoutTopview = (android.widget.LinearLayout) view;
    // The tab strip and the pager are bound separately here; renderView links them afterwards
    // through tabs.setViewPager.
    view = finder.findRequiredView(source, R.id.id_stickynavlayout_indicator, "field 'tabs'");
    target.tabs = (com.brivazo.android.app.widget.PagerSlidingTabStrip) view;
    view = finder.findRequiredView(source, R.id.id_stickynavlayout_viewpager, "field 'viewPager'");
    target.viewPager = (android.support.v4.view.ViewPager) view;
    view = finder.findRequiredView(source, R.id.layout_user_diary_nav, "field 'layoutUserDiaryNav'");
    target.layoutUserDiaryNav = (com.brivazo.android.app.widget.StickyNavLayout) view;
  }

  /**
   * Only references to views are cleared; the holder keeps no other state.
   */
  public static void reset(com.brivazo.android.app.fragment.diary.UserHomePageFragment.ViewHolder target) {
    target.ivClientAvatar = null;
    target.tvClientDemand = null;
    target.tvClientLike = null;
    target.tvClientDislike = null;
    target.tvClientName = null;
    target.tvClientFollows = null;
    target.tvClientFans = null;
    target.viewClientFollow = null;
    target.tvAlertMsgView = null;
    target.layoutUserDiaryHomepageDemands = null;
    target.idStickynavlayoutTopview = null;
    target.tabs = null;
    target.viewPager = null;
    target.layoutUserDiaryNav = null;
  }
}
