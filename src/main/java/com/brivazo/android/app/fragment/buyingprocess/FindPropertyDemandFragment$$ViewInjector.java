/*
 * Binds ten views of FindPropertyDemandFragment and wires three click handlers. inject finds each
 * required view by id, casts it to the field's type and stores it. For layout_demanded,
 * layout_demand_to_be_add and tv_to_next it also sets a listener that calls the matching fragment
 * method between NBSEventTraceEngine enter and exit calls. tv_to_next gets a listener but no
 * field. reset nulls the ten fields and leaves the listeners on the views.
 */
package com.brivazo.android.app.fragment.buyingprocess;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;
import com.brivazo.android.app.widget.ArcPanel;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class FindPropertyDemandFragment$$ViewInjector {
  /**
   * target is final because the anonymous listeners capture it and call its methods when a view is
   * clicked.
   */
  public static void inject(ButterKnife.Finder finder, final FindPropertyDemandFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_stickynavlayout_innerscrollview, "field 'stickynavLayout'");
    target.stickynavLayout = (ScrollView) view;
    view = finder.findRequiredView(source, R.id.my_demanded_container, "field 'mDemandContainer'");
    target.mDemandContainer = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.demand_to_be_add_container, "field 'demandToBeAddContainer'");
    target.demandToBeAddContainer = (LinearLayout) view;
    // The description names both the field and the method, so a missing view reports both in the
    // error.
    view = finder.findRequiredView(source, R.id.layout_demanded, "field 'demandedLayout' and method 'onMyDemandChange'");
    target.demandedLayout = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View view) {
          // Enter and exit bracket the handler so the trace engine records the click; exit runs
          // only if the handler returns normally.
          NBSEventTraceEngine.onClickEventEnter(view, this);
          target.onMyDemandChange();
          NBSEventTraceEngine.onClickEventExit();
        }
      });
    view = finder.findRequiredView(source, R.id.layout_demand_to_be_add, "field 'demandToBeAddLayout' and method 'onDemandToBeAddChange'");
    target.demandToBeAddLayout = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View view) {
          NBSEventTraceEngine.onClickEventEnter(view, this);
          target.onDemandToBeAddChange();
          NBSEventTraceEngine.onClickEventExit();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_advance, "field 'demandToBeAddBtn'");
    target.demandToBeAddBtn = (TextView) view;
    view = finder.findRequiredView(source, R.id.arc_panel, "field 'arcPanel'");
    target.arcPanel = (ArcPanel) view;
    view = finder.findRequiredView(source, R.id.no_demand, "field 'noDemandBtn'");
    target.noDemandBtn = (TextView) view;
    view = finder.findRequiredView(source, R.id.prop_line, "field 'propLine'");
    target.propLine = view;
    view = finder.findRequiredView(source, R.id.tv_max_score, "field 'maxScoreContentTv'");
    target.maxScoreContentTv = (TextView) view;
    // Only the listener is set here, and the fragment keeps no reference to this view.
    view = finder.findRequiredView(source, R.id.tv_to_next, "method 'onNextClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View view) {
          NBSEventTraceEngine.onClickEventEnter(view, this);
          target.onNextClick();
          NBSEventTraceEngine.onClickEventExit();
        }
      });
  }

  /**
   * Called from the fragment's onDestroyView. The views keep their listeners, which still point at
   * the fragment.
   */
  public static void reset(FindPropertyDemandFragment target) {
    target.stickynavLayout = null;
    target.mDemandContainer = null;
    target.demandToBeAddContainer = null;
    target.demandedLayout = null;
    target.demandToBeAddLayout = null;
    target.demandToBeAddBtn = null;
    target.arcPanel = null;
    target.noDemandBtn = null;
    target.propLine = null;
    target.maxScoreContentTv = null;
  }
}
