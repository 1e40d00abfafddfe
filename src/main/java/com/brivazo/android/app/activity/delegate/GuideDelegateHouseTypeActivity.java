/*
 * Lets the user pick one bedroom option and posts the collected form to the server. The intent's
 * string map holds the fields gathered so far, and initView builds one selectable label per
 * bedroom tag from the app's demand config. Every tap stores the choice both in that map and in
 * the SP_EDIT_PROP_DELEGATE object in user preferences, so a later visit can preselect it.
 * Submitting drops keys starting with __ and posts the rest as JSON; a 201 reply posts a
 * DelegateEvent and closes the screen.
 */
package com.brivazo.android.app.activity.delegate;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.brivazo.android.app.BrivazoApp;
import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.base.BaseActivity;
import com.brivazo.android.app.model.PropertyTag;
import com.brivazo.android.app.model.event.DelegateEvent;
import com.brivazo.android.app.net.ApiClient;
import com.brivazo.android.app.utils.ActionUtil;
import com.brivazo.android.app.utils.SPUserUtil;
import com.brivazo.android.commonutils.common.EventHelper;
import com.brivazo.android.commonutils.concurrent.HandlerUtil;
import com.brivazo.android.libs.widget.AnimateCheckBox;
import com.brivazo.android.libs.widget.AutoDivideView;
import com.brivazo.android.retrofit.response.ErrorResponse;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Set;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;
import retrofit.mime.TypedInput;

