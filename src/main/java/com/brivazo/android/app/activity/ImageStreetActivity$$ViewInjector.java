/*
 * Binds the six views of the image viewer layout to the matching fields of ImageStreetActivity and
 * clears them again; inject runs after the layout is set, and reset runs when the activity is
 * destroyed.
 */
package com.brivazo.android.app.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;
import com.brivazo.android.app.widget.ViewPagerFixed;

public class ImageStreetActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.brivazo.android.app.activity.ImageStreetActivity target, Object source) {
    View view;
    // Each lookup requires the id in the current content view; the quoted field name only labels
    // the error raised when it is missing, and a view of a different class fails at the cast.
    view = finder.findRequiredView(source, R.id.pager, "field 'mPager'");
    target.mPager = (ViewPagerFixed) view;
    view = finder.findRequiredView(source, R.id.online_pic_progress, "field 'onlinePicProgress'");
    target.onlinePicProgress = (ProgressBar) view;
    view = finder.findRequiredView(source, R.id.online_pic_empty_iv, "field 'onlinePicEmptyIv'");
    target.onlinePicEmptyIv = (ImageView) view;
    view = finder.findRequiredView(source, R.id.online_pic_empty_tv, "field 'onlinePicEmptyTv'");
    target.onlinePicEmptyTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.online_pic_empty_rl, "field 'onlinePicEmptyRl'");
    target.onlinePicEmptyRl = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.view_bottom_control_panel, "field 'viewBottomControlPanel'");
    target.viewBottomControlPanel = (LinearLayout) view;
  }

  public static void reset(com.brivazo.android.app.activity.ImageStreetActivity target) {
    // Nulls the same six fields so the destroyed activity no longer holds its views.
    target.mPager = null;
    target.onlinePicProgress = null;
    target.onlinePicEmptyIv = null;
    target.onlinePicEmptyTv = null;
    target.onlinePicEmptyRl = null;
    target.viewBottomControlPanel = null;
  }
}
