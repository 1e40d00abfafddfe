/*
 * Binds NearbyPropActivity's container field to the view with id R.id.container on inject and
 * clears it on reset. findRequiredView fails when the layout lacks that id, so inject must run
 * after setContentView.
 */
package com.brivazo.android.app.activity.property;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class NearbyPropActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.brivazo.android.app.activity.property.NearbyPropActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = (FrameLayout) view;
  }

  public static void reset(com.brivazo.android.app.activity.property.NearbyPropActivity target) {
    // Dropping the reference lets the view be released once the activity no longer needs its
    // layout.
    target.container = null;
  }
}
