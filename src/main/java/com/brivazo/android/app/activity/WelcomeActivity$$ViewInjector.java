/*
 * Finds the required iv_logo view in source and stores it as target.ivLogo; reset sets that field
 * back to null.
 */
package com.brivazo.android.app.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;

public class WelcomeActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final WelcomeActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_logo, "field 'ivLogo'");
    target.ivLogo = (ImageView) view;
  }

  public static void reset(WelcomeActivity target) {
    target.ivLogo = null;
  }
}
