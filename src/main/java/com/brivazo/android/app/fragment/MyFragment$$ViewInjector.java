/*
 * Binds MyFragment's view fields and click handlers to views found under a source object. inject
 * looks up each id through the ButterKnife Finder, casts it to the field's type and stores it in
 * the target. For eight of the views it also attaches a listener that calls a no-argument method
 * on the target. reset nulls every field that inject sets, so the fragment stops referring to
 * views it no longer shows. inject must run after the layout holding these ids has been inflated.
 */
package com.brivazo.android.app.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;

public class MyFragment$$ViewInjector {
  /**
   * source is the object the Finder searches; MyFragment passes its inflated root view. target is
   * final because the anonymous listeners capture it.
   */
  public static void inject(ButterKnife.Finder finder, final MyFragment target, Object source) {
    // A single local is reused for every lookup; each lookup is assigned before it is used.
    View view;
    // findRequiredView throws if the id is absent under source; the description string names the
    // field in that error.
    view = finder.findRequiredView(source, R.id.tv_wished_prop, "field 'mTvWishedProp'");
    // The cast throws ClassCastException if the layout uses a different widget type for this id.
    target.mTvWishedProp = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_visit, "field 'mTvVisit'");
    target.mTvVisit = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_delegrate, "field 'mTvDelegrate'");
    target.mTvDelegrate = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_wished_num, "field 'mTvWishedNum'");
    target.mTvWishedNum = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_visit_num, "field 'mTvVisitNum'");
    target.mTvVisitNum = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_delegrate_num, "field 'mTvDelegrateNum'");
    target.mTvDelegrateNum = (TextView) view;
    // This view is both stored in a field and given a click handler, as the description string
    // states.
    view = finder.findRequiredView(source, R.id.ll_wish, "field 'mLlWish' and method 'onWishedPropClick'");
    target.mLlWish = (LinearLayout) view;
    // The listener ignores the clicked view and just forwards to the target method, which takes no
    // arguments.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onWishedPropClick();
        }
      });
    // Same pattern as ll_wish: store the layout, then route clicks to visitList.
    view = finder.findRequiredView(source, R.id.ll_visit, "field 'mLlVisit' and method 'visitList'");
    target.mLlVisit = (LinearLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.visitList();
        }
      });
    // Clicks on the delegate row go to delegrateList.
    view = finder.findRequiredView(source, R.id.ll_delegrate, "field 'mLlDelegrate' and method 'delegrateList'");
    target.mLlDelegrate = (LinearLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.delegrateList();
        }
      });
    // A TextView can take clicks too; taps here call connectList.
    view = finder.findRequiredView(source, R.id.tv_connect, "field 'mTvConnect' and method 'connectList'");
    target.mTvConnect = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.connectList();
        }
      });
    // Taps on the settings text call settingList.
    view = finder.findRequiredView(source, R.id.tv_setting, "field 'mTvSetting' and method 'settingList'");
    target.mTvSetting = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.settingList();
        }
      });
    // The top info header is a RelativeLayout, and its clicks call topInfo.
    view = finder.findRequiredView(source, R.id.rl_topinfo, "field 'mRlTopinfo' and method 'topInfo'");
    target.mRlTopinfo = (RelativeLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.topInfo();
        }
      });
    // The views from here up to ll_like are display-only and get no listeners.
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_score, "field 'mTvScore'");
    target.mTvScore = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_label, "field 'mTvLabel'");
    target.mTvLabel = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_image, "field 'mIvImage'");
    target.mIvImage = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_wechat, "field 'mIvWechat'");
    target.mIvWechat = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_mobile, "field 'mIvMobile'");
    target.mIvMobile = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_login, "field 'mTvLogin'");
    target.mTvLogin = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_tip_login, "field 'mTipLogin'");
    target.mTipLogin = (TextView) view;
    // The like and dislike rows each get a handler; the label TextViews inside them are bound
    // separately below.
    view = finder.findRequiredView(source, R.id.ll_like, "field 'llLike' and method 'like'");
    target.llLike = (LinearLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.like();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_dislike, "field 'llDislike' and method 'dislike'");
    target.llDislike = (LinearLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.dislike();
        }
      });
    // The last two lookups are the tag label texts that MyFragment fills from HomeData.
    view = finder.findRequiredView(source, R.id.tv_like_label, "field 'tvLikeLabel'");
    target.tvLikeLabel = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_dislike_label, "field 'tvDislikeLabel'");
    target.tvDislikeLabel = (TextView) view;
  }

  /**
   * Nulls all 24 fields set by inject. The listeners already attached stay on the views
   * themselves.
   */
  public static void reset(MyFragment target) {
    target.mTvWishedProp = null;
    target.mTvVisit = null;
    target.mTvDelegrate = null;
    target.mTvWishedNum = null;
    target.mTvVisitNum = null;
    target.mTvDelegrateNum = null;
    target.mLlWish = null;
    target.mLlVisit = null;
    target.mLlDelegrate = null;
    target.mTvConnect = null;
    target.mTvSetting = null;
    target.mRlTopinfo = null;
    target.mTvName = null;
    target.mTvScore = null;
    target.mTvLabel = null;
    target.mIvImage = null;
    target.mIvWechat = null;
    target.mIvMobile = null;
    target.mTvLogin = null;
    target.mTipLogin = null;
    target.llLike = null;
    target.llDislike = null;
    target.tvLikeLabel = null;
    target.tvDislikeLabel = null;
  }
}
