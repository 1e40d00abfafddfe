/*
 * Tells the user that service is not available for a community passed in the intent as a
 * Parcelable Community. newIntent puts it under the community key, and onCreate reads it back and
 * writes its name into the title. Back and close each log an action code before leaving.
 */
package com.brivazo.android.app.activity.delegate;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.base.BaseActivity;
import com.brivazo.android.app.model.Community;
import com.brivazo.android.app.utils.ActionUtil;

public class GuideDelegateNoService extends BaseActivity {
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.tv_msg_content_alert)
    TextView tvMsgContentAlert;
    @InjectView(R.id.tv_close)
    TextView tvClose;
    @InjectView(R.id.iv_back)
    ImageView ivBack;
    private static final String INTENT_BUNDLE_KEY_COMMUNITY = "community";

    public static Intent newIntent(Context context, Community community) {
        Intent intent = new Intent(context, GuideDelegateNoService.class);
        intent.putExtra(INTENT_BUNDLE_KEY_COMMUNITY, community);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isShowToolbar(false);
        setContentView(R.layout.activity_guide_delegate_noservice);
        ButterKnife.inject(this);

        ActionUtil.setActionWithBp("1-3200001", getBeforePageId());

        Intent intent = getIntent();
        // Without the extra, the title keeps its layout text; a present but null community
        // finishes the activity.
        if (intent != null && intent.hasExtra(INTENT_BUNDLE_KEY_COMMUNITY)) {
            Community community = (Community) intent.getParcelableExtra(INTENT_BUNDLE_KEY_COMMUNITY);

            if (community == null) {
                finish();
            } else {
                renderData(community);
            }
        }
    }

    private void renderData(Community community) {
        // The name is wrapped in quotes; for example, a community named A gives "A"暂无法服务.
        tvTitle.setText(String.format("\"%s\"暂无法服务", community.getName()));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.reset(this);
    }

    @OnClick(R.id.iv_back)
    public void onBackClickEvent(View view) {
        // The back arrow logs its own code before the default back behaviour, unlike the system
        // back key, which is not overridden here.
        ActionUtil.setAction("1-3200002");
        onBackPressed();
    }

    @Override
    public String getPageId() {
        return "1-3200000";
    }

    @OnClick(R.id.tv_close)
    public void onClose(View view) {
        ActionUtil.setAction("1-3200003");
        finish();
    }
}
