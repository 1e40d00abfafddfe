/*
 * Binds the twelve child views of a WechatPropDemandView by id and wires four of them, the send,
 * change, input and cancel texts, to click listeners that call the view's matching method. Each
 * listener wraps its call between the trace engine's enter and exit hooks. reset nulls every bound
 * field; it does not remove the listeners.
 */
package com.brivazo.android.app.widget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class WechatPropDemandView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.brivazo.android.app.widget.WechatPropDemandView target, Object source) {
    View view;
    // Each findRequiredView fails with its quoted description when the id is missing from the
    // inflated layout.
    view = finder.findRequiredView(source, R.id.view_bottom, "field 'viewBottom'");
    target.viewBottom = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.view_empty, "field 'viewEmpty'");
    target.viewEmpty = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation'");
    target.tvLocation = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_houseType, "field 'tvHouseType'");
    target.tvHouseType = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onSendClikc'");
    target.tvSend = (TextView) view;
    // The listener holds target and forwards every tap on tvSend to onSendClikc, which decides
    // whether the controller is told.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View clickedView
        ) {
          NBSEventTraceEngine.onClickEventEnter(clickedView, this);
          target.onSendClikc();
          NBSEventTraceEngine.onClickEventExit();
        }
      });
    // Both tvChangePropDemand and tvInputPropDemand end up calling goPropDemand on the controller,
    // but only changePropDemand also requires propDemand to be set.
    view = finder.findRequiredView(source, R.id.tv_change_prop_demand, "field 'tvChangePropDemand' and method 'changePropDemand'");
    target.tvChangePropDemand = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View clickedView
        ) {
          NBSEventTraceEngine.onClickEventEnter(clickedView, this);
          target.changePropDemand();
          NBSEventTraceEngine.onClickEventExit();
        }
      });
    view = finder.findRequiredView(source, R.id.view_prop_demand, "field 'viewPropDemand'");
    target.viewPropDemand = (View) view;
    view = finder.findRequiredView(source, R.id.tv_input_prop_demand, "field 'tvInputPropDemand' and method 'clickInputPropDemand'");
    target.tvInputPropDemand = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View clickedView
        ) {
          NBSEventTraceEngine.onClickEventEnter(clickedView, this);
          target.clickInputPropDemand();
          NBSEventTraceEngine.onClickEventExit();
        }
      });
    // Cancel taps reach onCancelClick regardless of whether a demand is present.
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onCancelClick'");
    target.tvCancel = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View clickedView
        ) {
          NBSEventTraceEngine.onClickEventEnter(clickedView, this);
          target.onCancelClick();
          NBSEventTraceEngine.onClickEventExit();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_like, "field 'tvLike'");
    target.tvLike = (TextView) view;
    view = finder.findRequiredView(source, R.id.view_like, "field 'viewLike'");
    target.viewLike = (LinearLayout) view;
  }
  /**
   * Only field references are cleared; the click listeners stay attached to the views.
   */
  public static void reset(com.brivazo.android.app.widget.WechatPropDemandView target) {
    target.viewBottom = null;
    target.viewEmpty = null;
    target.tvLocation = null;
    target.tvPrice = null;
    target.tvHouseType = null;
    target.tvSend = null;
    target.tvChangePropDemand = null;
    target.viewPropDemand = null;
    target.tvInputPropDemand = null;
    target.tvCancel = null;
    target.tvLike = null;
    target.viewLike = null;
  }
}
