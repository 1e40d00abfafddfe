/*
 * Binds the views of MyDealFragment: inject looks up four required views by id in source and
 * stores them, cast where needed, into the fragment's fields, and reset sets the same four fields
 * back to null so the fragment no longer holds the view tree.
 */
package com.brivazo.android.app.fragment.buyingprocess;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;
import com.brivazo.android.app.widget.HomeLoadingView;
import com.brivazo.android.libs.widget.pulltorefresh.XListView;

public class MyDealFragment$$ViewInjector {
  /**
   * Each lookup uses findRequiredView, whose last argument names the target field for the failure
   * message when the id is absent from source.
   */
  public static void inject(ButterKnife.Finder finder, final com.brivazo.android.app.fragment.buyingprocess.MyDealFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_stickynavlayout_innerscrollview, "field 'mDealListView'");
    target.mDealListView = (XListView) view;
    view = finder.findRequiredView(source, R.id.empty_deal_property, "field 'emptyDeal'");
    target.emptyDeal = view;
    view = finder.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
    target.loadingView = (HomeLoadingView) view;
    view = finder.findRequiredView(source, R.id.tv_deal_desc, "field 'emptyDealDesc'");
    target.emptyDealDesc = (TextView) view;
  }

  public static void reset(com.brivazo.android.app.fragment.buyingprocess.MyDealFragment target) {
    target.mDealListView = null;
    target.emptyDeal = null;
    target.loadingView = null;
    target.emptyDealDesc = null;
  }
}
