/*
 * Binds the four view fields of TradedPropertyAdapter.ViewHolder by resource ID from a source and
 * nulls them in reset; inject fails through the Finder if any ID is missing from the row layout.
 */
package com.brivazo.android.app.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;

public class TradedPropertyAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final TradedPropertyAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_property_title, "field 'tvPropertyTitle'");
    target.tvPropertyTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_traded_price, "field 'tvTradedPrice'");
    target.tvTradedPrice = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_consult_time, "field 'tvConsultTime'");
    target.tvConsultTime = (TextView) view;
    // The field is a plain View, so the found view is stored without a cast.
    view = finder.findRequiredView(source, R.id.vv_bottom_line, "field 'vvBottomLine'");
    target.vvBottomLine = view;
  }

  public static void reset(TradedPropertyAdapter.ViewHolder target) {
    target.tvPropertyTitle = null;
    target.tvTradedPrice = null;
    target.tvConsultTime = null;
    target.vvBottomLine = null;
  }
}
