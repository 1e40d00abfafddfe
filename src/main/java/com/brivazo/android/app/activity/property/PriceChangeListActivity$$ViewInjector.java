/*
 * Binds PriceChangeListActivity's listView to the view with id R.id.listview, cast to XListView,
 * on inject, and nulls it on reset. A missing id makes findRequiredView fail, and a view of
 * another type makes the cast fail.
 */
package com.brivazo.android.app.activity.property;

import android.view.View;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;
import com.brivazo.android.libs.widget.pulltorefresh.XListView;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class PriceChangeListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.brivazo.android.app.activity.property.PriceChangeListActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listView'");
    target.listView = (XListView) view;
  }

  public static void reset(com.brivazo.android.app.activity.property.PriceChangeListActivity target) {
    target.listView = null;
  }
}
