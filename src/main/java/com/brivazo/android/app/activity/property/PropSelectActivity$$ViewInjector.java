package com.brivazo.android.app.activity.property;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;
import com.astuetz.PagerSlidingTabStrip;

/**
 * Binds the pager and tab strip to their layout ids. It runs from ButterKnife.inject after
 * setContentView.
 */
public class PropSelectActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.brivazo.android.app.activity.property.PropSelectActivity target, Object source) {
    View view;
    // findRequiredView throws if the id is absent, naming the field.
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewPager'");
    target.mViewPager = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabStrip'");
    target.tabStrip = (PagerSlidingTabStrip) view;
  }

  /**
   * Drops both view references.
   */
  public static void reset(com.brivazo.android.app.activity.property.PropSelectActivity target) {
    target.mViewPager = null;
    target.tabStrip = null;
  }
}