public class GuideDelegateHouseTypeActivity extends BaseActivity {

    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.houseType_container)
    AutoDivideView houseTypeContainer;
    @InjectView(R.id.tv_submit)
    TextView tvSubmit;
    @InjectView(R.id.tv_title_tips)
    TextView tvTitleTips;

    /**
     * Request code matched in onHttpSuccess to recognise the publish call.
     */
    private static final int REQUEST_POST_FORM = 1;

    private static final String INTENT_BUNDLE_MAP = "INTENT_BUNDLE_MAP";

    private HashMap<String, String> intentDataMap;

    /**
     * Label currently selected, kept so that a new pick can uncheck it; single selection depends
     * on this field.
     */
    private View lastSelectedView;

    public static Intent newIntent(Context context, HashMap<String, String> intentDataMap) {
        Intent intent = new Intent(context, GuideDelegateHouseTypeActivity.class);
        intent.putExtra(INTENT_BUNDLE_MAP, intentDataMap == null ? new HashMap<String, String>() : intentDataMap);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isShowToolbar(false);
        setContentView(R.layout.activity_guide_delegate_housetype);
        ButterKnife.inject(this);

        Intent intent = getIntent();
        // A wrong extra type ends the activity before initView runs; a missing extra starts from
        // an empty map.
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
        ActionUtil.setActionWithBp("1-3600001", getBeforePageId());
    }

    private void initView() {
        tvSubmit.setText("完成");
        tvTitle.setText("户型");
        if (intentDataMap.containsKey("__community_name")) {
            tvTitleTips.setVisibility(View.GONE);
            tvTitleTips.setText(String.format("房源位于“%s”", intentDataMap.get("__community_name")));
        } else {
            tvTitleTips.setVisibility(View.GONE);
        }
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.agjBigTitleFont));
        // 删除所有户型
        houseTypeContainer.removeAllViews();


        // Labels come only from the app-wide demand config; if it or its bedroom list is null, the
        // container stays empty and no label can enable submit.
        if (BrivazoApp.getDemandConfig() != null && BrivazoApp.getDemandConfig().getBedrooms() != null) {
            int index = 0;
            for (PropertyTag tag : BrivazoApp.getDemandConfig().getBedrooms()) {
                View tagView = createHouseTypeLabel(tag, index++);
                houseTypeContainer.addView(tagView);
            }
        }
    }


    /**
     * 创建户型的标签
     */
    private View createHouseTypeLabel(PropertyTag tag, int index) {
        View view = View.inflate(this, R.layout.item_tag_selector, null);
        TextView tvTag = (TextView) view.findViewById(R.id.tv_tag);
        tvTag.setText(tag.getName());
        view.setTag(tag);
        // Reads the saved draft again for every label. A stored bedrooms value both preselects the
        // matching label and is copied into intentDataMap, so an untouched preselection is still
        // submitted.
        HashMap<String, String> dataMap = SPUserUtil.getInstance(this).getObject("SP_EDIT_PROP_DELEGATE", HashMap.class);
        boolean isSelect = false;
        if (dataMap != null) {
            // Ids are compared as strings; for example, tag id 2 matches a saved "2".
            isSelect = String.valueOf(tag.getId()).equals(dataMap.get("bedrooms"));
            if (dataMap.get("bedrooms") != null) {
                intentDataMap.put("bedrooms", String.valueOf(dataMap.get("bedrooms")));
            }
        }
        view.setSelected(isSelect);
        AnimateCheckBox cbSelect = (AnimateCheckBox) view.findViewById(R.id.cb_select);
        cbSelect.setCheckedWithNoAnim(isSelect);
        // When a saved value matches, this label becomes lastSelectedView and submit is enabled
        // without a tap.
        if (isSelect) {
            lastSelectedView = view;
            tvSubmit.setEnabled(true);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActionUtil.setAction("1-3600004");
                AnimateCheckBox cbSelect = (AnimateCheckBox) view.findViewById(R.id.cb_select);

                // Tapping the selected label deselects it and disables submit; the bedrooms entry
                // in intentDataMap is left as it was.
                if (view.isSelected()) {
                    // 如果已选择
                    view.setSelected(false);
                    tvSubmit.setEnabled(false);
                    cbSelect.setChecked(false);
                } else {
                    // 如果没有选择
                    if (lastSelectedView != null) {
                        // 去掉选中装态
                        lastSelectedView.setSelected(false);
                        AnimateCheckBox lastCbSelect = (AnimateCheckBox) lastSelectedView.findViewById(R.id.cb_select);
                        lastCbSelect.setChecked(false);
                    }

                    // Replacing lastSelectedView after unchecking the old label keeps at most one
                    // label selected.
                    lastSelectedView = view;
                    PropertyTag propertyTag = (PropertyTag) view.getTag();
                    intentDataMap.put("bedrooms", String.valueOf(propertyTag.getId()));
                    cbSelect.setChecked(true);
                    view.setSelected(true);
                    tvSubmit.setEnabled(true);
                }

                // Writes the choice back to the saved draft; when no draft exists yet, the whole
                // intentDataMap, including its __ keys, becomes the stored object.
                HashMap<String, String> dataMap = SPUserUtil.getInstance(GuideDelegateHouseTypeActivity.this).getObject("SP_EDIT_PROP_DELEGATE", HashMap.class);

                if (dataMap == null) {
                    dataMap = intentDataMap;
                } else {
                    dataMap.put("bedrooms", intentDataMap.get("bedrooms"));
                }
                SPUserUtil.getInstance(GuideDelegateHouseTypeActivity.this).putObject("SP_EDIT_PROP_DELEGATE", dataMap);
            }
        });

        return view;
    }

    @Override
    public void onBackPressed() {
        ActionUtil.setAction("1-3600002");
        super.onBackPressed();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.reset(this);
    }

    private void showGlobalLoading(boolean expTimeOut) {

        showLoading();

        // With expTimeOut set, the loading indicator is dismissed after 30000 ms even if no reply
        // has arrived.
        if (expTimeOut) {
            HandlerUtil.postDelay(new Runnable() {
                @Override
                public void run() {
                    dismissLoading();
                }
            }, 30000);
        }
    }

    @OnClick(R.id.iv_back)
    public void onBackClickEvent(View view) {
        onBackPressed();
    }

    @OnClick(R.id.tv_submit)
    public void onNextClickEvent(View view) {
        ActionUtil.setAction("1-3600003");
        boolean isLogined = true;
        // Submission happens only when BrivazoApp.getUser_2() returns non-null; otherwise the tap
        // is only recorded.
        if (BrivazoApp.getUser_2() == null) {
            isLogined = false;
        }

        if (isLogined) {
            showGlobalLoading(true);
            summitRequirement();
        }

    }

    /**
     * 提交需求
     * <p/>
     * 提交前移除无用提交数据
     */
    private void summitRequirement() {
        // 删除无效参数
        Set<String> ks = intentDataMap.keySet();
        // Keys starting with __ are dropped; for example, {bedrooms=2, __community_name=X} posts
        // {"bedrooms":"2"}.
        HashMap<String, String> postParams = new HashMap<>();
        for (String k : ks) {
            // 过滤掉临时数据
            if (!k.startsWith("__")) {
                postParams.put(k, intentDataMap.get(k));
            }

        }
        TypedInput typedInput = new TypedByteArray("application/json", JSON.toJSONString(postParams).getBytes());
        // The reply arrives in onHttpSuccess or onHttpFailed with REQUEST_POST_FORM, and both of
        // them dismiss the loading indicator.
        ApiClient.getDelegateApi().publishDelegateCommision(typedInput, getCallBack(REQUEST_POST_FORM));
    }

    @Override
    protected void onHttpSuccess(int requestCode, String json, Response response) {
        dismissLoading();

        switch (requestCode) {
            // Only status 201 counts as created; any other success status just dismisses loading
            // and leaves the screen open.
            case REQUEST_POST_FORM:
                // 创建成功
                if (response.getStatus() == 201) {
                    showToast("委托成功");
                    ActionUtil.setAction("1-3600005");
                    // DelegateEvent goes out through EventHelper before the activity finishes, so
                    // listeners elsewhere can react to the new delegation.
                    EventHelper.getHelper().post(new DelegateEvent());
                    finish();
                }
                break;

        }

    }

    @Override
    protected boolean onHttpFailed(int requestCode, RetrofitError error, ErrorResponse errorResponse) {
        dismissLoading();
        // Error handling itself stays with BaseActivity, and the returned flag comes from there.
        return super.onHttpFailed(requestCode, error, errorResponse);
    }

    @Override
    public String getPageId() {
        return "1-3600000";
    }
}
