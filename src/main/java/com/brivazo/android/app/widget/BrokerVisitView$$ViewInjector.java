/*
 * Binds each child view of a BrokerVisitView's inflated layout to the matching field and wires up
 * three click listeners. inject looks up every view id through the finder, casts the view to the
 * field's type and stores it. The avatar, WeChat and call views also get listeners that forward to
 * the target's handler methods. reset nulls the same twelve fields so the target no longer holds
 * the view objects.
 */
package com.brivazo.android.app.widget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;
import com.brivazo.android.commonutils.widget.RoundedImageView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class BrokerVisitView$$ViewInjector {
  /**
   * target is final so the anonymous listeners below can call its handlers. For
   * ButterKnife.inject(this) in BrokerVisitView, the source searched is that view itself.
   */
  public static void inject(ButterKnife.Finder finder, final BrokerVisitView target, Object source) {
    View view;
    // The third argument only names the field and method in the error raised when this id is
    // absent from the layout.
    view = finder.findRequiredView(source, R.id.iv_broker_visit_avatar, "field 'ivBrokerVisitAvatar' and method 'onAvatarClicked'");
    // The cast throws ClassCastException if the layout declares an incompatible view class for
    // this id.
    target.ivBrokerVisitAvatar = (RoundedImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
            android.view.View v) {
          // Each click forwards to the handler between the trace engine's enter and exit calls.
          // There is no finally, so exit runs only if the handler returns normally.
          NBSEventTraceEngine.onClickEventEnter(v, this);
          target.onAvatarClicked();
          NBSEventTraceEngine.onClickEventExit();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_broker_visit_name, "field 'tvBrokerVisitName'");
    target.tvBrokerVisitName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_broker_visit_desc, "field 'tvBrokerVisitDesc'");
    target.tvBrokerVisitDesc = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn_broker_visits_wechat, "field 'btnBrokerVisitsWechat' and method 'onWechatClicked'");
    // CustomText resolves from this same package, which is why it has no import.
    target.btnBrokerVisitsWechat = (CustomText) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
            android.view.View v) {
          NBSEventTraceEngine.onClickEventEnter(v, this);
          target.onWechatClicked();
          NBSEventTraceEngine.onClickEventExit();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_broker_visits_call, "field 'btnBrokerVisitsCall' and method 'onCallClicked'");
    target.btnBrokerVisitsCall = (CustomText) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
            android.view.View v) {
          NBSEventTraceEngine.onClickEventEnter(v, this);
          target.onCallClicked();
          NBSEventTraceEngine.onClickEventExit();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_broker_visit_time, "field 'tvBrokerVisitTime'");
    target.tvBrokerVisitTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_broker_visit_adr, "field 'tvBrokerVisitAdr'");
    target.tvBrokerVisitAdr = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_broker_visit_state, "field 'tvBrokerVisitState'");
    target.tvBrokerVisitState = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_broker_visit_rated_level, "field 'tvBrokerVisitRatedLevel'");
    target.tvBrokerVisitRatedLevel = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_broker_visit_rated_words, "field 'tvBrokerVisitRatedWords'");
    target.tvBrokerVisitRatedWords = (TextView) view;
    view = finder.findRequiredView(source, R.id.view_broker_visit_rated, "field 'viewBrokerVisitRated'");
    target.viewBrokerVisitRated = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.view_broker_visits_btns, "field 'viewBrokerVisitsBtns'");
    target.viewBrokerVisitsBtns = (LinearLayout) view;
  }

  /**
   * Only the injected fields are cleared; the listeners set in inject stay attached to the views
   * themselves.
   */
  public static void reset(BrokerVisitView target) {
    target.ivBrokerVisitAvatar = null;
    target.tvBrokerVisitName = null;
    target.tvBrokerVisitDesc = null;
    target.btnBrokerVisitsWechat = null;
    target.btnBrokerVisitsCall = null;
    target.tvBrokerVisitTime = null;
    target.tvBrokerVisitAdr = null;
    target.tvBrokerVisitState = null;
    target.tvBrokerVisitRatedLevel = null;
    target.tvBrokerVisitRatedWords = null;
    target.viewBrokerVisitRated = null;
    target.viewBrokerVisitsBtns = null;
  }
}
