/*
 * Binds the three views that ConsultPropertyDetailDialog uses, the phone input, the hint text and
 * the title, by id through the ButterKnife finder, which fails when any of them is missing. reset
 * sets all three fields back to null so the destroyed view is no longer referenced.
 */
package com.brivazo.android.app.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;

public class ConsultPropertyDetailDialog$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.brivazo.android.app.dialog.ConsultPropertyDetailDialog target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_consult_dialog_telephone, "field 'telephoneEditText'");
    target.telephoneEditText = (EditText) view;
    view = finder.findRequiredView(source, R.id.tv_dialog_consult_detail_hint, "field 'consultDetailHintTextView'");
    target.consultDetailHintTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_dialog_title, "field 'titleTextView'");
    target.titleTextView = (TextView) view;
  }

  public static void reset(com.brivazo.android.app.dialog.ConsultPropertyDetailDialog target) {
    target.telephoneEditText = null;
    target.consultDetailHintTextView = null;
    target.titleTextView = null;
  }
}
