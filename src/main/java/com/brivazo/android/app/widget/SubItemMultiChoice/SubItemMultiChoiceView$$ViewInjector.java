/*
 * Binds the four views that SubItemMultiChoiceView marks with @InjectView to its fields, and
 * clears them again. ButterKnife.inject calls inject once the layout is inflated; reset undoes the
 * binding.
 */
package com.brivazo.android.app.widget.SubItemMultiChoice;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;

public class SubItemMultiChoiceView$$ViewInjector {
  /**
   * Looks up each id in source and casts it to the field's type. If an id is missing,
   * findRequiredView fails and uses the quoted field name in its error message, so the layout must
   * contain all four ids.
   */
  public static void inject(ButterKnife.Finder finder, SubItemMultiChoiceView target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_group, "field 'lvGroup'");
    target.lvGroup = (ListView) view;
    view = finder.findRequiredView(source, R.id.lv_sub, "field 'lvSub'");
    target.lvSub = (ListView) view;
    view = finder.findRequiredView(source, R.id.view_right, "field 'viewRight'");
    target.viewRight = (ViewGroup) view;
    view = finder.findRequiredView(source, R.id.right_container, "field 'rightContainer'");
    target.rightContainer = (RelativeLayout) view;
  }

  /**
   * Sets every bound field to null so the view references can be released.
   */
  public static void reset(SubItemMultiChoiceView target) {
    target.lvGroup = null;
    target.lvSub = null;
    target.viewRight = null;
    target.rightContainer = null;
  }
}
