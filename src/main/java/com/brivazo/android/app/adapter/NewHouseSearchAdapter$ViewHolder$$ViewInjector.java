/*
 * Binds the search row holder's two text fields to views looked up by id in the source, and clears
 * them again on reset.
 */
package com.brivazo.android.app.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;

public class NewHouseSearchAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final NewHouseSearchAdapter.ViewHolder target, Object source) {
    View view;
    // Each lookup is required, so a layout without this id fails here instead of leaving a null
    // field.
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = (TextView) view;
  }

  public static void reset(NewHouseSearchAdapter.ViewHolder target) {
    target.tvName = null;
    target.tvAddress = null;
  }
}
