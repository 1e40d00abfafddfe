/*
 * Click handler for the hint cover: between click-trace enter and exit calls it records an action
 * code with ActionUtil, starts GuideDemandActivity with the enclosing HintCoverDemandActivity in
 * this$0 as context, and then finishes that activity so the cover closes once the guide opens.
 */
package com.brivazo.android.app.activity;

import android.content.Intent;
import android.view.View;

import com.brivazo.android.app.activity.demand.GuideDemandActivity;
import com.brivazo.android.app.utils.ActionUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class HintCoverDemandActivity$2 implements View.OnClickListener {
    final HintCoverDemandActivity this$0;
    
    HintCoverDemandActivity$2(final HintCoverDemandActivity this$0) {
        this.this$0 = this$0;
    }
    
    public void onClick(final View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        ActionUtil.setAction("1-960127");
        this.this$0.startActivity(new Intent(this.this$0, GuideDemandActivity.class));
        this.this$0.finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
