/*
 * Binds and unbinds the two views of a ProgressBarDialogFragment: inject finds each one by id in
 * the source and casts it into the matching field, and reset sets both fields back to null.
 */
package com.brivazo.android.app.dialog;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;

public class ProgressBarDialogFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.brivazo.android.app.dialog.ProgressBarDialogFragment target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the source.
    view = finder.findRequiredView(source, R.id.tv_alert_msg, "field 'tvAlertMsg'");
    target.tvAlertMsg = (TextView) view;
    view = finder.findRequiredView(source, R.id.dialog_progress, "field 'progressBar'");
    target.progressBar = (ProgressBar) view;
  }

  public static void reset(com.brivazo.android.app.dialog.ProgressBarDialogFragment target) {
    target.tvAlertMsg = null;
    target.progressBar = null;
  }
}
