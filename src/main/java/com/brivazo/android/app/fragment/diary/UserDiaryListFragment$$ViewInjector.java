/*
 * Binds the fragment's list view and loading view from the inflated layout by resource id, and
 * sets both references back to null when the views are torn down.
 */
package com.brivazo.android.app.fragment.diary;

import android.view.View;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;
import com.brivazo.android.app.widget.ExceptLoadingView;
import com.brivazo.android.libs.widget.pulltorefresh.XListView;

public class UserDiaryListFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final UserDiaryListFragment target, Object source) {
    View view;
    // The third argument names the field in the message ButterKnife raises if this id is absent
    // from the layout.
    view = finder.findRequiredView(source, R.id.id_stickynavlayout_innerscrollview, "field 'mListView'");
    target.mListView = (XListView) (view);
    view = finder.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
    target.loadingView = (ExceptLoadingView) (view);
  }

  public static void reset(UserDiaryListFragment target) {
    target.mListView = null;
    target.loadingView = null;
  }
}
