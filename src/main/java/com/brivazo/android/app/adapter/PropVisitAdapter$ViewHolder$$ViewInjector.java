/*
 * Binds the views of a property row to PropVisitAdapter.ViewHolder by resource id and clears them
 * again. inject looks up eight ids through the ButterKnife finder, each as a required view, and
 * casts to ImageView or TextView where the field needs it; viewTop and viewbottom stay plain
 * Views. reset sets the same eight fields to null.
 */
package com.brivazo.android.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;

public class PropVisitAdapter$ViewHolder$$ViewInjector {
  /**
   * Because every lookup is required, injection fails when the row layout lacks any of these ids,
   * instead of leaving a field null.
   */
  public static void inject(ButterKnife.Finder finder, final PropVisitAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_top, "field 'viewTop'");
    target.viewTop = view;
    view = finder.findRequiredView(source, R.id.view_bottom, "field 'viewbottom'");
    target.viewbottom = view;
    view = finder.findRequiredView(source, R.id.iv_broker_visit_prop_image, "field 'ivBrokerVisitPropImage'");
    target.ivBrokerVisitPropImage = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_broker_visit_prop_bedrooms, "field 'tvBrokerVisitPropBedrooms'");
    target.tvBrokerVisitPropBedrooms = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_broker_visit_prop_square, "field 'tvBrokerVisitPropSquare'");
    target.tvBrokerVisitPropSquare = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_broker_visit_prop_floor, "field 'tvBrokerVisitPropFloor'");
    target.tvBrokerVisitPropFloor = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_broker_visit_prop_direction, "field 'tvBrokerVisitPropDirection'");
    target.tvBrokerVisitPropDirection = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_item_broker_visit_prop_price, "field 'tvItemBrokerVisitPropPrice'");
    target.tvItemBrokerVisitPropPrice = (TextView) view;
  }

  /**
   * After reset the holder no longer references the row's views, and any use of it before another
   * inject would hit nulls.
   */
  public static void reset(PropVisitAdapter.ViewHolder target) {
    target.viewTop = null;
    target.viewbottom = null;
    target.ivBrokerVisitPropImage = null;
    target.tvBrokerVisitPropBedrooms = null;
    target.tvBrokerVisitPropSquare = null;
    target.tvBrokerVisitPropFloor = null;
    target.tvBrokerVisitPropDirection = null;
    target.tvItemBrokerVisitPropPrice = null;
  }
}
