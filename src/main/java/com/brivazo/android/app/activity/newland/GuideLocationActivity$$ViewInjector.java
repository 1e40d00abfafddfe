/*
 * Binds GuideLocationActivity's multi-choice view, submit text and back image from the given
 * source, and routes clicks on the last two to the activity's submit() and back(). The reset
 * method nulls the same three fields.
 */
package com.brivazo.android.app.activity.newland;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;
import com.brivazo.android.app.widget.SubItemMultiChoice.SubItemMultiChoiceView;

public class GuideLocationActivity$$ViewInjector {
  /**
   * Each lookup uses findRequiredView, which fails with the quoted description when the id is
   * missing from the source. The final target is captured by the click listeners below.
   */
  public static void inject(ButterKnife.Finder finder, final com.brivazo.android.app.activity.newland.GuideLocationActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.subItemMultiChoiceView, "field 'subItemMultiChoiceView'");
    target.subItemMultiChoiceView = (SubItemMultiChoiceView) view;
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'submit'");
    target.tvSubmit = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.submit();
        }
      });
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'back'");
    target.ivBack = (ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.back();
        }
      });
  }
  /**
   * Only the three fields are cleared. The click listeners already set on those views stay in
   * place.
   */
  public static void reset(com.brivazo.android.app.activity.newland.GuideLocationActivity target) {
    target.subItemMultiChoiceView = null;
    target.tvSubmit = null;
    target.ivBack = null;
  }
}
