/*
 * Looks up each row view of a broker-selection list item by id and stores it in the matching
 * holder field; reset clears those fields again. The lookup order has no effect, but every id must
 * exist in the inflated layout, or the finder fails with a message naming the field in the
 * description string.
 */
package com.brivazo.android.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;

public class PropDemandSelectBrokerAdapter$ViewHolder$$ViewInjector {
  /**
   * Each view is cast to its holder field's type, so a layout view of a different type causes a
   * ClassCastException here. The select button only needs to be a TextView or a subclass of it.
   */
  public static void inject(ButterKnife.Finder finder, final PropDemandSelectBrokerAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_brokerAvatar, "field 'brokerAvatarIv'");
    target.brokerAvatarIv = (ImageView) view;

    view = finder.findRequiredView(source, R.id.tv_brokerName, "field 'brokerNameTv'");
    target.brokerNameTv = (TextView) view;

    view = finder.findRequiredView(source, R.id.tv_visitCount, "field 'visitCountTv'");
    target.visitCountTv = (TextView) view;

    view = finder.findRequiredView(source, R.id.tv_dealCount, "field 'dealCountTv'");
    target.dealCountTv = (TextView) view;

    view = finder.findRequiredView(source, R.id.btn_select_broker, "field 'selectBrokerBtn'");
    target.selectBrokerBtn = (TextView) view;

    view = finder.findRequiredView(source, R.id.rb_brokerLevel, "field 'brokerLevelRb'");
    target.brokerLevelRb = (RatingBar) view;
  }

  /**
   * Setting the fields to null lets the holder stop referencing the row's views; any later use of
   * the holder then needs another inject.
   */
  public static void reset(PropDemandSelectBrokerAdapter.ViewHolder target) {
    target.brokerAvatarIv = null;
    target.brokerNameTv = null;
    target.visitCountTv = null;
    target.dealCountTv = null;
    target.selectBrokerBtn = null;
    target.brokerLevelRb = null;
  }
}
