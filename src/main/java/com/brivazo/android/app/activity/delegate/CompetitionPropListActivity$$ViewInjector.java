/*
 * Binds the container FrameLayout of CompetitionPropListActivity by id from the given source and
 * sets that field back to null on reset.
 */
package com.brivazo.android.app.activity.delegate;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;

public class CompetitionPropListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CompetitionPropListActivity target, Object source) {
    View view;
    // findRequiredView fails injection if the id is absent.
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = (FrameLayout)view;
  }

  public static void reset(CompetitionPropListActivity target) {
    target.container = null;
  }
}
