/*
 * Looks up the ten views of DealPropAdapter.ViewHolder in a deal row, assigns them, and nulls them
 * again in reset. ButterKnife.inject in the holder's constructor lands in inject, which resolves
 * each ID through the finder and casts it to the field's type. The layout must therefore declare
 * matching widget classes: TextViews for the deal and broker text, a RoundedImageView for the
 * avatar, and Buttons for the two contact actions.
 */
package com.brivazo.android.app.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;
import com.brivazo.android.commonutils.widget.RoundedImageView;

public class DealPropAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final DealPropAdapter.ViewHolder target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when an ID is missing, so every one
    // of these IDs must exist in the deal row layout.
    view = finder.findRequiredView(source, R.id.deal_prop_name, "field 'propName'");
    target.propName = (TextView) view;
    view = finder.findRequiredView(source, R.id.deal_price, "field 'dealPrice'");
    target.dealPrice = (TextView) view;
    view = finder.findRequiredView(source, R.id.deal_prop_type, "field 'propType'");
    target.propType = (TextView) view;
    view = finder.findRequiredView(source, R.id.deal_prop_area, "field 'propArea'");
    target.propArea = (TextView) view;
    view = finder.findRequiredView(source, R.id.deal_status, "field 'dealStatus'");
    target.dealStatus = (TextView) view;
    view = finder.findRequiredView(source, R.id.deal_prop_address, "field 'propAddress'");
    target.propAddress = (TextView) view;
    view = finder.findRequiredView(source, R.id.deal_broker_avatar, "field 'brokerAvatar'");
    target.brokerAvatar = (RoundedImageView) view;
    view = finder.findRequiredView(source, R.id.deal_broker_name, "field 'brokerName'");
    target.brokerName = (TextView) view;
    view = finder.findRequiredView(source, R.id.deal_broker_wechat, "field 'brokerWechat'");
    target.brokerWechat = (Button) view;
    view = finder.findRequiredView(source, R.id.deal_broker_phone, "field 'brokerPhone'");
    target.brokerPhone = (Button) view;
  }

  public static void reset(DealPropAdapter.ViewHolder target) {
    target.propName = null;
    target.dealPrice = null;
    target.propType = null;
    target.propArea = null;
    target.dealStatus = null;
    target.propAddress = null;
    target.brokerAvatar = null;
    target.brokerName = null;
    target.brokerWechat = null;
    target.brokerPhone = null;
  }
}
