/*
 * Binds PropDemandActivity's views and listeners. inject looks up each required view in source,
 * assigns the three view fields, and attaches listeners that call back into the activity; reset
 * clears those fields afterward.
 */
package com.brivazo.android.app.activity.user;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;

public class PropDemandActivity$$ViewInjector {
  /**
   * findRequiredView takes a description string that names the field or method needing the id, so
   * a missing view can be reported. Each view is cast to the declared field type.
   */
  public static void inject(ButterKnife.Finder finder, final PropDemandActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_location, "field 'locationTv'");
    target.locationTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_area, "field 'houseTypeTv'");
    target.houseTypeTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.et_price, "field 'priceEt' and method 'onPriceFocusChanged'");
    target.priceEt = (EditText) view;
    // Fires on both gaining and losing focus and ignores both arguments. onPriceFocusChanged
    // checks hasFocus itself to tell the two apart.
    view.setOnFocusChangeListener(new android.view.View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(android.view.View p0, boolean p1) {
        target.onPriceFocusChanged();
      }
    });
    view = finder.findRequiredView(source, R.id.view_houseType, "method 'selectHouseType'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View p0) {
          target.selectHouseType();
        }
      });
    view = finder.findRequiredView(source, R.id.view_location, "method 'selectLocation'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View p0) {
          target.selectLocation();
        }
      });
  }

  /**
   * Only the three fields are nulled. The listeners set in inject stay attached to their views.
   */
  public static void reset(PropDemandActivity target) {
    target.locationTv = null;
    target.houseTypeTv = null;
    target.priceEt = null;
  }
}
