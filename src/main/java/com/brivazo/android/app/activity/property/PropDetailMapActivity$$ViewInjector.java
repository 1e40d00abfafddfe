/*
 * Binds the twelve views that PropDetailMapActivity's layout holds to the activity's
 * package-visible fields, and clears them again. inject looks up each view id through the Finder
 * on the given source and casts the result to the field's declared type. reset sets those same
 * fields back to null. inject has to run after the layout is in place, which is why the activity
 * calls ButterKnife.inject(this) straight after setContentView.
 */
package com.brivazo.android.app.activity.property;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.amap.api.maps2d.MapView;
import com.brivazo.android.app.R;

@SuppressWarnings("ALL")
public class PropDetailMapActivity$$ViewInjector {
  /**
   * The quoted field name is only passed to findRequiredView for its error message when an id
   * cannot be found. Each cast must match the field's type, so changing a widget type in the
   * layout means changing the cast here and the field in the activity.
   */
  public static void inject(ButterKnife.Finder finder, final com.brivazo.android.app.activity.property.PropDetailMapActivity target, Object source) {
    View view = finder.findRequiredView(source, R.id.v_line, "field 'vLine'");
    target.vLine = view;
    view = finder.findRequiredView(source, R.id.tv_map_school, "field 'tvMapSchool'");
    target.tvMapSchool = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.tv_map_traffic, "field 'tvMapTraffic'");
    target.tvMapTraffic = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.tv_map_hospital, "field 'tvMapHospital'");
    target.tvMapHospital = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.tv_map_shop, "field 'tvMapShop'");
    target.tvMapShop = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.tv_map_food, "field 'tvMapFood'");
    target.tvMapFood = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.rg_map, "field 'rgMap'");
    target.rgMap = (RadioGroup) view;
    view = finder.findRequiredView(source, R.id.tv_map_title, "field 'tvMapTitle'");
    target.tvMapTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_map_desc, "field 'tvMapDesc'");
    target.tvMapDesc = (TextView) view;
    view = finder.findRequiredView(source, R.id.layout_map_desc, "field 'layoutMapDesc'");
    target.layoutMapDesc = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_comm_address, "field 'tv_comm_address'");
    target.tv_comm_address = (TextView) view;
    view = finder.findRequiredView(source, R.id.map, "field 'mapView'");
    target.mapView = (MapView) view;
  }

  /**
   * Nulls every field that inject assigned, so the activity no longer holds references to its
   * views; no view lookup happens here.
   */
  public static void reset(com.brivazo.android.app.activity.property.PropDetailMapActivity target) {
    target.vLine = null;
    target.tvMapSchool = null;
    target.tvMapTraffic = null;
    target.tvMapHospital = null;
    target.tvMapShop = null;
    target.tvMapFood = null;
    target.rgMap = null;
    target.tvMapTitle = null;
    target.tvMapDesc = null;
    target.layoutMapDesc = null;
    target.tv_comm_address = null;
    target.mapView = null;
  }
}
