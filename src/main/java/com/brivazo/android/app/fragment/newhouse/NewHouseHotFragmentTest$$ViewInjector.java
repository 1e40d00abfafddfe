/*
 * Binds the SmoothListView with id smooth_listView to NewHouseHotFragmentTest.smoothListView, and
 * nulls that field again. ButterKnife.inject calls this from onCreateView, and ButterKnife.reset
 * calls it from onDestroyView.
 */
package com.brivazo.android.app.fragment.newhouse;

import android.view.View;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;
import com.brivazo.android.app.widget.SmoothListView.SmoothListView;

public class NewHouseHotFragmentTest$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.brivazo.android.app.fragment.newhouse.NewHouseHotFragmentTest target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.smooth_listView, "field 'smoothListView'");
    target.smoothListView = (SmoothListView) view;
  }

  public static void reset(com.brivazo.android.app.fragment.newhouse.NewHouseHotFragmentTest target) {
    target.smoothListView = null;
  }
}
