/*
 * Binds the five views of a MoreDemandFragment layout into its fields and routes clicks on the
 * close icon and the submit text to onCloseClick and onSubmitClick. reset clears all five
 * references. inject must run on the inflated view before the fragment touches these fields, which
 * MoreDemandFragment does by calling ButterKnife.inject in onCreateView and ButterKnife.reset in
 * onDestroyView.
 */
package com.brivazo.android.app.fragment.demand;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;
import com.brivazo.android.app.widget.CustomOptionGroup;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class MoreDemandFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MoreDemandFragment target, Object source) {
    View view;
    // A missing id makes findRequiredView fail with the quoted field description, so layout
    // changes surface during inject.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.optionGroup, "field 'optionGroup'");
    target.optionGroup = (CustomOptionGroup) view;
    view = finder.findRequiredView(source, R.id.close, "field 'close' and method 'onCloseClick'");
    target.close = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View v
        ) {
          // The trace engine's enter and exit calls bracket the fragment method for each click.
          NBSEventTraceEngine.onClickEventEnter(v, this);
          target.onCloseClick();
          NBSEventTraceEngine.onClickEventExit();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onSubmitClick'");
    target.tvSubmit = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View v
        ) {
          NBSEventTraceEngine.onClickEventEnter(v, this);
          target.onSubmitClick();
          NBSEventTraceEngine.onClickEventExit();
        }
      });
    // viewBottom is bound last and gets no listener.
    view = finder.findRequiredView(source, R.id.view_bottom, "field 'viewBottom'");
    target.viewBottom = (RelativeLayout) view;
  }

  /**
   * Only field references are nulled; listeners set during inject remain attached to the views.
   */
  public static void reset(MoreDemandFragment target) {
    target.tvTitle = null;
    target.optionGroup = null;
    target.close = null;
    target.tvSubmit = null;
    target.viewBottom = null;
  }
}
