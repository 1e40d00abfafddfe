/*
 * Binds the indicator, view pager and title bar of NewDiaryFragment by looking up each id in
 * source and casting it to the field's type; findRequiredView fails on a missing view, naming the
 * field in its message.
 */
package com.brivazo.android.app.fragment.diary;

import android.view.View;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;
import com.brivazo.android.app.widget.CanScrollViewPager;
import com.brivazo.android.app.widget.PagerSlidingTabStrip;
import com.brivazo.android.app.widget.titlebar.TitleBar;

public class NewDiaryFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final NewDiaryFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pagerslidingtabstrip_indicator, "field 'indicator'");


    target.indicator = (PagerSlidingTabStrip) view;
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'");


    target.viewPager = (CanScrollViewPager) view;
    view = finder.findRequiredView(source, R.id.titlebar, "field 'titlebar'");


    target.titlebar = (TitleBar) view;
  }

  /**
   * Clears the same three fields so that the fragment holds no views once its view is gone.
   */
  public static void reset(NewDiaryFragment target) {
    target.indicator = null;
    target.viewPager = null;
    target.titlebar = null;
  }
}
