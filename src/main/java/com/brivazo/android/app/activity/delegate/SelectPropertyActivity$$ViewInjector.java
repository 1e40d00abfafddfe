/*
 * Binds SelectPropertyActivity's two containers, label, scroll view and submit button by resource
 * id, and wires a click on the button to the activity's submit method, so the activity registers
 * no listener itself. reset sets the five fields back to null.
 */
package com.brivazo.android.app.activity.delegate;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;

public class SelectPropertyActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.brivazo.android.app.activity.delegate.SelectPropertyActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_property_container, "field 'llPropertyContainer'");
    target.llPropertyContainer = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_svcontainer, "field 'llSvcontainer'");
    target.llSvcontainer = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'submit'");
    target.btnSubmit = (TextView) view;
    // The listener calls target.submit, which is why target is declared final.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.submit();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_label, "field 'tvLabel'");
    target.tvLabel = (TextView) view;
    view = finder.findRequiredView(source, R.id.sv_prop_container, "field 'scrollView'");
    target.scrollView = (ScrollView) view;
  }

  /**
   * Clears only the field references; the click listener stays on the button view.
   */
  public static void reset(com.brivazo.android.app.activity.delegate.SelectPropertyActivity target) {
    target.llPropertyContainer = null;
    target.llSvcontainer = null;
    target.btnSubmit = null;
    target.tvLabel = null;
    target.scrollView = null;
  }
}
