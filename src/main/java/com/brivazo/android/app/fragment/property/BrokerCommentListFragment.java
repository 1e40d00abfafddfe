/*
 * Lists one broker's reviews, filtered by review type, one page at a time. initViewAndEvent reads
 * the broker id and starting review type from the arguments, setParams writes them into params as
 * broker_uid and review_type, and loadData sends params to getBrokerCommentList. Each reply
 * refreshes the three review counts and posts them as a BrokerCommentNumChangeEvent before its
 * page of reviews goes to convertData. refresh(type) lets a caller switch the review type and
 * reload from page 1.
 */
package com.brivazo.android.app.fragment.property;

import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brivazo.android.app.R;
import com.brivazo.android.app.adapter.BrokerCommentAdapter;
import com.brivazo.android.app.fragment.base.BaseListFragment;
import com.brivazo.android.app.model.Pager;
import com.brivazo.android.app.model.Review;
import com.brivazo.android.app.model.event.BrokerCommentNumChangeEvent;
import com.brivazo.android.app.net.ApiClient;
import com.brivazo.android.commonutils.common.EventHelper;

import java.util.HashMap;
import java.util.List;

import retrofit.client.Response;

public class BrokerCommentListFragment extends BaseListFragment<Review, BrokerCommentAdapter> {
    /**
     * The stored key is the literal "EXTRA_BROKER_UID"; because this constant is private, any
     * argument bundle must use that string.
     */
    private static final String EXTRA_BROKER_ID = "EXTRA_BROKER_UID";
    public static final String EXTRA_LEVEL_TYPE = "EXTRA_LEVEL_TYPE";
    private long brokerId;
    private int levelType;
    public static final int REQUEST_LIST = 1;

    /**
     * Totals from the latest successful list reply, overwritten on each one.
     */
    private int visitReviewBadCount;
    private int visitReviewGoodCount;
    private int visitReviewCount;

    @Override
    protected void initViewAndEvent() {
        // With no arguments, brokerId and levelType keep their field defaults of 0.
        if (this.getArguments() != null) {
            this.brokerId = this.getArguments().getLong(EXTRA_BROKER_ID);
            this.levelType = this.getArguments().getInt(EXTRA_LEVEL_TYPE);
        }

        layoutEmpty.initView(R.drawable.pic_pl, "暂无评价");

        this.setPullRefresh(false);
        this.setFootRefresh(true);
    }

    /**
     * Overwrites review_type in the shared params and resets page to 1, so the reply rebuilds the
     * list from its start; if setParams runs later, it writes levelType back over this value.
     */
    public void refresh(int type) {
        params.put("review_type", "" + type);
        page = 1;
        params.put("page", "1");

        showViewLayer(3);

        // loadData is called directly, so setParams does not run on this path and broker_uid is
        // sent only if params already holds it.
        loadData(params);
    }

    @Override
    protected void setListviewAdapter() {
        adapter = new BrokerCommentAdapter(mContext, listData);
    }

    @Override
    protected HashMap<String, String> setParams() {
        // Both values are sent as strings; missing arguments give "0" for each key.
        params.put("broker_uid", "" + brokerId);
        params.put("review_type", "" + levelType);
        return params;
    }

    @Override
    protected boolean onChildItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        return false;
    }

    @Override
    protected void onChildItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    protected void loadData(HashMap params) {
        ApiClient.getPropertyApi().getBrokerCommentList(params, this.getCallBack(REQUEST_LIST));
    }

    @Override
    protected void onHttpSuccess(int requestCode, String result, Response response) {
        if (requestCode == REQUEST_LIST) {
            JSONObject jsonObject = JSON.parseObject(result);

            // Reviews sit under "visitReviews" and paging under "pager"; each is turned back into
            // a string and parsed into typed objects.
            List<Review> temps = JSON.parseArray(jsonObject.getJSONArray("visitReviews").toString(),
                Review.class);

            Pager pager = JSON.parseObject(jsonObject.getJSONObject("pager").toString(),
                Pager.class);

            // The totals are read before convertData and posted in bad, good, total order, so
            // BrokerCommentNumChangeEvent subscribers get counts that match this page.
            visitReviewBadCount = jsonObject.getInteger("visitReviewBadCount");
            visitReviewGoodCount = jsonObject.getInteger("visitReviewGoodCount");
            visitReviewCount = jsonObject.getInteger("visitReviewCount");
            EventHelper.getHelper()
                .post(new BrokerCommentNumChangeEvent(visitReviewBadCount, visitReviewGoodCount,
                    visitReviewCount));

            this.convertData(pager, temps);
        }
    }
}
