/*
 * Shows a paged list of price changes for one property. onCreate checks the id, sets up the
 * adapter and listener, then requests page 1. Each response either replaces (page 1) or extends
 * the accumulated list, puts the total count in the title and decides whether pull-to-load-more
 * stays enabled. nextPage is shared state: refresh resets it to 1, a successful page that has a
 * successor increments it, and load-more simply requests whatever value it holds. Failures stop
 * the list's spinners before the base handling.
 */
package com.brivazo.android.app.activity.property;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.base.BaseActivity;
import com.brivazo.android.app.adapter.PropPriceChangeAdapter;
import com.brivazo.android.app.model.Pager;
import com.brivazo.android.app.model.PropPriceChange;
import com.brivazo.android.app.net.ApiClient;
import com.brivazo.android.commonutils.common.DateUtil;
import com.brivazo.android.libs.widget.DynamicBox;
import com.brivazo.android.libs.widget.pulltorefresh.XListView;

import java.util.List;

import com.brivazo.android.retrofit.response.ErrorResponse;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class PriceChangeListActivity extends BaseActivity implements XListView.IXListViewListener {

    private PropPriceChangeAdapter adapter;

    /**
     * Passed to getCallBack and matched in onHttpSuccess to route the response.
     */
    private static final int REQUEST_PRICE_CHANGE_LIST = 1;
    private static final int PER_PAGE = 20;
    private static final String EXTRA_PROPERTY_ID = "EXTRA_PROPERTY_ID";

    private long propId;

    @InjectView(R.id.listview)
    protected XListView listView;

    public static Intent newIntent(Context context, long propertyId) {
        Intent intent = new Intent(context, PriceChangeListActivity.class);
        intent.putExtra(EXTRA_PROPERTY_ID, propertyId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_price_change_list);
        ButterKnife.inject(this);

        dynamicBox = new DynamicBox(this, listView);

        // -1 marks a missing id, so an intent carrying a real id of -1 is rejected as well.
        propId = getIntent().getLongExtra(EXTRA_PROPERTY_ID, -1);

        if (propId == -1) {
            showToast("参数为空");
            // finish() does not end onCreate early, so the else branch is what keeps a request
            // from going out with the -1 id.
            finish();
        } else {
            initView();

            nextPage = 1;

            dynamicBox.showLoadingLayout();
            requestData();
        }

    }

    private void requestData() {
        // Page size is fixed at 20 and the property id is sent as a string.
        ApiClient.getPropertyApi().getPriceChangeList(propId + "", nextPage, PER_PAGE,
                getCallBack(REQUEST_PRICE_CHANGE_LIST));
    }

    private void initView() {

        // Starts with no data; rows arrive through adapter.notify after the first response.
        adapter = new PropPriceChangeAdapter(this, null);

        listView.setAdapter(adapter);
        listView.setXListViewListener(this);
    }

    /**
     * Rows of all pages loaded so far; a page-1 response replaces it and later pages append to it.
     */
    List<PropPriceChange> propPriceChanges;

    /**
     * Page number for the next request: 1 after create or refresh, and advanced only when the
     * server's pager reports another page.
     */
    int nextPage;

    @Override
    protected void onHttpSuccess(int requestCode, String result, Response response) {
        switch (requestCode) {
            case REQUEST_PRICE_CHANGE_LIST:
                JSONObject jsonObject = JSON.parseObject(result);

                List<PropPriceChange> tmpPropPriceChanges = JSON.parseArray(
                        jsonObject.getJSONArray("items").toString(), PropPriceChange.class);
                Pager mPager = JSON.parseObject(jsonObject.getJSONObject("pager")
                        .toString(), Pager.class);
                String count = jsonObject.getString("count");
                getSupportActionBar().setTitle("卖房变价记录(" + count + ")");

                // The server's reported page decides between replace and append. For example,
                // after page 2 of a 3-page list nextPage is 3, yet a refresh reply reporting page
                // 1 still replaces the whole list.
                if (mPager.getCurrentPage() == 1) {
                    propPriceChanges = tmpPropPriceChanges;
                    listView.setRefreshTime(DateUtil.getCurrentDisplayTime());
                } else {
                    propPriceChanges.addAll(tmpPropPriceChanges);
                }

                adapter.notify(propPriceChanges);

                stopLoad();

                if (mPager.hasNextPage()) {
                    listView.setPullLoadEnable(true);

                    // Example: page 1 with hasNextPage true sets nextPage to 2, so the next
                    // onLoadMore asks for page 2. The last page leaves nextPage unchanged and
                    // turns load-more off.
                    nextPage++;
                } else {
                    listView.setPullLoadEnable(false);
                }

                // Checks the accumulated list, not just this page, so the empty layout appears
                // only when nothing at all has been loaded.
                if (propPriceChanges.size() == 0) {
                    dynamicBox.showEmptyLayout();
                }

                break;
            default:
                break;

        }
    }

    private void stopLoad() {
        listView.stopLoadMore();
        listView.stopRefresh();
    }

    @Override
    protected boolean onHttpFailed(int requestCode, RetrofitError error, ErrorResponse errorResponse) {
        // Stops both refresh and load-more first so the list does not stay in a loading state,
        // whatever the base class does with the error.
        stopLoad();
        return super.onHttpFailed(requestCode, error, errorResponse);
    }

    @Override
    public void onRefresh() {

        // Resetting first makes the reply report page 1, which replaces the list instead of
        // appending to it.
        nextPage = 1;
        requestData();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onLoadMore() {
        // No increment here; nextPage was already advanced when the previous page reported a
        // successor.
        requestData();

    }

}
