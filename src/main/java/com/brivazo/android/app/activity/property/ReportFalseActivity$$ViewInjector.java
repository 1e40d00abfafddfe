/*
 * Binds the two text fields of the report screen and wires the submit button to the activity's
 * commit method. inject looks each view up by id in source through the finder; reset clears only
 * the two fields.
 */
package com.brivazo.android.app.activity.property;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;

public class ReportFalseActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.brivazo.android.app.activity.property.ReportFalseActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_content, "field 'etContent'");
    target.etContent = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_mobile, "field 'etMobile'");
    target.etMobile = (EditText) view;
    // The button is not kept in a field; its click listener just forwards the clicked view to
    // commit, so reset has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btn_next, "method 'commit'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.commit(p0);
        }
      });
  }

  public static void reset(com.brivazo.android.app.activity.property.ReportFalseActivity target) {
    target.etContent = null;
    target.etMobile = null;
  }
}
