/*
 * Binds SellPropertyListActivity's list view and empty-content view from the source by resource
 * id; findRequiredView fails if either is absent, and reset sets both fields back to null.
 */
package com.brivazo.android.app.activity.delegate;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;
import com.brivazo.android.app.widget.EmptyContentView;

public class SellPropertyListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SellPropertyListActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_property, "field 'lvProperty'");
    target.lvProperty = (ListView) view;
    view = finder.findRequiredView(source, R.id.emptyContentView, "field 'emptyContentView'");
    target.emptyContentView = (EmptyContentView) view;
  }

  public static void reset(SellPropertyListActivity target) {
    target.lvProperty = null;
    target.emptyContentView = null;
  }
}
