/*
 * Binds the lv_situation list into the activity's mListView field as an XListViewContainVP and
 * nulls it on reset. inject fails if the id is absent or the view has another type.
 */
package com.brivazo.android.app.activity.newhouse;

import android.view.View;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;
import com.brivazo.android.app.widget.XListViewContainVP;

public class NewSituationActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.brivazo.android.app.activity.newhouse.NewSituationActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_situation, "field 'mListView'");
    target.mListView = (XListViewContainVP) view;
  }

  public static void reset(com.brivazo.android.app.activity.newhouse.NewSituationActivity target) {
    target.mListView = null;
  }
}
