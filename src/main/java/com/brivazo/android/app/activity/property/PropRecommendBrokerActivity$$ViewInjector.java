/*
 * Binds the three view fields of PropRecommendBrokerActivity and the go button's click handler
 * from the views found in source, and reset clears those fields again. Each lookup uses
 * findRequiredView, so the layout must contain every listed id.
 */
package com.brivazo.android.app.activity.property;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;

public class PropRecommendBrokerActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PropRecommendBrokerActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_demandsDescription, "field 'demandsDescriptionTv'");
    target.demandsDescriptionTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.lv_select_broker, "field 'selectBrokerLv'");
    target.selectBrokerLv = (ListView) view;
    view = finder.findRequiredView(source, R.id.view_empty_hint, "field 'emptyHintView'");
    target.emptyHintView = view;
    // The button is not stored in a field. Only its click is forwarded to onGoFindPropertyClick,
    // and the clicked view is ignored.
    view = finder.findRequiredView(source, R.id.btn_go, "method 'onGoFindPropertyClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onGoFindPropertyClick();
        }
      });
  }

  public static void reset(PropRecommendBrokerActivity target) {
    target.demandsDescriptionTv = null;
    target.selectBrokerLv = null;
    target.emptyHintView = null;
  }
}
