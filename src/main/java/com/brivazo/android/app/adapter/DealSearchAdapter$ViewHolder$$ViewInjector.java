/*
 * Assigns the name and address TextViews of DealSearchAdapter.ViewHolder from a row view, failing
 * when either ID is missing from the layout, and nulls both again in reset.
 */
package com.brivazo.android.app.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;

public class DealSearchAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final DealSearchAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = (TextView) view;
  }

  public static void reset(DealSearchAdapter.ViewHolder target) {
    target.tvName = null;
    target.tvAddress = null;
  }
}
