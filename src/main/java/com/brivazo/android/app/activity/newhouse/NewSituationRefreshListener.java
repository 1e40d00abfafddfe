/*
 * Retry click handler: it shows the loading layout, puts the page counter back to 1 and requests
 * the situation list again.
 */
package com.brivazo.android.app.activity.newhouse;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class NewSituationRefreshListener implements View.OnClickListener {

    final NewSituationActivity activity;

    NewSituationRefreshListener(NewSituationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The trace engine's enter and exit calls bracket the handler so the whole refresh is
        // recorded as one click event.
        NBSEventTraceEngine.onClickEventEnter(v, this);

        // 显示进度
        activity.dynamicBox.showLoadingLayout();

        // 发出资讯请求
        activity.nextPage = 1;
        activity.requestSituation();
        NBSEventTraceEngine.onClickEventExit();
    }
}
