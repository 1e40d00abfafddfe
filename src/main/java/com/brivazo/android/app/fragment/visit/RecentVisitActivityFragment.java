/*
 * Shows a broker's recent visits in a paged list. The broker id is read from the fragment
 * arguments, and loadData sends only that id, as a string, to the recent visit endpoint.
 * onHttpSuccess parses the "visits" array and the "pager" object and passes both to convertData.
 * List dividers are hidden, and tapping a row does nothing.
 */
package com.brivazo.android.app.fragment.visit;

import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brivazo.android.app.R;
import com.brivazo.android.app.adapter.RecentVisitAdapter;
import com.brivazo.android.app.fragment.base.BaseListFragment;
import com.brivazo.android.app.model.Pager;
import com.brivazo.android.app.model.Visit;
import com.brivazo.android.app.net.ApiClient;

import java.util.HashMap;
import java.util.List;

import retrofit.client.Response;

public class RecentVisitActivityFragment extends BaseListFragment<Visit, RecentVisitAdapter> {

    private static final int REQUEST_LIST = 1;
    private long brokerId;
    private List<Visit> items;
    private List<Visit> visitedProperties;
    /**
     * The key string is the same one RecommendPropertyListFragment reads, so both fragments can
     * take arguments built the same way.
     */
    private static final String EXTRA_BROKER_ID = "extra_bokerId";

    @Override
    protected void initViewAndEvent() {
        // A divider height of 0 removes the gap between rows.
        this.getListView().setDividerHeight(0);
        if (getArguments() != null) {
            // If the key is absent, getLong yields 0, and that value is what gets sent.
            brokerId = getArguments().getLong(EXTRA_BROKER_ID);
        }
        layoutEmpty.initView(R.drawable.pic_read, "还没有看过房哦~");
        this.setPullRefresh(false);
        this.setFootRefresh(true);
    }

    @Override
    protected void setListviewAdapter() {
        adapter = new RecentVisitAdapter(mContext, listData);
    }

    @Override
    protected HashMap<String, String> setParams() {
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
        // Only the broker id goes into the request; the params map received here is not passed on.
        ApiClient.getVisitApi().getRecentVisit(brokerId + "", getCallBack(REQUEST_LIST));
    }

    @Override
    protected void onHttpSuccess(int requestCode, String result, Response response) {
        if (requestCode == REQUEST_LIST) {
            JSONObject jsonObject = JSON.parseObject(result);
            List<Visit> recentVisit = JSON.parseArray(jsonObject.getJSONArray("visits").toString(), Visit.class);
            Pager pager = JSON.parseObject(jsonObject.getJSONObject("pager").toString(), Pager.class);
            convertData(pager, recentVisit);
        }
    }
}
