/*
 * Binds the six view fields of VisitInfoActivity to views in its layout through ButterKnife's
 * Finder, and clears them again in reset. inject looks up each id with findRequiredView, which
 * fails with the quoted field description if the view is missing, and casts the view to the
 * field's type. reset nulls the same six fields.
 */
package com.brivazo.android.app.activity.visit;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.amap.api.maps2d.MapView;
import com.brivazo.android.app.R;
import com.brivazo.android.app.widget.BrokerVisitView;

public class VisitInfoActivity$$ViewInjector {
  /**
   * Each lookup and its cast must match the layout, because a view of another type at that id
   * makes the cast throw ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final VisitInfoActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.brokerVisitView, "field 'brokerVisitView'");
    target.brokerVisitView = (BrokerVisitView) view;
    view = finder.findRequiredView(source, R.id.mapView, "field 'mapView'");
    target.mapView = (MapView) view;
    view = finder.findRequiredView(source, R.id.view_add, "field 'viewAdd'");
    target.viewAdd = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_community_name, "field 'tvCommunityName'");
    target.tvCommunityName = (TextView) view;
    view = finder.findRequiredView(source, R.id.lv_prop, "field 'lvProp'");
    target.lvProp = (ListView) view;
    view = finder.findRequiredView(source, R.id.view_hide, "field 'viewHide'");
    target.viewHide = (ImageView) view;
  }

  public static void reset(VisitInfoActivity target) {
    target.brokerVisitView = null;
    target.mapView = null;
    target.viewAdd = null;
    target.tvCommunityName = null;
    target.lvProp = null;
    target.viewHide = null;
  }
}
