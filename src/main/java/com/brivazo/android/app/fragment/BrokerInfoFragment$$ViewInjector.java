/*
 * Binds the views of the broker info fragment's main layout into the fragment's fields, wires four
 * of them to click handlers on the fragment, and clears those fields again in reset. inject looks
 * up each id in source, casts the view to the field's declared type and stores it. Each lookup is
 * required, and its description string names the field and method for the error raised when an id
 * is missing. Every click listener wraps its handler call between NBSEventTraceEngine enter and
 * exit calls so the click is traced. reset is meant to follow inject for the same target, once the
 * views are torn down.
 */
package com.brivazo.android.app.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;
import com.brivazo.android.app.widget.EmptyContentView;
import com.brivazo.android.app.widget.SmoothListView.SmoothListView;
import com.brivazo.android.app.widget.titlebar.SearchTitleBar;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class BrokerInfoFragment$$ViewInjector {
  /**
   * The target is final so the anonymous listeners below can call back into it. Each lookup
   * overwrites the shared local view, so its cast and any listener must be applied before the next
   * lookup.
   */
  public static void inject(ButterKnife.Finder finder, final BrokerInfoFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.smooth_listView_broker_info, "field 'smoothListView'");
    target.smoothListView = (SmoothListView) view;
    view = finder.findRequiredView(source, R.id.search_view_titleBar, "field 'searchBar'");
    target.searchBar = (SearchTitleBar) view;
    view = finder.findRequiredView(source, R.id.tv_broker_desc_share, "field 'tvBrokerDescShare' and method 'onBrokerShareClickEvent'");
    target.tvBrokerDescShare = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          // The enter call runs before the handler and the exit call after it, so the trace
          // brackets exactly the handler call.
          NBSEventTraceEngine.onClickEventEnter(p0, this);
          target.onBrokerShareClickEvent();
          NBSEventTraceEngine.onClickEventExit();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_broker_desc_call, "field 'tvBrokerDescCall' and method 'onBrokerCallClickEvent'");
    target.tvBrokerDescCall = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          NBSEventTraceEngine.onClickEventEnter(p0, this);
          target.onBrokerCallClickEvent();
          NBSEventTraceEngine.onClickEventExit();
        }
      });
    view = finder.findRequiredView(source, R.id.view_broker_desc_wechat, "field 'viewBrokerDescWechat' and method 'onBrokerWechatClickEvent'");
    target.viewBrokerDescWechat = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          NBSEventTraceEngine.onClickEventEnter(p0, this);
          target.onBrokerWechatClickEvent();
          NBSEventTraceEngine.onClickEventExit();
        }
      });
    view = finder.findRequiredView(source, R.id.view_bottom_broker, "field 'viewBottomBroker'");
    target.viewBottomBroker = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.layout_loading, "field 'layoutLoading'");
    // layoutLoading is declared as a plain View, so the found view is stored without a cast.
    target.layoutLoading = view;
    view = finder.findRequiredView(source, R.id.layout_empty, "field 'layoutEmpty'");
    target.layoutEmpty = (EmptyContentView) view;
    // The exception layer is both a field and a click target, and tapping it calls
    // onExceptionNetClickEvent to retry.
    view = finder.findRequiredView(source, R.id.layout_except, "field 'layoutExcept' and method 'onExceptionNetClickEvent'");
    target.layoutExcept = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          NBSEventTraceEngine.onClickEventEnter(p0, this);
          target.onExceptionNetClickEvent();
          NBSEventTraceEngine.onClickEventExit();
        }
      });
    view = finder.findRequiredView(source, R.id.broker_info_bottom_line, "field 'bottomLine'");
    target.bottomLine = view;
  }

  /**
   * Nulls each of the ten fields set by inject so the fragment holds no references to destroyed
   * views. Listeners already set on those views are not removed here.
   */
  public static void reset(BrokerInfoFragment target) {
    target.smoothListView = null;
    target.searchBar = null;
    target.tvBrokerDescShare = null;
    target.tvBrokerDescCall = null;
    target.viewBrokerDescWechat = null;
    target.viewBottomBroker = null;
    target.layoutLoading = null;
    target.layoutEmpty = null;
    target.layoutExcept = null;
    target.bottomLine = null;
  }
}
