/*
 * Binds the views of a GuideLocationFragment layout into the fragment's fields and attaches click
 * listeners that call its submit and onCloseClick methods; reset drops the field references again.
 * inject has to run on an inflated view before any of these fields are used.
 */
package com.brivazo.android.app.fragment.demand;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;
import com.brivazo.android.app.widget.SubItemMultiChoice.SubItemMultiChoiceView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class GuideLocationFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final GuideLocationFragment target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is missing from the layout, so
    // a renamed id fails at inject time.
    view = finder.findRequiredView(source, R.id.subItemMultiChoiceView, "field 'subItemMultiChoiceView'");
    target.subItemMultiChoiceView = (SubItemMultiChoiceView) view;
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'submit'");
    target.tvSubmit = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View v
        ) {
          // Each click is wrapped by the trace engine's enter and exit calls around the fragment
          // method.
          NBSEventTraceEngine.onClickEventEnter(v, this);
          target.submit();
          NBSEventTraceEngine.onClickEventExit();
        }
      });
    // The close icon gets only a listener and no field, so reset has nothing of its own to clear.
    view = finder.findRequiredView(source, R.id.iv_close, "method 'onCloseClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View v
        ) {
          NBSEventTraceEngine.onClickEventEnter(v, this);
          target.onCloseClick();
          NBSEventTraceEngine.onClickEventExit();
        }
      });
  }

  /**
   * Only the two field references are cleared; the listeners stay on the views.
   */
  public static void reset(GuideLocationFragment target) {
    target.subItemMultiChoiceView = null;
    target.tvSubmit = null;
  }
}
