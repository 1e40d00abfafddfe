/*
 * Binds the nearby-community container of a NearbyCommunityFragment layout into its field and
 * clears it on reset.
 */
package com.brivazo.android.app.fragment.demand;

import android.view.View;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;
import com.brivazo.android.libs.widget.AutoDivideView;

public class NearbyCommunityFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final NearbyCommunityFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nearbyCommunityContainer, "field 'nearbyCommunityContainer'");
    target.nearbyCommunityContainer = (AutoDivideView) view;
  }

  /**
   * Called from onDestroyView so the container reference is dropped with the view.
   */
  public static void reset(NearbyCommunityFragment target) {
    target.nearbyCommunityContainer = null;
  }
}
