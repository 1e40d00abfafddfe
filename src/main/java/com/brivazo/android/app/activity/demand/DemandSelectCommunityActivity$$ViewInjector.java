/*
 * Binds four views of the community-selection screen from source into the activity's fields: the
 * search title bar, the community list, the no-data text and the nearby-community layout. reset
 * sets all four back to null. inject must run before the activity reads any of these fields.
 */
package com.brivazo.android.app.activity.demand;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;
import com.brivazo.android.app.widget.titlebar.SearchTitleBar;

public class DemandSelectCommunityActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.brivazo.android.app.activity.demand.DemandSelectCommunityActivity target, Object source) {
    View view;
    // findRequiredView fails with an error quoting the given description when the id is absent
    // from source. Each cast fails when the layout declares a different view type, so layout and
    // field types must agree.
    view = finder.findRequiredView(source, R.id.searchTitleBar, "field 'searchTitleBar'");
    target.searchTitleBar = (com.brivazo.android.app.widget.titlebar.SearchTitleBar) view;
    view = finder.findRequiredView(source, R.id.lv_community, "field 'lvCommunity'");
    target.lvCommunity = (ListView) view;
    view = finder.findRequiredView(source, R.id.tv_no_data, "field 'tvNoData'");
    target.tvNoData = (TextView) view;
    view = finder.findRequiredView(source, R.id.view_nearby_community, "field 'viewNearbyCommunity'");
    target.viewNearbyCommunity = (LinearLayout) view;
  }

  public static void reset(com.brivazo.android.app.activity.demand.DemandSelectCommunityActivity target) {
    target.searchTitleBar = null;
    target.lvCommunity = null;
    target.tvNoData = null;
    target.viewNearbyCommunity = null;
  }
}
