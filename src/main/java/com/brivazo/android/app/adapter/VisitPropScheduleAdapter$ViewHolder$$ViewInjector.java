/*
 * Connects each view in a visit-schedule list row to its ViewHolder field by view id, using
 * ButterKnife's Finder. `inject` runs when a holder is built and `reset` clears the same fields.
 */
package com.brivazo.android.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;
import com.brivazo.android.commonutils.widget.RoundedImageView;

public class VisitPropScheduleAdapter$ViewHolder$$ViewInjector
{
  /**
   * Looks up each required id in turn, and a missing id fails the lookup, with the quoted text
   * naming the field. Each result is cast to the field's type: avatar, four text views, the map
   * `ImageView` and the detail link `LinearLayout`. A view of another class at that id fails on
   * the cast.
   */
  public static void inject(ButterKnife.Finder finder, final VisitPropScheduleAdapter.ViewHolder target, Object source)
  {
    View localView = finder.findRequiredView(source, R.id.item_look_prop_broker_avatar, "field 'brokerAcatar'");
    target.brokerAcatar = ((RoundedImageView)localView);
    localView = finder.findRequiredView(source, R.id.item_look_prop_broker_name, "field 'brokerName'");
    target.brokerName = ((TextView)localView);
    localView = finder.findRequiredView(source, R.id.item_look_prop_status, "field 'propStatus'");
    target.propStatus = ((TextView)localView);
    localView = finder.findRequiredView(source, R.id.item_look_prop_time, "field 'lookPropTime'");
    target.lookPropTime = ((TextView)localView);
    localView = finder.findRequiredView(source, R.id.item_look_prop_address, "field 'propAddress'");
    target.propAddress = ((TextView)localView);
    localView = finder.findRequiredView(source, R.id.item_look_prop_community, "field 'propCommunity'");
    target.propCommunity = ((TextView)localView);
    localView = finder.findRequiredView(source, R.id.map, "field 'mapView'");
    target.mapView = ((ImageView)localView);
    localView = finder.findRequiredView(source, R.id.to_visit_detail, "field 'visitDetail'");
    target.visitDetail = ((LinearLayout)localView);
  }

  /**
   * Sets every field that `inject` filled back to null, dropping the holder's references to the
   * row's views.
   */
  public static void reset(VisitPropScheduleAdapter.ViewHolder target)
  {
    target.brokerAcatar = null;
    target.brokerName = null;
    target.propStatus = null;
    target.lookPropTime = null;
    target.propAddress = null;
    target.propCommunity = null;
    target.mapView = null;
    target.visitDetail = null;
  }
}
