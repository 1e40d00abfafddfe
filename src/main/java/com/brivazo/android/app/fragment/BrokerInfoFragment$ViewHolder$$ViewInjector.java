/*
 * Binds the sixteen views of the broker header layout into a BrokerInfoFragment.ViewHolder,
 * attaches click handlers to two of them, and nulls them all in reset. inject is given the header
 * view as source, so every id must exist in the header layout rather than in the fragment's main
 * layout. A missing id fails the required lookup with the given field description. Both click
 * listeners call the holder's own methods, wrapped in NBSEventTraceEngine enter and exit calls for
 * tracing.
 */
package com.brivazo.android.app.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;
import com.brivazo.android.commonutils.widget.RoundedImageView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class BrokerInfoFragment$ViewHolder$$ViewInjector {
  /**
   * Called from the ViewHolder constructor with the inflated header, before that header is added
   * to the list. Each step reuses the local view, so its cast and listener must follow its own
   * lookup.
   */
  public static void inject(ButterKnife.Finder finder, final BrokerInfoFragment.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_broker_desc_avatar, "field 'ivBrokerDescAvatar'");
    target.ivBrokerDescAvatar = (RoundedImageView) view;
    view = finder.findRequiredView(source, R.id.tv_brokerName, "field 'tvBrokerName'");
    target.tvBrokerName = (TextView) view;
    // The ids tv_gold_broker, tv_wechatbest, tv_silver_broker and tv_diamond_broker are all cast
    // to TextView. The header layout must declare a TextView or a subclass at each of them, or the
    // cast throws ClassCastException.
    view = finder.findRequiredView(source, R.id.tv_gold_broker, "field 'ivGradeBroker'");
    target.ivGradeBroker = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_wechatbest, "field 'ivWechatbest'");
    target.ivWechatbest = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_silver_broker, "field 'ivSilverBroker'");
    target.ivSilverBroker = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_diamond_broker, "field 'ivDiamondBroker'");
    target.ivDiamondBroker = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_league, "field 'tvLeague'");
    target.tvLeague = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_broker_title, "field 'llBrokerTitle'");
    target.llBrokerTitle = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_broker_desc_workplace, "field 'tvBrokerDescWorkplace'");
    target.tvBrokerDescWorkplace = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_broker_desc_block_familar_value, "field 'tvBrokerDescBlockFamilarValue'");
    target.tvBrokerDescBlockFamilarValue = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_right_cursor, "field 'ivRightCursor'");
    target.ivRightCursor = (ImageView) view;
    view = finder.findRequiredView(source, R.id.layout_broker_info, "field 'layoutBrokerInfo' and method 'onBrokerBlocksClickEvent'");
    target.layoutBrokerInfo = (RelativeLayout) view;
    // A tap anywhere on the broker info block calls onBrokerBlocksClickEvent, which itself decides
    // whether to open the detail screen.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          NBSEventTraceEngine.onClickEventEnter(p0, this);
          target.onBrokerBlocksClickEvent();
          NBSEventTraceEngine.onClickEventExit();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_broker_desc_goodraise_value, "field 'tvBrokerDescGoodraiseValue'");
    target.tvBrokerDescGoodraiseValue = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_broker_desc_goodraise, "field 'llBrokerDescGoodraise' and method 'onBrokerRaiseClickEvent'");
    target.llBrokerDescGoodraise = (LinearLayout) view;
    // A tap on the rating row calls onBrokerRaiseClickEvent, which opens the comment screen.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          NBSEventTraceEngine.onClickEventEnter(p0, this);
          target.onBrokerRaiseClickEvent();
          NBSEventTraceEngine.onClickEventExit();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_broker_desc_onsale_title, "field 'tvBrokerDescOnsaleTitle'");
    target.tvBrokerDescOnsaleTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_broker_desc_onsale, "field 'llBrokerDescOnsale'");
    target.llBrokerDescOnsale = (LinearLayout) view;
  }

  /**
   * Nulls all sixteen holder fields. The listeners stay attached to the views themselves.
   */
  public static void reset(BrokerInfoFragment.ViewHolder target) {
    target.ivBrokerDescAvatar = null;
    target.tvBrokerName = null;
    target.ivGradeBroker = null;
    target.ivWechatbest = null;
    target.ivSilverBroker = null;
    target.ivDiamondBroker = null;
    target.tvLeague = null;
    target.llBrokerTitle = null;
    target.tvBrokerDescWorkplace = null;
    target.tvBrokerDescBlockFamilarValue = null;
    target.ivRightCursor = null;
    target.layoutBrokerInfo = null;
    target.tvBrokerDescGoodraiseValue = null;
    target.llBrokerDescGoodraise = null;
    target.tvBrokerDescOnsaleTitle = null;
    target.llBrokerDescOnsale = null;
  }
}
