/*
 * Binds the views of HomeTopFragment's inflated layout to its fields and wires click handling,
 * then clears those references again. inject looks up each required view by resource id from the
 * source and casts it to the field's declared type. For the three icon buttons and three text
 * labels it also attaches listeners that call the matching fragment method. reset nulls every
 * field that inject set, so the fragment must not touch these fields after reset until the next
 * inject.
 */
package com.brivazo.android.app.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;
import com.brivazo.android.app.widget.WrapContentHeightViewPager;
import com.brivazo.android.app.widget.autoviewpager.AutoScrollViewPager;
import com.brivazo.android.libs.widget.cycle.CycleCircleIndicator;

public class HomeTopFragment$$ViewInjector {
  /**
   * Runs once per inflated view. findRequiredView fails with the quoted description naming the
   * field when an id is absent from the layout, so every id listed here must exist in
   * fragment_home_top or the fragment cannot build its view. Each cast assumes the id is declared
   * as that widget type in the layout; any other widget type throws ClassCastException here.
   */
  public static void inject(ButterKnife.Finder finder, final HomeTopFragment target, Object source) {
    View view;
    // The same local is reused for every lookup, and each value is stored in its field before the
    // next lookup overwrites it.
    view = finder.findRequiredView(source, R.id.iv_banner, "field 'banner'");
    target.banner = (AutoScrollViewPager) view;
    view = finder.findRequiredView(source, R.id.ll_banner_container, "field 'llBannerContainer'");
    target.llBannerContainer = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.iv_property, "field 'ivProperty' and method 'findProperty'");
    target.ivProperty = (ImageButton) view;
    // An icon tap goes straight to the navigation method, while the text label beside it gets its
    // own listener.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.findProperty();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_property, "field 'tvProperty' and method 'tvGotoProperty'");
    target.tvProperty = (TextView) view;
    // Label taps route through the tv* methods, which mark the paired icon pressed before running
    // the same navigation as the icon.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.tvGotoProperty();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_property, "field 'llProperty'");
    target.llProperty = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.iv_broker, "field 'ivBroker' and method 'gotoBroker'");
    target.ivBroker = (ImageButton) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.gotoBroker();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_broker, "field 'tvBroker' and method 'tvGotoBroker'");
    target.tvBroker = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.tvGotoBroker();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_broker, "field 'llBroker'");
    target.llBroker = (LinearLayout) view;
    // The iv_sell and tv_sell ids feed fields named ivDemand and tvDemand, so search by id rather
    // than by field name when editing the layout.
    view = finder.findRequiredView(source, R.id.iv_sell, "field 'ivDemand' and method 'gotoSellProperty'");
    target.ivDemand = (ImageButton) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.gotoSellProperty();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_sell, "field 'tvDemand' and method 'tvGotoDemand'");
    target.tvDemand = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.tvGotoDemand();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_demand, "field 'llDemand'");
    target.llDemand = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_top_container, "field 'llTopContainer'");
    target.llTopContainer = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.vp_broker, "field 'vpBroker'");
    target.vpBroker = (WrapContentHeightViewPager) view;
    view = finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
    target.indicator = (CycleCircleIndicator) view;
    view = finder.findRequiredView(source, R.id.ll_recommend_broker_label, "field 'llRecommendBrokerLabel'");
    target.llRecommendBrokerLabel = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.rl_recommend_broker, "field 'rlRecommendBroker'");
    target.rlRecommendBroker = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_recomment_broker_label, "field 'tvRecommentBrokerLabel'");
    target.tvRecommentBrokerLabel = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_prop_demand_other, "field 'tvPropDemandOther'");
    target.tvPropDemandOther = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_prop_demand, "field 'tvPropDemand'");
    target.tvPropDemand = (TextView) view;
    view = finder.findRequiredView(source, R.id.view_prop_demand, "field 'viewPropDemand'");
    target.viewPropDemand = (RelativeLayout) view;
    // Kept as a plain View with no cast, because the fragment only toggles its visibility.
    view = finder.findRequiredView(source, R.id.vv_broker_line, "field 'vvBrokerLine'");
    target.vvBrokerLine = view;
  }

  /**
   * Called from the fragment's onDestroyView. It drops only the field references and leaves the
   * click listeners attached to the old views.
   */
  public static void reset(HomeTopFragment target) {
    target.banner = null;
    target.llBannerContainer = null;
    target.ivProperty = null;
    target.tvProperty = null;
    target.llProperty = null;
    target.ivBroker = null;
    target.tvBroker = null;
    target.llBroker = null;
    target.ivDemand = null;
    target.tvDemand = null;
    target.llDemand = null;
    target.llTopContainer = null;
    target.vpBroker = null;
    target.indicator = null;
    target.llRecommendBrokerLabel = null;
    target.rlRecommendBroker = null;
    target.tvRecommentBrokerLabel = null;
    target.tvPropDemandOther = null;
    target.tvPropDemand = null;
    target.viewPropDemand = null;
    target.vvBrokerLine = null;
  }
}
