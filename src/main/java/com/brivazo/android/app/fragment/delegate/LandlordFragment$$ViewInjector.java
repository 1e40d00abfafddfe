/*
 * Binds the views and click handlers declared on LandlordFragment, and later releases them. The
 * fragment's onCreateView calls ButterKnife.inject, which leads to inject here; onDestroyView
 * calls ButterKnife.reset, which leads to reset. inject looks up each view by id in the inflated
 * layout and assigns it to the matching fragment field, casting where the field has a narrower
 * type. For clickable ids it also attaches a listener that calls the fragment's handler method.
 */
package com.brivazo.android.app.fragment.delegate;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;
import com.brivazo.android.app.widget.CustomText;
import com.brivazo.android.app.widget.titlebar.SearchTitleBar;
import com.brivazo.android.commonutils.widget.RoundedImageView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * Holds no state. Both methods are static and act only on the fragment passed in, so one class
 * serves every LandlordFragment instance.
 */
public class LandlordFragment$$ViewInjector {
  /**
   * The finder and source decide where ids are looked up; for the fragment, source is the root
   * view returned by its inflate call. A field is usable only after this method has assigned it,
   * so onCreateView must run inject before any field is touched.
   */
  public static void inject(ButterKnife.Finder finder, final com.brivazo.android.app.fragment.delegate.LandlordFragment target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout. The quoted text names the
    // field so the failure shows which binding was missing.
    view = finder.findRequiredView(source, R.id.layout_delegate_demand_container, "field 'layoutDelegateDemandContainer'");
    target.layoutDelegateDemandContainer = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_delegate_edit, "field 'tvDelegateEdit'");
    target.tvDelegateEdit = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_community_info_title, "field 'tvCommunityInfoTitle'");
    target.tvCommunityInfoTitle = (TextView) view;
    // The description lists both the field and the handler because this one view fills
    // tvCommunityPriceAverage and also routes its clicks to priceTrace.
    view = finder.findRequiredView(source, R.id.tv_community_price_average, "field 'tvCommunityPriceAverage' and method 'priceTrace'");
    target.tvCommunityPriceAverage = (TextView) view;
    // The anonymous listener captures the final target. Each click calls straight into the
    // fragment, so the handler runs on the main thread with whatever commission state the fragment
    // holds at that moment.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          // The trace engine's enter and exit calls bracket the handler, so the engine sees the
          // start and end of each click. Every listener in this method follows the same three-step
          // pattern.
          NBSEventTraceEngine.onClickEventEnter(p0, this);
          target.priceTrace();
          NBSEventTraceEngine.onClickEventExit();
        }
      });
    view = finder.findRequiredView(source, R.id.complex_title_bar, "field 'titleBar'");
    target.titleBar = (SearchTitleBar) view;
    view = finder.findRequiredView(source, R.id.iv_broker_image, "field 'ivBrokerImage' and method 'brokerInfo'");
    target.ivBrokerImage = (RoundedImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          NBSEventTraceEngine.onClickEventEnter(p0, this);
          target.brokerInfo();
          NBSEventTraceEngine.onClickEventExit();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_broker_name, "field 'tvBrokerName'");
    target.tvBrokerName = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn_wechat, "field 'btnWechat' and method 'brokerChat'");
    target.btnWechat = (CustomText) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          NBSEventTraceEngine.onClickEventEnter(p0, this);
          target.brokerChat();
          NBSEventTraceEngine.onClickEventExit();
        }
      });
    view = finder.findRequiredView(source, R.id.iv_toprank_broker, "field 'ivToprankBroker'");
    target.ivToprankBroker = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_reviewVisitRate, "field 'tvReviewVisitRate'");
    target.tvReviewVisitRate = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_broker_desc, "field 'tvBrokerDesc'");
    target.tvBrokerDesc = (TextView) view;
    view = finder.findRequiredView(source, R.id.layout_broker, "field 'viewBroker'");
    target.viewBroker = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_broker_words, "field 'tvBrokerWords'");
    target.tvBrokerWords = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_view_count, "field 'tvViewCount'");
    target.tvViewCount = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_visit_count, "field 'tvVisitCount'");
    target.tvVisitCount = (TextView) view;
    view = finder.findRequiredView(source, R.id.view_dynamic_more, "field 'viewDynamicMore' and method 'viewMore'");
    target.viewDynamicMore = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          NBSEventTraceEngine.onClickEventEnter(p0, this);
          target.viewMore();
          NBSEventTraceEngine.onClickEventExit();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_community_inventory_count, "field 'tvCommunityInventoryCount' and method 'communityInventoryCount'");
    target.tvCommunityInventoryCount = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          NBSEventTraceEngine.onClickEventEnter(p0, this);
          target.communityInventoryCount();
          NBSEventTraceEngine.onClickEventExit();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_community_traded_count, "field 'tvCommunityTradedCount' and method 'tradedRecords'");
    target.tvCommunityTradedCount = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          NBSEventTraceEngine.onClickEventEnter(p0, this);
          target.tradedRecords();
          NBSEventTraceEngine.onClickEventExit();
        }
      });
    // Some fields are declared as plain View: viewCommissionEmpty, communityContainer, exceptView
    // and activeDelegate. Those assignments need no cast.
    view = finder.findRequiredView(source, R.id.view_loading, "field 'viewLoading'");
    target.viewLoading = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.view_commission_empty, "field 'viewCommissionEmpty'");
    target.viewCommissionEmpty = view;
    view = finder.findRequiredView(source, R.id.layout_home_delegate_container, "field 'communityContainer'");
    target.communityContainer = view;
    // exception_wrapper is both stored as exceptView and wired to onReloadClick. Tapping the error
    // area therefore asks the fragment to load again.
    view = finder.findRequiredView(source, R.id.exception_wrapper, "field 'exceptView' and method 'onReloadClick'");
    target.exceptView = view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          NBSEventTraceEngine.onClickEventEnter(p0, this);
          target.onReloadClick();
          NBSEventTraceEngine.onClickEventExit();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_wechat_unread_delegate, "field 'tvWechatUnread'");
    target.tvWechatUnread = (TextView) view;
    view = finder.findRequiredView(source, R.id.layout_delegate_active_success, "field 'activeDelegate'");
    target.activeDelegate = view;
    view = finder.findRequiredView(source, R.id.layout_delegate_visit_history, "field 'visitHistory'");
    target.visitHistory = (LinearLayout) view;
    // This id is bound only to a handler and not to any field. No field holds it, so reset has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.layout_delegate_demand, "method 'editeCommunity'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          NBSEventTraceEngine.onClickEventEnter(p0, this);
          target.editeCommunity();
          NBSEventTraceEngine.onClickEventExit();
        }
      });
  }

  /**
   * Sets every injected field back to null, releasing the views once the fragment's view is
   * destroyed. After this call, any fragment code that touches these fields without a null check
   * will fail. The click listeners stay attached to the old views, which are dropped together with
   * them.
   */
  public static void reset(com.brivazo.android.app.fragment.delegate.LandlordFragment target) {
    target.layoutDelegateDemandContainer = null;
    target.tvDelegateEdit = null;
    target.tvCommunityInfoTitle = null;
    target.tvCommunityPriceAverage = null;
    target.titleBar = null;
    target.ivBrokerImage = null;
    target.tvBrokerName = null;
    target.btnWechat = null;
    target.ivToprankBroker = null;
    target.tvReviewVisitRate = null;
    target.tvBrokerDesc = null;
    target.viewBroker = null;
    target.tvBrokerWords = null;
    target.tvViewCount = null;
    target.tvVisitCount = null;
    target.viewDynamicMore = null;
    target.tvCommunityInventoryCount = null;
    target.tvCommunityTradedCount = null;
    target.viewLoading = null;
    target.viewCommissionEmpty = null;
    target.communityContainer = null;
    target.exceptView = null;
    target.tvWechatUnread = null;
    target.activeDelegate = null;
    target.visitHistory = null;
  }
}
