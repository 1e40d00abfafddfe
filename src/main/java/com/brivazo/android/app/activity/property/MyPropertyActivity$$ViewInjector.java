/*
 * Binds the ViewPager and the PagerSlidingTabStrip of MyPropertyActivity by id from the source,
 * each through findRequiredView so that a missing view fails injection; reset nulls both fields.
 */
package com.brivazo.android.app.activity.property;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;
import com.astuetz.PagerSlidingTabStrip;

public class MyPropertyActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MyPropertyActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewPager'");
    target.mViewPager = (ViewPager)view;
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabStrip'");
    target.tabStrip = (PagerSlidingTabStrip)view;
  }

  public static void reset(MyPropertyActivity target) {
    target.mViewPager = null;
    target.tabStrip = null;
  }
}
