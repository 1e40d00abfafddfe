/*
 * On click, opens the community-selection screen for a result; the answer comes back to the
 * activity's result callback under request code 101.
 */
package com.brivazo.android.app.activity.demand;

import android.content.Intent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class EditCommunitySelectListener implements View.OnClickListener {

    final EditCommunityActivity activity;

    EditCommunitySelectListener(EditCommunityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The trace engine's enter and exit calls bracket the handler so the click is recorded as
        // one event.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        Intent intent = new Intent(activity, DemandSelectCommunityActivity.class);
        activity.startActivityForResult(intent, 101);
        NBSEventTraceEngine.onClickEventExit();
    }
}
