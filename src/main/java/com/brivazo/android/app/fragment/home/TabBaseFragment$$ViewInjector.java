/*
 * Binds the views of a TabBaseFragment layout to its fields and clears them again. inject looks up
 * each of seven ids in the source through the ButterKnife finder, which fails with the quoted
 * field description when an id is missing, and casts each view to its field's type. reset sets the
 * same seven fields back to null once the fragment's view is destroyed.
 */
package com.brivazo.android.app.fragment.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;
import com.brivazo.android.app.widget.TwoBallRotateView;

public class TabBaseFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final TabBaseFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_progress_bar, "field 'llProgressBar'");
    target.llProgressBar = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_error, "field 'llError'");
    target.llError = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_wait, "field 'llWait'");
    target.llWait = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.list_background, "field 'listBackground'");
    // listBackground is declared as a plain View, so no cast is applied here.
    target.listBackground = view;
    view = finder.findRequiredView(source, R.id.iv_wait_loading, "field 'ivWaitLoading'");
    target.ivWaitLoading = (TwoBallRotateView) view;
    view = finder.findRequiredView(source, R.id.ll_wait_tip, "field 'llWaitTip'");
    target.llWaitTip = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.fragment_root, "field 'fragmentRoot'");
    target.fragmentRoot = (FrameLayout) view;
  }

  public static void reset(TabBaseFragment target) {
    target.llProgressBar = null;
    target.llError = null;
    target.llWait = null;
    target.listBackground = null;
    target.ivWaitLoading = null;
    target.llWaitTip = null;
    target.fragmentRoot = null;
  }
}
