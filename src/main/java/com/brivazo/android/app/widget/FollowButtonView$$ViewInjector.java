/*
 * Binds FollowButtonView's label and its background container by resource id, casting each view to
 * its field type, and nulls both in reset. Both lookups are required, so the layout must be
 * inflated into source first.
 */
package com.brivazo.android.app.widget;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;

public class FollowButtonView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final FollowButtonView target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bt_follow, "field 'btFollow'");
    target.btFollow = (TextView) view;
    view = finder.findRequiredView(source, R.id.view_follow, "field 'viewFollow'");
    target.viewFollow = (RelativeLayout) view;
  }

  public static void reset(FollowButtonView target) {
    target.btFollow = null;
    target.viewFollow = null;
  }
}
