/*
 * Reads a broker id from the launch intent and, when the commit button is pressed, opens
 * BrokerCommentActivity for that broker. Entering the page and pressing commit each record an
 * action through ActionUtil.
 */
package com.brivazo.android.app.activity.visit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.base.BaseActivity;
import com.brivazo.android.app.activity.property.BrokerCommentActivity;
import com.brivazo.android.app.utils.ActionUtil;

public class VisitCommentCompleteActivity extends BaseActivity {

    /**
     * Filled from EXTRA_STR, or 0 when the extra is missing; onCommit forwards it.
     */
    long brokerId;
    public static final String EXTRA_STR = "extra_str";

    public static Intent newIntent(Context context, long brokerId) {
        Intent intent = new Intent(context, VisitCommentCompleteActivity.class);

        intent.putExtra(EXTRA_STR, brokerId);

        return intent;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_visit_comment_completed);

        // Hooks btn_commit's click to onCommit through the view injector.
        ButterKnife.inject(this);

        brokerId = getIntent().getLongExtra(EXTRA_STR, 0);

        ActionUtil.setActionWithBp("1-910001", getBeforePageId());
    }

    @OnClick(R.id.btn_commit)
    public void onCommit() {

        /*Comment (评价页)*/
        ActionUtil.setAction("1-910005");

        Intent intent = BrokerCommentActivity.newIntent(this, brokerId, 0);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Only delegates to the default back behaviour.
        super.onBackPressed();
    }

    @Override
    public String getPageId() {
        return "1-910000";
    }
}
