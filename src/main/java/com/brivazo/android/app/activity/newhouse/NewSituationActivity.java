/*
 * Shows the news of one new house, a page of 10 at a time. onCreate shows the loading box and
 * requests page 1. onHttpSuccess replaces or extends the rows and decides from the server's pager
 * whether load-more is allowed. Pull-to-refresh restarts at page 1, while load-more requests
 * whatever page the last success recorded. Failures only stop the list's indicators before the
 * base class handles them.
 */
package com.brivazo.android.app.activity.newhouse;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.base.BaseActivity;
import com.brivazo.android.app.adapter.newhouse.NewHouseDynamicAdapter;
import com.brivazo.android.app.model.NewHouseDynamic;
import com.brivazo.android.app.model.Pager;
import com.brivazo.android.app.net.ApiClient;
import com.brivazo.android.app.widget.XListViewContainVP;
import com.brivazo.android.libs.widget.DynamicBox;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.brivazo.android.retrofit.response.ErrorResponse;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 楼盘动态: the news of one new house, a page at a time, with pull-to-refresh and load-more.
 */
public class NewSituationActivity extends BaseActivity implements XListViewContainVP.IXListViewListener {

    public static final String EXTRA_NEW_HOUSE_ID = "EXTRA_NEW_HOUSE_ID";

    /**
     * Request code passed to getCallBack and checked in onHttpSuccess.
     */
    private static final int REQUEST_SITUATION = 1;

    @InjectView(R.id.lv_situation)
    XListViewContainVP mListView;

    /**
     * The same box as BaseActivity's, named here so that NewSituationRefreshListener can reach it.
     */
    DynamicBox dynamicBox;

    /**
     * Page to request next; set back to 1 by refresh and retry, advanced when the server reports
     * a further page.
     */
    int nextPage = 1;

    private long newHouseId;

    private NewHouseDynamicAdapter adapter;

    /**
     * Rows shown by the adapter; cleared on a page-1 response and appended to on later pages.
     */
    private List<NewHouseDynamic> situations = new ArrayList<NewHouseDynamic>();

    public static Intent newIntent(Context context, long newHouseId) {
        Intent intent = new Intent(context, NewSituationActivity.class);
        intent.putExtra(EXTRA_NEW_HOUSE_ID, newHouseId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_situation);
        ButterKnife.inject(this);

        // A missing id becomes 0 and is still sent in the request.
        newHouseId = getIntent().getLongExtra(EXTRA_NEW_HOUSE_ID, 0);

        // Wraps the list so loading, empty and retry states can cover it.
        dynamicBox = new DynamicBox(this, mListView);
        // The base class is given the same box, so both refer to one instance.
        super.dynamicBox = dynamicBox;
        dynamicBox.setClickListener(new NewSituationRefreshListener(this));

        adapter = new NewHouseDynamicAdapter(this, situations);
        mListView.setAdapter(adapter);
        mListView.setXListViewListener(this);
        mListView.setPullRefreshEnable(true);
        // Load-more stays off until a response reports a further page.
        mListView.setPullLoadEnable(false);

        dynamicBox.showLoadingLayout();
        nextPage = 1;
        requestSituation();
    }

    /**
     * Sends nextPage as "page" with a fixed page size of 10; the reply arrives in onHttpSuccess
     * under REQUEST_SITUATION.
     */
    void requestSituation() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("page", String.valueOf(nextPage));
        params.put("per_page", "10");
        ApiClient.getNewHouseApi().getDynamics(newHouseId, params, getCallBack(REQUEST_SITUATION));
    }

    @Override
    protected void onHttpSuccess(int requestCode, String result, Response response) {
        if (requestCode == REQUEST_SITUATION) {
            JSONObject jsonObject = JSON.parseObject(result);
            // An absent "items" array is treated as no rows, so a page can still be handled.
            List<NewHouseDynamic> items = JSON.parseArray(jsonObject.getString("items"), NewHouseDynamic.class);
            Pager pager = JSON.parseObject(jsonObject.getString("pager"), Pager.class);
            if (items == null) {
                items = new ArrayList<NewHouseDynamic>();
            }

            // Page 1 replaces the rows; later pages append.
            if (pager.getCurrentPage() == 1) {
                situations.clear();
            }
            situations.addAll(items);
            adapter.notify(situations);

            // Both indicators are stopped whichever gesture started the request.
            mListView.stopRefresh();
            mListView.stopLoadMore();
            // For example, a reply with current page 1 and a further page sets nextPage to 2 and
            // enables load-more, and the next load-more asks for page 2. A reply with no further
            // page disables load-more and leaves nextPage as it was.
            if (pager.hasNextPage()) {
                mListView.setPullLoadEnable(true);
                nextPage = pager.getCurrentPage() + 1;
            } else {
                mListView.setPullLoadEnable(false);
            }

            // Shown only when no rows exist after merging the page.
            if (situations.isEmpty()) {
                dynamicBox.showEmptyLayout();
            }
        }
    }

    @Override
    protected boolean onHttpFailed(int requestCode, RetrofitError error, ErrorResponse errorResponse) {
        // The list's spinners are stopped first, then failure handling is left to the base class.
        mListView.stopRefresh();
        mListView.stopLoadMore();
        return super.onHttpFailed(requestCode, error, errorResponse);
    }

    @Override
    public void onRefresh() {
        nextPage = 1;
        requestSituation();
    }

    @Override
    public void onLoadMore() {
        // nextPage changes only on success, so after a failed load-more the same page is asked for
        // again.
        requestSituation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.reset(this);
    }
}
