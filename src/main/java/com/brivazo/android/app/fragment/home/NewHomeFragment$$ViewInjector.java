/*
 * Binds NewHomeFragment's view fields and click handlers to views in an inflated layout, and
 * clears those fields again. inject looks up each id through the Finder in source, casts four
 * views into the target's fields, and attaches click listeners to four more views that call the
 * target's handler methods. reset nulls only the four fields.
 */
package com.brivazo.android.app.fragment.home;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;
import com.brivazo.android.app.widget.PagerSlidingTabStrip;
import com.brivazo.android.app.widget.titlebar.TitleBar;

public class NewHomeFragment$$ViewInjector {
  /**
   * Every lookup is required, so the layout must contain all eight ids; the quoted text names the
   * field or method that needs the id. Each cast assumes the view has the field's type, and a view
   * of another type fails with ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final NewHomeFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titleBar, "field 'titleBar'");
    target.titleBar = (TitleBar) view;
    view = finder.findRequiredView(source, R.id.view_all_loading, "field 'viewAllLoading'");
    target.viewAllLoading = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.id_stickynavlayout_indicator, "field 'tabs'");
    target.tabs = (PagerSlidingTabStrip) view;
    view = finder.findRequiredView(source, R.id.id_stickynavlayout_viewpager, "field 'viewPager'");
    target.viewPager = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.view_second_hand_prop, "method 'onSendHandPropClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        public void onClick(
          android.view.View p0
        ) {
          target.onSendHandPropClick();
        }
      });
    view = finder.findRequiredView(source, R.id.view_new_prop, "method 'onNewPropClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        public void onClick(
          android.view.View p0
        ) {
          target.onNewPropClick();
        }
      });
    view = finder.findRequiredView(source, R.id.view_discovery, "method 'onDiscoveryClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        public void onClick(
          android.view.View p0
        ) {
          target.onDiscoveryClick();
        }
      });
    view = finder.findRequiredView(source, R.id.view_choice_prop, "method 'onChoicePropClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        public void onClick(
          android.view.View p0
        ) {
          target.onChoicePropClick();
        }
      });
  }

  /**
   * The four click listeners are not removed here, so they stay on their views and still call into
   * target.
   */
  public static void reset(NewHomeFragment target) {
    target.titleBar = null;
    target.viewAllLoading = null;
    target.tabs = null;
    target.viewPager = null;
  }
}
