/*
 * Click handler that closes the enclosing HintCoverDemandActivity, held in this$0, with the finish
 * call bracketed by click-trace enter and exit calls so it is recorded as one click event.
 */
package com.brivazo.android.app.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class HintCoverDemandActivity$1 implements View.OnClickListener {
    final HintCoverDemandActivity this$0;
    
    HintCoverDemandActivity$1(final HintCoverDemandActivity this$0) {
        this.this$0 = this$0;
    }
    
    public void onClick(final View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        this.this$0.finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
