/*
 * Binds and clears the views of a SelHouseBuilder.ViewHolder. inject runs through
 * ButterKnife.inject in the holder's constructor. It looks up each id inside the inflated
 * view_broker_top_item_header row through the finder and casts the result to the field's declared
 * type. reset nulls every field, so the holder drops its references to that row's views.
 */
package com.brivazo.android.app.adapter.newland;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;
import com.brivazo.android.app.widget.CustomText;
import com.brivazo.android.commonutils.widget.RoundedImageView;

public class SelHouseBuilder$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SelHouseBuilder.ViewHolder target, Object source) {
    View view;
    // Every lookup is required: a missing id fails with the quoted field description, and a view
    // of another class fails at the cast.
    view = finder.findRequiredView(source, R.id.iv_owner_image, "field 'ivOwnerImage'");
    target.ivOwnerImage = (RoundedImageView) view;
    view = finder.findRequiredView(source, R.id.tv_broker_name, "field 'tvBrokerName'");
    target.tvBrokerName = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn_wechat, "field 'btnWechat'");
    target.btnWechat = (CustomText) view;
    view = finder.findRequiredView(source, R.id.iv_toprank_broker, "field 'ivToprankBroker'");
    target.ivToprankBroker = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_view_broker_top_item_period_time, "field 'tvViewBrokerTopItemPeriodTime'");
    target.tvViewBrokerTopItemPeriodTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_view_broker_top_item_prate, "field 'tvViewBrokerTopItemPrate'");
    target.tvViewBrokerTopItemPrate = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_view_broker_top_item_dealcount, "field 'tvViewBrokerTopItemDealcount'");
    target.tvViewBrokerTopItemDealcount = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_new, "field 'ivNew'");
    target.ivNew = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_new, "field 'tvNew'");
    target.tvNew = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_root_top, "field 'rlRootTop'");
    target.rlRootTop = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.ll_property_container, "field 'llPropertyContainer'");
    target.llPropertyContainer = (LinearLayout) view;
    // llPropertyContainer and layoutDemand are both LinearLayouts. bindDataBaseHolder fills the
    // first with property rows and switches the second's visibility.
    view = finder.findRequiredView(source, R.id.layout_demand, "field 'layoutDemand'");
    target.layoutDemand = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_description, "field 'tvDescription'");
    target.tvDescription = (TextView) view;
  }

  /**
   * The holder's dmands list is not touched here, so views cached by initDmands survive a reset.
   */
  public static void reset(SelHouseBuilder.ViewHolder target) {
    target.ivOwnerImage = null;
    target.tvBrokerName = null;
    target.btnWechat = null;
    target.ivToprankBroker = null;
    target.tvViewBrokerTopItemPeriodTime = null;
    target.tvViewBrokerTopItemPrate = null;
    target.tvViewBrokerTopItemDealcount = null;
    target.ivNew = null;
    target.tvNew = null;
    target.rlRootTop = null;
    target.llPropertyContainer = null;
    target.layoutDemand = null;
    target.tvDescription = null;
  }
}
