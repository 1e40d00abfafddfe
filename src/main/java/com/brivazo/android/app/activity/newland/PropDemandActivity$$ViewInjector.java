/*
 * Wires the demand activity's layout to its fields: inject looks up twelve views from the given
 * source, stores each in the matching target field, and attaches click listeners to four of them,
 * each forwarding to a target method. reset nulls the same twelve fields, so they stay null until
 * inject runs again.
 */
package com.brivazo.android.app.activity.newland;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;
import com.brivazo.android.libs.widget.AutoDivideView;

public class PropDemandActivity$$ViewInjector {
  /**
   * Every lookup uses findRequiredView, which in ButterKnife fails with an error containing the
   * description string when the id is absent. A layout missing any of these ids therefore stops
   * injection at that view, and fields assigned before it stay set.
   */
  public static void inject(ButterKnife.Finder finder, final PropDemandActivity target, Object source) {
    View view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'submit'");
    target.btnSubmit = (RelativeLayout) view;
    // The listener captures the final target and ignores the clicked view, so a tap on btnSubmit
    // always calls submit on the activity that was injected.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.submit();
        }
      });
    // viewSubmit, the text views, the tag containers, sv and detailsLayout get no listener; only
    // the submit button and the price, house type and location rows react to taps.
    target.viewSubmit = (RelativeLayout) finder.findRequiredView(source, R.id.view_submit, "field 'viewSubmit'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = (TextView) view;
    view = finder.findRequiredView(source, R.id.view_price, "field 'viewPrice' and method 'selectPrice'");
    target.viewPrice = (LinearLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.selectPrice();
        }
      });
    target.tvHouseType = (TextView) finder.findRequiredView(source, R.id.tv_house_type, "field 'tvHouseType'");
    view = finder.findRequiredView(source, R.id.view_houseType, "field 'viewHouseType' and method 'selectHouseType'");
    target.viewHouseType = (LinearLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.selectHouseType();
        }
      });
    target.tvLocation = (TextView) finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation'");
    view = finder.findRequiredView(source, R.id.view_location, "field 'viewLocation' and method 'showLocationDialog'");
    target.viewLocation = (LinearLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.showLocationDialog();
        }
      });
    target.likeTagContainer = (AutoDivideView) finder.findRequiredView(source, R.id.like_tag_container, "field 'likeTagContainer'");
    view = finder.findRequiredView(source, R.id.dislike_tag_container, "field 'dislikeTagContainer'");
    target.dislikeTagContainer = (AutoDivideView) view;
    view = finder.findRequiredView(source, R.id.sv, "field 'sv'");
    target.sv = (ScrollView) view;
    view = finder.findRequiredView(source, R.id.details_layout, "field 'detailsLayout'");
    target.detailsLayout = (RelativeLayout) view;
  }

  /**
   * Only the activity's references are cleared; the views themselves and the listeners set by
   * inject are left as they are.
   */
  public static void reset(PropDemandActivity target) {
    target.btnSubmit = null;
    target.viewSubmit = null;
    target.tvPrice = null;
    target.viewPrice = null;
    target.tvHouseType = null;
    target.viewHouseType = null;
    target.tvLocation = null;
    target.viewLocation = null;
    target.likeTagContainer = null;
    target.dislikeTagContainer = null;
    target.sv = null;
    target.detailsLayout = null;
  }
}
