/*
 * Binds the views of the single-choice demand layout into a SingleChoiceDemandFragment and wires
 * its close and submit clicks to the fragment. inject runs once the layout is inflated, and reset
 * clears the same five fields when the view is torn down. Every lookup uses findRequiredView, so a
 * layout without one of these ids fails here at inject time instead of later with a null field.
 */
package com.brivazo.android.app.fragment.demand;

import android.view.View;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class SingleChoiceDemandFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.brivazo.android.app.fragment.demand.SingleChoiceDemandFragment target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = (android.widget.TextView) view;
        view = finder.findRequiredView(source, R.id.optionGroup, "field 'optionGroup'");
        target.optionGroup = (com.brivazo.android.app.widget.CustomOptionGroup) view;
        view = finder.findRequiredView(source, R.id.close, "field 'close' and method 'onCloseClick'");
        target.close = (android.widget.ImageView) view;
        // The fragment's handler runs between the tracing engine's enter and exit calls, so an
        // exception in onCloseClick skips the exit call.
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
        public void onClick(
        android.view.View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
    target.onCloseClick();
        NBSEventTraceEngine.onClickEventExit();
        }
    });
        view = finder.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onSubmit'");
        target.tvSubmit = (android.widget.TextView) view;
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
        public void onClick(
        android.view.View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
    target.onSubmit();
        NBSEventTraceEngine.onClickEventExit();
        }
    });
        view = finder.findRequiredView(source, R.id.view_bottom, "field 'viewBottom'");
        target.viewBottom = (android.widget.RelativeLayout) view;
    }

    /**
     * Nulls each field that inject set so the fragment keeps no reference to a destroyed view; the
     * click listeners stay on the views themselves.
     */
    public static void reset(com.brivazo.android.app.fragment.demand.SingleChoiceDemandFragment target) {
        target.tvTitle = null;
        target.optionGroup = null;
        target.close = null;
        target.tvSubmit = null;
        target.viewBottom = null;
    }
}
