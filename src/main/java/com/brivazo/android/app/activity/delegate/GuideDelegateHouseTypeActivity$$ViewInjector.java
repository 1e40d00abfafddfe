/*
 * Looks up the title, tips, submit and house type container views of
 * GuideDelegateHouseTypeActivity and stores them in its fields. It wires the submit view to
 * onNextClickEvent and the back arrow to onBackClickEvent. reset nulls the four field references
 * but leaves the click listeners on the views.
 */
package com.brivazo.android.app.activity.delegate;

import android.view.View;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;

public class GuideDelegateHouseTypeActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.brivazo.android.app.activity.delegate.GuideDelegateHouseTypeActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.houseType_container, "field 'houseTypeContainer'");
    // The cast requires the container in the layout to be an AutoDivideView.
    target.houseTypeContainer = (com.brivazo.android.libs.widget.AutoDivideView) view;
    // The submit view is both stored and given a listener, since the activity enables and disables
    // it as labels are selected.
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onNextClickEvent'");
    target.tvSubmit = (android.widget.TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onNextClickEvent(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_title_tips, "field 'tvTitleTips'");
    target.tvTitleTips = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onBackClickEvent'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onBackClickEvent(p0);
        }
      });
  }

  public static void reset(com.brivazo.android.app.activity.delegate.GuideDelegateHouseTypeActivity target) {
    target.tvTitle = null;
    target.houseTypeContainer = null;
    target.tvSubmit = null;
    target.tvTitleTips = null;
  }
}
