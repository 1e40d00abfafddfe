/*
 * Shows the logged-in user's score records. onCreate hands the layout to DynamicBox, binds the
 * views and requests every record in one call; onHttpSuccess parses the "scores" array and adds
 * one adapter row per record straight into a LinearLayout. Other taps open explanation pages, the
 * get-score screen or a help page. On back, an intent extra decides whether to return to the main
 * screen's user-centre tab. Without a logged-in user, LoginActivity opens instead.
 */
package com.brivazo.android.app.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brivazo.android.app.BrivazoApp;
import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.MainActivity;
import com.brivazo.android.app.activity.WebviewActivity;
import com.brivazo.android.app.activity.base.BaseActivity;
import com.brivazo.android.app.adapter.ScoreDetailAdapter;
import com.brivazo.android.app.model.ScoreDetail;
import com.brivazo.android.app.net.ApiClient;
import com.brivazo.android.app.utils.ActionUtil;
import com.brivazo.android.libs.widget.DynamicBox;
import com.brivazo.android.retrofit.response.ErrorResponse;

import java.util.HashMap;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 红包积分明细页
 */
public class ScoreActivity extends BaseActivity {

    /**
     * Request code linking the scoreDetail call to onHttpSuccess.
     */
    private static final int REQUEST_GETSCORE = 1;

    /**
     * 买家红包说明
     */
    @InjectView(R.id.tv_score_view_detail)
    TextView viewDetailTextView;

    @InjectView(R.id.tv_score_tip)
    TextView tvScoreTip;

    /**
     * 分割线
     */
    @InjectView(R.id.vv_line)
    View vvLine;

    @InjectView(R.id.ll_scoredetail)
    LinearLayout llScoredetail;

    @InjectView(R.id.ll_getscore)
    LinearLayout llGetscore;

    @InjectView(R.id.tv_sell_score_tip)
    TextView tvSellScoreTip;

    @InjectView(R.id.tv_sell_score_view_detail)
    TextView tvSellScoreViewDetail;

    /**
     * Used only to build row views; rows go into a LinearLayout rather than a list, so all of them
     * are created at once.
     */
    ScoreDetailAdapter scoreDetailAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is handed to DynamicBox rather than to setContentView.
        dynamicBox = new DynamicBox(this, R.layout.activity_score);

        ActionUtil.setActionWithBp("1-800001", getBeforePageId());

        ButterKnife.inject(this);
        getScoreNum();
        dynamicBox.showLoadingLayout();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void getScoreNum() {
        if (BrivazoApp.getUser_2() == null) {
            startActivity(new Intent(ScoreActivity.this, LoginActivity.class));
            finish();
        } else {
            HashMap<String, String> map = new HashMap<String, String>();
            // The user id is turned into text. Page 1 with per_page set to Integer.MAX_VALUE asks
            // for all records in a single response.
            map.put("user_id", "" + BrivazoApp.getUser_2().getUserId());
            map.put("page", "1");
            map.put("per_page", "" + Integer.MAX_VALUE);
            ApiClient.getUserApi().scoreDetail(map, getCallBack(REQUEST_GETSCORE));
        }
    }

    @OnClick(R.id.tv_score_view_detail)
    protected void toDetail() {
        ActionUtil.setAction("1-800006");
        // Opens an in-app web page under the given title.
        startActivity(WebviewActivity.newIntent(this, "买家红包","http://mp.weixin.qq.com/s?__biz=MjM5OTkxOTMxOA==&mid=210096228&idx=1&sn=236b67c01712f95782d5fd2bf1100b9c#rd"));
    }

    @OnClick(R.id.tv_sell_score_view_detail)
    protected void toSellDetail() {
        startActivity(WebviewActivity.newIntent(this, "卖家红包","http://mp.weixin.qq.com/s?__biz=MjM5OTkxOTMxOA==&mid=210096228&idx=1&sn=236b67c01712f95782d5fd2bf1100b9c#rd"));
    }

    @OnClick(R.id.ll_getscore)
    protected void getScore() {
        ActionUtil.setAction("1-800005");
        Intent intent = new Intent(ScoreActivity.this, GetScoreActivity.class);
        startActivity(intent);
    }

    private void initScoreListView(List<ScoreDetail> scoreDetails) {
        // For a non-empty list, old rows are removed first so a repeated response does not
        // duplicate them. getView gets a null convertView and parent, so each row is a fresh view.
        // An empty or null list hides the divider and the container.
        if (scoreDetails != null && scoreDetails.size() > 0) {
            scoreDetailAdapter = new ScoreDetailAdapter(ScoreActivity.this, scoreDetails);
            llScoredetail.removeAllViews();
            for (int i = 0; i < scoreDetailAdapter.getCount(); i++) {
                llScoredetail.addView(scoreDetailAdapter.getView(i, null, null));
            }
        } else {
            vvLine.setVisibility(View.GONE);
            llScoredetail.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onHttpSuccess(int requestCode, String result, Response response) {
        if (requestCode == REQUEST_GETSCORE) {
            // The "scores" array is turned back into JSON text and parsed into ScoreDetail
            // objects.
            JSONObject data = JSON.parseObject(result);
            List<ScoreDetail> scoreDetails = JSON.parseArray(data.getJSONArray("scores").toString(), ScoreDetail.class);
            initScoreListView(scoreDetails);
        }
    }

    @Override
    protected boolean onHttpFailed(int requestCode, RetrofitError error, ErrorResponse errorResponse) {
        // Failures are left entirely to the base class.
        return super.onHttpFailed(requestCode, error, errorResponse);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.score_help, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            // The help item is tracked and opens the guide page; super still receives the item
            // afterwards.
            case R.id.action_score_help:
                ActionUtil.setAction("1-800007");
                startActivity(WebviewActivity.newIntent(ScoreActivity.this, "安家红包指南", "http://mp.weixin.qq.com/s?__biz=MjM5OTkxOTMxOA==&mid=210096228&idx=1&sn=236b67c01712f95782d5fd2bf1100b9c#rd"));
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        ActionUtil.setAction("1-800003");
        // Only when the extra equals "TYPE_BACK_STACK_USER_CENTER" does back open MainActivity on
        // the user-centre tab and close this screen. Otherwise back behaves normally.
        if (getIntent().hasExtra("INTENT_TYPE_BACK_STACK") && "TYPE_BACK_STACK_USER_CENTER".equals(getIntent().getStringExtra("INTENT_TYPE_BACK_STACK"))) {
            startActivity(MainActivity.newIntent(this, MainActivity.TAB_USER_CENTER));
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public String getPageId() {
        // Identifier this screen reports as its page id.
        return "1-800000";
    }
}
