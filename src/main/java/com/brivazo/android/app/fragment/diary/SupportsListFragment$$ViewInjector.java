/*
 * Connects the support list fragment to its layout. inject finds the list and loading views by id
 * as required views and casts them into the fragment's fields. reset nulls both fields when the
 * fragment's view is torn down.
 */
package com.brivazo.android.app.fragment.diary;

import android.view.View;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;
import com.brivazo.android.app.widget.ExceptLoadingView;
import com.brivazo.android.app.widget.XListViewContainVP;

public class SupportsListFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.brivazo.android.app.fragment.diary.SupportsListFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_stickynavlayout_innerscrollview, "field 'mListView'");
    target.mListView = (XListViewContainVP) view;
    view = finder.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
    target.loadingView = (ExceptLoadingView) view;
  }

  public static void reset(com.brivazo.android.app.fragment.diary.SupportsListFragment target) {
    target.mListView = null;
    target.loadingView = null;
  }
}
