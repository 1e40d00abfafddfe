/*
 * Binds the three views of BuyingProcessFragment: inject looks each one up by id in the source,
 * casts it to the field's widget type and stores it, and reset nulls the same three fields.
 * findRequiredView fails when an id is absent, and the quoted text names the field in that error.
 */
package com.brivazo.android.app.fragment.buyingprocess;

import android.view.View;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;
import com.brivazo.android.app.widget.CanScrollViewPager;
import com.brivazo.android.app.widget.PagerSlidingTabStrip;
import com.brivazo.android.app.widget.titlebar.TitleBar;

public class BuyingProcessFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final BuyingProcessFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pagerslidingtabstrip_indicator, "field 'indicator'");
    target.indicator = (PagerSlidingTabStrip) view;
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'");
    target.viewPager = (CanScrollViewPager) view;
    view = finder.findRequiredView(source, R.id.titlebar, "field 'titleBar'");
    target.titleBar = (TitleBar) view;
  }

  public static void reset(BuyingProcessFragment target) {
    target.indicator = null;
    target.viewPager = null;
    target.titleBar = null;
  }
}
