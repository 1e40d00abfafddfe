/*
 * Tells the user that the property they tried to list is already published, filling in the
 * address, publisher and title from a string map passed through the intent. newIntent packs the
 * map, and onCreate unpacks it and calls initView. The buttons close the screen, go back, or start
 * a phone call, and each of these steps records an action code through ActionUtil.
 */
package com.brivazo.android.app.activity.delegate;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.base.BaseActivity;
import com.brivazo.android.app.utils.ActionUtil;
import com.brivazo.android.app.utils.IntentUtil;

import java.io.Serializable;
import java.util.HashMap;

public class GuideDelegateExist extends BaseActivity{
    @InjectView(R.id.tv_msg_content)
    TextView tvMsgContent;
    @InjectView(R.id.tv_msg_content_alert)
    TextView tvMsgContentAlert;
    @InjectView(R.id.tv_title)
    TextView tvTitle;

    private static final String  INTENT_BUNDLE_MAP="INTENT_BUNDLE_MAP";

    private HashMap<String,String> intentDataMap;

    public static Intent newIntent(Context context, HashMap<String,String> intentDataMap){
        // A null map is stored as an empty one, so an intent built here always carries a HashMap
        // extra.
        Intent intent=new Intent(context,GuideDelegateExist.class);

        // 存储传入的参数
        intent.putExtra(INTENT_BUNDLE_MAP, intentDataMap == null ? new HashMap<String, String>() : intentDataMap);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isShowToolbar(false);
        setContentView(R.layout.activity_guide_delegate_exist);
        ButterKnife.inject(this);
        ActionUtil.setActionWithBp("1-3500001", getBeforePageId());

        Intent intent = getIntent();
        // Without the extra the screen still renders from an empty map. With an extra that is not
        // a HashMap, the activity finishes before any view is filled.
        if (intent != null && intent.hasExtra(INTENT_BUNDLE_MAP)) {
            Serializable serializable = intent.getSerializableExtra(INTENT_BUNDLE_MAP);
            if (serializable == null || !(serializable instanceof HashMap)) {
                finish();
                return;
            }

            if (serializable instanceof HashMap) {
                intentDataMap = (HashMap<String, String>) serializable;
            }

        } else {
            intentDataMap = new HashMap<>();
        }
        initView();
    }

    @Override
    public void onBackPressed() {
        ActionUtil.setAction("1-3500002");
        super.onBackPressed();
    }

    private void initView() {
        // Missing keys give null from the map, which String.format prints as the text null; for
        // example, with only __community_name set the line reads name，null号/栋，null室.
        tvMsgContent.setText(String.format("%s，%s号/栋，%s室", intentDataMap.get("__community_name"), intentDataMap.get("building_num"), intentDataMap.get("door_num")));
        if (intentDataMap.containsKey("__phone")) {
            tvMsgContentAlert.setText(String.format("该房源已被%s用户发布", intentDataMap.get("__phone")));
        } else {
            tvMsgContentAlert.setText(String.format("该房源已被%s用户发布", "其他"));
        }

        // __state, when present, replaces the default title text; a null value under that key
        // shows as null.
        if (intentDataMap.containsKey("__state")) {
            tvTitle.setText("" + intentDataMap.get("__state"));
        } else {
            tvTitle.setText("该房源已委托出售");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.reset(this);
    }

    @OnClick(R.id.iv_back)
    public void onBackClickEvent(View view) {
        onBackPressed();
    }

    @OnClick(R.id.tv_close)
    public void onClose(View view) {
        ActionUtil.setAction("1-3500004");
        finish();
    }

    @OnClick(R.id.tv_contact)
    public void onContact(View view) {
        ActionUtil.setAction("1-3500003");
        IntentUtil.startCall(this, "400-123-4567");
    }

    @Override
    public String getPageId() {
        return "1-3500000";
    }
}
