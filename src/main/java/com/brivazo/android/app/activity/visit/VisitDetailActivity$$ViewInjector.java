/*
 * Binds sixteen views from VisitDetailActivity's layout to its fields and connects four click
 * handlers to its methods; reset clears the same sixteen fields again. inject looks up each view
 * by resource id through the Butter Knife Finder, casts it to the field's declared type and stores
 * it on the target. Every lookup is required, so inject can only run once the layout holding all
 * these ids is in place.
 */
package com.brivazo.android.app.activity.visit;

import android.view.View;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;

public class VisitDetailActivity$$ViewInjector {
  /**
   * source is the object the Finder searches, which is the activity itself when
   * ButterKnife.inject(this) is used. target is the object whose fields are filled. The listeners
   * capture target, so they keep calling into that same instance for as long as the views exist.
   */
  public static void inject(ButterKnife.Finder finder, final com.brivazo.android.app.activity.visit.VisitDetailActivity target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the hierarchy; the quoted text names the
    // field, and any bound method, in that error message.
    view = finder.findRequiredView(source, R.id.view_topinfo, "field 'mViewTop'");
    target.mViewTop = view;
    view = finder.findRequiredView(source, R.id.iv_brokerAvatar, "field 'mImgPeopleIcon'");
    // The cast throws ClassCastException if the layout uses a different widget type for this id.
    target.mImgPeopleIcon = (com.brivazo.android.commonutils.widget.RoundedImageView) view;
    view = finder.findRequiredView(source, R.id.tv_people_chat, "field 'mImgPeopleChat' and method 'chatToBorker'");
    target.mImgPeopleChat = (android.widget.ImageView) view;
    // The listener ignores the clicked view and only calls the target's handler, so each bound
    // handler takes no arguments.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
            android.view.View p0
        ) {
          target.chatToBorker();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_people_call, "field 'mImgPeopleCall' and method 'callBroker'");
    target.mImgPeopleCall = (android.widget.ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
            android.view.View p0
        ) {
          target.callBroker();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_brokerName, "field 'mTvPeopleName'");
    target.mTvPeopleName = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_brokerLevel, "field 'mTvPeopleLavel'");
    target.mTvPeopleLavel = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.ll_calendar_info_container, "field 'mLlCalendarInfoContainer'");
    target.mLlCalendarInfoContainer = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_property_label, "field 'mTvPropertyLabel'");
    target.mTvPropertyLabel = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_prperty_value, "field 'mTvPrpertyValue'");
    target.mTvPrpertyValue = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.ll_people_property, "field 'mLlPeopleProperty'");
    target.mLlPeopleProperty = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.vv_line, "field 'mVvLine'");
    target.mVvLine = view;
    view = finder.findRequiredView(source, R.id.ll_calendar_property, "field 'mLlCalendarProperty'");
    target.mLlCalendarProperty = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.btn_cancel_coment, "field 'mBtnCancelComent' and method 'gotoFeed'");
    target.mBtnCancelComent = (android.widget.Button) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
            android.view.View p0
        ) {
          target.gotoFeed();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_call, "field 'mBtnCall'");
    target.mBtnCall = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.ll_calendar_call, "field 'mLlCalendarCall' and method 'callCc'");
    target.mLlCalendarCall = (android.widget.LinearLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
            android.view.View p0
        ) {
          target.callCc();
        }
      });
    view = finder.findRequiredView(source, R.id.vv_line_bottom, "field 'mVvLineBottom'");
    target.mVvLineBottom = view;
  }

  /**
   * Drops the view references so the target no longer holds its views. The listeners set in inject
   * stay on the views.
   */
  public static void reset(com.brivazo.android.app.activity.visit.VisitDetailActivity target) {
    target.mViewTop = null;
    target.mImgPeopleIcon = null;
    target.mImgPeopleChat = null;
    target.mImgPeopleCall = null;
    target.mTvPeopleName = null;
    target.mTvPeopleLavel = null;
    target.mLlCalendarInfoContainer = null;
    target.mTvPropertyLabel = null;
    target.mTvPrpertyValue = null;
    target.mLlPeopleProperty = null;
    target.mVvLine = null;
    target.mLlCalendarProperty = null;
    target.mBtnCancelComent = null;
    target.mBtnCall = null;
    target.mLlCalendarCall = null;
    target.mVvLineBottom = null;
  }
}
