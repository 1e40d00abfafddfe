/*
 * Binds MyDemandActivity's five view fields and forwards focus and click events from the price box
 * and four tappable areas to the activity's handler methods; reset clears only the fields. Every
 * lookup is required, so the layout must contain each id.
 */
package com.brivazo.android.app.activity.user;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;

public class MyDemandActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MyDemandActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_like_tag, "field 'likeTagTv'");
    target.likeTagTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_dislike_tag, "field 'dislikeTagTv'");
    target.dislikeTagTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_location, "field 'locationTv'");
    target.locationTv = (TextView) view;
    // The view with id tv_area is assigned to houseTypeTv, which shows the house type.
    view = finder.findRequiredView(source, R.id.tv_area, "field 'houseTypeTv'");
    target.houseTypeTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.et_price, "field 'priceEt' and method 'onPriceFocusChanged'");
    target.priceEt = (EditText) view;
    // Fires both when focus is gained and when it is lost, and drops the focus flag, so
    // onPriceFocusChanged has to check priceEt.hasFocus itself.
    view.setOnFocusChangeListener(
      new View.OnFocusChangeListener() {
        @Override public void onFocusChange(
          View p0,
          boolean p1
        ) {
          target.onPriceFocusChanged();
        }
      });
    // The four tappable areas are not kept in fields; each click calls the matching activity
    // method without passing the view.
    view = finder.findRequiredView(source, R.id.view_like, "method 'like'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.like();
        }
      });
    view = finder.findRequiredView(source, R.id.view_dislike, "method 'dislike'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.dislike();
        }
      });
    view = finder.findRequiredView(source, R.id.view_houseType, "method 'selectHouseType'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.selectHouseType();
        }
      });
    view = finder.findRequiredView(source, R.id.view_location, "method 'selectLocation'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.selectLocation();
        }
      });
  }

  /**
   * Listeners set in inject stay attached to their views; only the field references are cleared.
   */
  public static void reset(MyDemandActivity target) {
    target.likeTagTv = null;
    target.dislikeTagTv = null;
    target.locationTv = null;
    target.houseTypeTv = null;
    target.priceEt = null;
  }
}
