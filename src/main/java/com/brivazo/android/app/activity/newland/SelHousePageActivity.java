/*
 * Shows one house-selection card for an id passed in the intent. onCreate reads the id and
 * finishes at once when it is empty; otherwise it shows the DynamicBox loading layout and requests
 * the record. onHttpSuccess parses the reply's items field into a SelectHouse, and bindData builds
 * a card from it through SelHouseBuilder and places it in llContainer. Failed requests and
 * unusable data switch DynamicBox to its exception or empty layout.
 */
package com.brivazo.android.app.activity.newland;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.base.BaseActivity;
import com.brivazo.android.app.adapter.newland.SelHouseBuilder;
import com.brivazo.android.app.model.SelectHouse;
import com.brivazo.android.app.net.ApiClient;
import com.brivazo.android.app.utils.ActionUtil;
import com.brivazo.android.libs.widget.DynamicBox;
import com.brivazo.android.retrofit.response.ErrorResponse;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 选房页面
 */
public class SelHousePageActivity extends BaseActivity {
    
    public static final String SELECTHOURSE_ID = "SELECTHOURSE_ID";
    public static final int REQUESTCODE_A_SHEET = 2;
    @InjectView(R.id.ll_container)
    FrameLayout llContainer;
    
    private String selectHouseId;

    private SelectHouse selectHouse;

    
    /**
     * Create intent
     * 
     * @param context
     *            - The context
     * @return Intent - The intent
     */
    public static Intent newIntent(Context context, String selectHouseId) {

        Intent intent = new Intent(context, SelHousePageActivity.class);
        intent.putExtra(SELECTHOURSE_ID, selectHouseId);
        return intent;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.inject runs after the layout is handed to DynamicBox, so the ll_container
        // lookup depends on that layout already being attached.
        dynamicBox = new DynamicBox(this, R.layout.activity_broker_selhouse_page);
        ButterKnife.inject(this);

        selectHouseId = getIntent().getStringExtra(SELECTHOURSE_ID);
        // An empty or missing id finishes the activity without a request; the page action below is
        // still recorded.
        if (!TextUtils.isEmpty(selectHouseId)) {
            dynamicBox.showLoadingLayout();
            requestSelectHouse(selectHouseId);
        } else {
            finish();
        }
        ActionUtil.setAction("1-1100001");
    }
    
    private void requestSelectHouse(String sid) {
        if (TextUtils.isEmpty(sid)) {
            return;
        }
        ApiClient.getNewlandApi().getWeiliaoRecommend("" + sid, getCallBack(REQUESTCODE_A_SHEET));
    }
    
    @Override
    protected void onHttpSuccess(int requestCode, String content, Response response) {
        if (requestCode == REQUESTCODE_A_SHEET) {
            // Empty content leaves the loading layout on screen. The items string is parsed a
            // second time into SelectHouse, and a null result shows the empty layout.
            if (!TextUtils.isEmpty(content)) {
                selectHouse = JSON.parseObject(JSON.parseObject(content).getString("items"), SelectHouse.class);
                if (selectHouse != null) {
                    bindData(selectHouse);
                } else {
                    dynamicBox.showEmptyLayout();
                }
            }
        }
    }
    
    private void bindData(SelectHouse selectHouse) {
        final SelHouseBuilder builder = SelHouseBuilder.getInstance(this, selectHouse, 0,false);
        View view = builder.getView(null);
        if (view != null) {
            // INVISIBLE hides the button but keeps its space in the card.
            view.findViewById(R.id.btn_wechat).setVisibility(View.INVISIBLE);
            // Removes any earlier card so the container holds only the newest one.
            if (llContainer.getChildCount() > 0) {
                llContainer.removeAllViews();
            }
            FrameLayout.LayoutParams para = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            llContainer.addView(view, para);
        } else {
            dynamicBox.showExceptionLayout();
        }
    }
    
    @Override
    protected boolean onHttpFailed(int requestCode, RetrofitError error, ErrorResponse errorResponse) {
        // Every failed request shows the exception layout, then falls through to the base
        // handling.
        dynamicBox.showExceptionLayout();
        return super.onHttpFailed(requestCode, error, errorResponse);
    }
    
    @Override
    public void onBackPressed() {
        ActionUtil.setAction("1-1100002");
        super.onBackPressed();
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears llContainer through the matching reset.
        ButterKnife.reset(this);
    }
    
    @Override
    public String getPageId() {
        return "1-1100000";
    }
}
