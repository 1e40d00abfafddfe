/*
 * Routes clicks on the commit button to VisitCommentCompleteActivity.onCommit; no view fields are
 * bound.
 */
package com.brivazo.android.app.activity.visit;

import android.view.View;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;

public class VisitCommentCompleteActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final VisitCommentCompleteActivity target, Object source) {
    View view;
    // The button is required, so a layout without btn_commit fails injection.
    view = finder.findRequiredView(source, R.id.btn_commit, "method 'onCommit'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onCommit();
        }
      });
  }

  /**
   * Left empty because inject stores no fields that would need clearing.
   */
  public static void reset(VisitCommentCompleteActivity target) {
  }
}
