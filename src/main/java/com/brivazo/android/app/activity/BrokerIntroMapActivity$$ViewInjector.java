/*
 * Binds BrokerIntroMapActivity's views by resource id and wires three click handlers to its
 * methods; it runs through ButterKnife.inject after the layout is set. inject looks up each id
 * with findRequiredView, casts the view to the field's type and stores it. reset clears the four
 * view fields.
 */
package com.brivazo.android.app.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;

public class BrokerIntroMapActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final BrokerIntroMapActivity target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source; the quoted text names the field or
    // method in that failure message.
    view = finder.findRequiredView(source, R.id.tv_inventoryTotal, "field 'inventoryTotalTv'");
    target.inventoryTotalTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_sellerTotal, "field 'sellerTotalTv'");
    target.sellerTotalTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_brokerTotal, "field 'brokerTotalTv'");
    target.brokerTotalTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.map_container, "field 'mapContainer'");
    target.mapContainer = (ViewGroup) view;
    // Click-only views are not kept in fields; each listener ignores the clicked view and calls
    // the target's no-argument method.
    view = finder.findRequiredView(source, R.id.tv_login, "method 'login'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.login();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_buy, "method 'onBuyClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onBuyClick();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_sell, "method 'onSellClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onSellClick();
        }
      });
  }

  /**
   * Only the fields are nulled; the click listeners set in inject stay on their views.
   */
  public static void reset(BrokerIntroMapActivity target) {
    target.inventoryTotalTv = null;
    target.sellerTotalTv = null;
    target.brokerTotalTv = null;
    target.mapContainer = null;
  }
}
