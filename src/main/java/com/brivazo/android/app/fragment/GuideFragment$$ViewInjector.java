/*
 * Binds GuideFragment's image field to the view with id iv_guide in the given source, failing if
 * it is absent, and nulls that field on reset.
 */
package com.brivazo.android.app.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;

public class GuideFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.brivazo.android.app.fragment.GuideFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_guide, "field 'ivGuide'");
    target.ivGuide = (android.widget.ImageView) view;
  }

  public static void reset(com.brivazo.android.app.fragment.GuideFragment target) {
    target.ivGuide = null;
  }
}
