/*
 * Binds the three text views of a price-change row to PropPriceChangeAdapter.ViewHolder by id, and
 * reset nulls them again. Each lookup is required, so a layout missing any of these ids stops
 * injection.
 */
package com.brivazo.android.app.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;

public class PropPriceChangeAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PropPriceChangeAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_change, "field 'changeTv'");
    target.changeTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_price, "field 'priceTv'");
    target.priceTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_date, "field 'dateTv'");
    target.dateTv = (TextView) view;
  }

  public static void reset(PropPriceChangeAdapter.ViewHolder target) {
    target.changeTv = null;
    target.priceTv = null;
    target.dateTv = null;
  }
}
