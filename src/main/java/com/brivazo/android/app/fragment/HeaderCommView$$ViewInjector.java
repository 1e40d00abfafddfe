/*
 * Binds the views of a HeaderCommView to the widgets of an inflated layout and later releases
 * them. inject asks the finder for each required id in the source view, casts the result to the
 * field's declared type and stores it on the target. reset sets the same sixteen fields back to
 * null. HeaderCommView.getView reaches inject through ButterKnife.inject.
 */
package com.brivazo.android.app.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;

public class HeaderCommView$$ViewInjector {
  /**
   * Every lookup is required: the finder fails, using the quoted description to name the field, if
   * the id is absent from source. So every id here must exist in the header layout, and a widget
   * of a different type would fail at the cast.
   */
  public static void inject(ButterKnife.Finder finder, final com.brivazo.android.app.fragment.HeaderCommView target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_community_price, "field 'commumityPrice'");
    target.commumityPrice = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_community_address, "field 'communityAddress'");
    target.communityAddress = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_community_prop, "field 'commProp'");
    target.commProp = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.view_broker, "field 'brokerView'");
    // brokerView, tvBrokerTitle and line are declared as plain View, so they are assigned without
    // a cast; HeaderCommView only changes their visibility.
    target.brokerView = view;
    view = finder.findRequiredView(source, R.id.iv_brokerAvatar, "field 'brokerAvatarIv'");
    target.brokerAvatarIv = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_brokerName, "field 'brokerNameTv'");
    target.brokerNameTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_broker_visitReviewGoodCount, "field 'tvBrokerVisitReviewGoodCount'");
    target.tvBrokerVisitReviewGoodCount = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_broker_dealCount, "field 'tvBrokerDealCount'");
    target.tvBrokerDealCount = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_broker_reviewVisitRate, "field 'tvBrokerReviewVisitRate'");
    target.tvBrokerReviewVisitRate = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_league, "field 'leagueTv'");
    target.leagueTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_broker_title, "field 'tvBrokerTitle'");
    target.tvBrokerTitle = view;
    view = finder.findRequiredView(source, R.id.tv_gold_broker, "field 'tvGoldenBroker'");
    target.tvGoldenBroker = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_silver_broker, "field 'tvSilverBroker'");
    target.tvSilverBroker = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_diamond_broker, "field 'tvDiamondBroker'");
    target.tvDiamondBroker = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_wechatbest, "field 'tvWechatBest'");
    target.tvWechatBest = (TextView) view;
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    target.line = view;
  }

  /**
   * Drops every reference set by inject so the target no longer holds the inflated widgets; until
   * inject runs again, any use of these fields meets null.
   */
  public static void reset(com.brivazo.android.app.fragment.HeaderCommView target) {
    target.commumityPrice = null;
    target.communityAddress = null;
    target.commProp = null;
    target.brokerView = null;
    target.brokerAvatarIv = null;
    target.brokerNameTv = null;
    target.tvBrokerVisitReviewGoodCount = null;
    target.tvBrokerDealCount = null;
    target.tvBrokerReviewVisitRate = null;
    target.leagueTv = null;
    target.tvBrokerTitle = null;
    target.tvGoldenBroker = null;
    target.tvSilverBroker = null;
    target.tvDiamondBroker = null;
    target.tvWechatBest = null;
    target.line = null;
  }
}
