/*
 * Looks up the lv_community list in source, casts it to ListView and stores it in the activity's
 * lvCommunity field. reset clears that field to null so the activity stops holding the view.
 */
package com.brivazo.android.app.activity.demand;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;

public class EditCommunityActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.brivazo.android.app.activity.demand.EditCommunityActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_community, "field 'lvCommunity'");
    target.lvCommunity = (ListView) view;
  }

  public static void reset(com.brivazo.android.app.activity.demand.EditCommunityActivity target) {
    target.lvCommunity = null;
  }
}
