/*
 * Lists the viewing feedback for one property, paged with load-more only. initViewAndEvent reads
 * the property id from the arguments; the adapter is given that id and loadData uses it in the
 * request. When the argument key is absent the id is -1 and no request is made. onHttpSuccess
 * parses the "feedbacks" array and the pager into convertData.
 */
package com.brivazo.android.app.fragment.visit;

import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brivazo.android.app.R;
import com.brivazo.android.app.adapter.VisitFeedAdapter;
import com.brivazo.android.app.fragment.base.BaseListFragment;
import com.brivazo.android.app.model.Pager;
import com.brivazo.android.app.model.VisitFeed;
import com.brivazo.android.app.net.ApiClient;

import java.util.HashMap;
import java.util.List;

import retrofit.client.Response;

/**
 * 房源的 带看反馈列表
 */
public class VisitFeedListFragment extends BaseListFragment<VisitFeed, VisitFeedAdapter> {
    /**
     * Callers must store the property id under this key as a long.
     */
    public static final String EXTRA_PROPERTY_ID = "EXTRA_PROPERTY_ID";
    public static final int REQUEST_LIST = 1;
    private long propId;

    @Override
    protected void initViewAndEvent() {
        if (getArguments() != null) {
            // -1 marks a missing key and stops loadData from sending a request.
            propId = getArguments().getLong(EXTRA_PROPERTY_ID, -1);
        }
        layoutEmpty.initView(R.drawable.pic_read, "没有看房反馈");
        setPullRefresh(false);
        setFootRefresh(true);
    }

    @Override
    protected void setListviewAdapter() {
        // The adapter gets the property id along with the shared listData.
        adapter = new VisitFeedAdapter(mContext, listData, propId);
    }

    @Override
    protected HashMap<String, String> setParams() {
        return this.params;
    }


    @Override
    protected boolean onChildItemLongClick(AdapterView<?> parent, View view, int pos, long id) {
        return false;
    }

    @Override
    protected void onChildItemClick(AdapterView<?> parent, View view, int pos, long id) {

    }

    @Override
    protected void loadData(HashMap params) {
        // When there is no property id, no request is sent and the list is left as it is.
        if (propId != -1) {
            ApiClient.getDelegateApi().getFeedBack(propId + "", params, getCallBack(REQUEST_LIST));
        }
    }

    @Override
    protected void onHttpSuccess(int requestCode, String result, Response response) {
        if (requestCode == REQUEST_LIST) {
            JSONObject jsonObject = JSON.parseObject(result);
            // The response body must contain a "feedbacks" array and a "pager" object.
            List<VisitFeed> visitFeeds = JSON.parseArray(jsonObject.getJSONArray("feedbacks").toString(), VisitFeed.class);
            Pager pager = JSON.parseObject(jsonObject.getJSONObject("pager").toString(), Pager.class);
            convertData(pager, visitFeeds);
        }
    }

}
