/*
 * Looks up the tag container, scroll view and bottom cover in a CustomOptionGroup's layout, casts
 * each to its field type and stores it; a missing id makes the lookup throw with the quoted field
 * name. reset nulls the same three fields.
 */
package com.brivazo.android.app.widget;

import android.view.View;
import android.widget.ScrollView;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;
import com.brivazo.android.libs.widget.AutoDivideView;

public class CustomOptionGroup$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, CustomOptionGroup target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tags_container, "field 'tagsContainer'");
    target.tagsContainer = (AutoDivideView) view;
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = (ScrollView) view;
    view = finder.findRequiredView(source, R.id.bottom_cover, "field 'bottomCover'");
    target.bottomCover = view;
  }

  public static void reset(CustomOptionGroup target) {
    target.tagsContainer = null;
    target.scrollView = null;
    target.bottomCover = null;
  }
}
