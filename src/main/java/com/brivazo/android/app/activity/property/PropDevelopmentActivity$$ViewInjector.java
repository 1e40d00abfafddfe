/*
 * Binds the views of PropDevelopmentActivity by id: six TextViews for the summary, the ListView of
 * developments, and the loading view, which is kept as a plain View with no cast. Every lookup
 * uses findRequiredView, so a missing id stops injection at that view. reset sets all eight fields
 * back to null.
 */
package com.brivazo.android.app.activity.property;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;

public class PropDevelopmentActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PropDevelopmentActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_area, "field 'tvArea'");
    target.tvArea = (TextView)view;
    view = finder.findRequiredView(source, R.id.tv_community_name, "field 'communityNameTv'");
    target.communityNameTv = (TextView)view;
    view = finder.findRequiredView(source, R.id.tv_houseType, "field 'houseTypeTv'");
    target.houseTypeTv = (TextView)view;
    view = finder.findRequiredView(source, R.id.tv_depreciate, "field 'depreciateTv'");
    target.depreciateTv = (TextView)view;
    view = finder.findRequiredView(source, R.id.tv_price, "field 'priceTv'");
    target.priceTv = (TextView)view;
    view = finder.findRequiredView(source, R.id.tv_unitPrice, "field 'unitPriceTv'");
    target.unitPriceTv = (TextView)view;
    view = finder.findRequiredView(source, R.id.lv_developments, "field 'developmentsLv'");
    target.developmentsLv = (ListView)view;
    // pb_loading is only shown and hidden, so no widget type is needed.
    view = finder.findRequiredView(source, R.id.pb_loading, "field 'loadingView'");
    target.loadingView = view;
  }

  public static void reset(PropDevelopmentActivity target) {
    target.tvArea = null;
    target.communityNameTv = null;
    target.houseTypeTv = null;
    target.depreciateTv = null;
    target.priceTv = null;
    target.unitPriceTv = null;
    target.developmentsLv = null;
    target.loadingView = null;
  }
}
