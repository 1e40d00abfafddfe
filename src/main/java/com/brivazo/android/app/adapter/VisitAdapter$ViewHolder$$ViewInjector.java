/*
 * Wires VisitAdapter.ViewHolder to its card layout: inject looks up each of the twelve ids in
 * source through finder, casts the view to the field's type and stores it, and reset nulls the
 * same twelve fields.
 */
package com.brivazo.android.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;

public class VisitAdapter$ViewHolder$$ViewInjector {
  /**
   * Each call's text names the field in the error findRequiredView reports if that id is missing,
   * so a layout that lacks any of these ids fails when the holder is built.
   */
  public static void inject(ButterKnife.Finder finder, VisitAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_hint, "field 'viewHint'");
    // viewHint and brokerView are held as plain View, so no cast is made for them.
    target.viewHint = view;
    view = finder.findRequiredView(source, R.id.iv_brokerAvatar, "field 'ivBrokerAvatar'");
    target.ivBrokerAvatar = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_brokerName, "field 'tvBrokerName'");
    target.tvBrokerName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_brokerContact, "field 'tvBrokerContact'");
    target.tvBrokerContact = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_processingStatus, "field 'tvProcessingStatus'");
    target.tvProcessingStatus = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_visitTime, "field 'tvVisitTime'");
    target.tvVisitTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation'");
    target.tvLocation = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_propertyDesc, "field 'tvPropertyDesc'");
    target.tvPropertyDesc = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_detail, "field 'tvDetail'");
    target.tvDetail = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_control, "field 'tvControl'");
    target.tvControl = (TextView) view;
    // The id view_broker feeds the field brokerView, whose name does not follow the id.
    view = finder.findRequiredView(source, R.id.view_broker, "field 'brokerView'");
    target.brokerView = view;
    view = finder.findRequiredView(source, R.id.ll_root, "field 'llRoot'");
    target.llRoot = (LinearLayout) view;
  }

  /**
   * Must clear every field that inject sets, so a field added there needs a matching line here.
   */
  public static void reset(VisitAdapter.ViewHolder target) {
    target.viewHint = null;
    target.ivBrokerAvatar = null;
    target.tvBrokerName = null;
    target.tvBrokerContact = null;
    target.tvProcessingStatus = null;
    target.tvVisitTime = null;
    target.tvLocation = null;
    target.tvPropertyDesc = null;
    target.tvDetail = null;
    target.tvControl = null;
    target.brokerView = null;
    target.llRoot = null;
  }
}
