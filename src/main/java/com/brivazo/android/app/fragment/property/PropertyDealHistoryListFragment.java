/*
 * Lists past deals in one community, whose id comes from EXTRA_COMMNUITY_ID in the arguments. The
 * base list fragment calls setParams and loadData to fetch pages of eight. onHttpSuccess hands the
 * parsed items and pager to convertData. Only footer loading is enabled, and an empty-state
 * picture and message appear when there are no records.
 */
package com.brivazo.android.app.fragment.property;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brivazo.android.app.R;
import com.brivazo.android.app.adapter.PropertyDealAdapter;
import com.brivazo.android.app.fragment.base.BaseListFragment;
import com.brivazo.android.app.manager.OnContentEmptyListener;
import com.brivazo.android.app.model.Pager;
import com.brivazo.android.app.model.PropertyDealModel;
import com.brivazo.android.app.net.ApiClient;
import com.brivazo.android.commonutils.common.EventHelper;

import java.util.HashMap;
import java.util.List;

import retrofit.client.Response;

public class PropertyDealHistoryListFragment extends BaseListFragment<PropertyDealModel, PropertyDealAdapter> {

    public static final String EXTRA_COMMNUITY_ID = "EXTRA_COMMNUITY_ID";

    public static final int REQUEST_LIST = 1;

    private OnContentEmptyListener onContentEmptyListener;

    /**
     * The id is the only argument; loadData reads it back for every page request.
     */
    public static PropertyDealHistoryListFragment newInstance(long id) {
        PropertyDealHistoryListFragment f = new PropertyDealHistoryListFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(EXTRA_COMMNUITY_ID, id);
        f.setArguments(bundle);

        return f;
    }


    @Override
    protected void initViewAndEvent() {
        layoutEmpty.initView(R.drawable.pic_transaction, "还没有成交记录哦~", "", null);

        setPullRefresh(false);
        setFootRefresh(true);
        getListView().setBackgroundResource(R.color.agjBgPageColor);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventHelper.getHelper().unregister(this);
    }

    @Override
    protected void setListviewAdapter() {
        adapter = new PropertyDealAdapter(mContext, listData);
    }

    @Override
    protected HashMap<String, String> setParams() {
        // Page size and per_page are set together, so the fragment's count and the server's page
        // length both stay at 8.
        pageSize = 8;
        params.put("per_page", "8");
        return params;
    }

    @Override
    protected boolean onChildItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        return false;
    }

    /**
     * Rows have no tap action.
     */
    @Override
    protected void onChildItemClick(AdapterView<?> adapterView, View view, int position, long id) {

    }

    @Override
    protected void loadData(HashMap hashMap) {
        // Sends the community id together with the paging map built by setParams.
        ApiClient.getUserApi().getHistoryTradePropList(getArguments().getLong(EXTRA_COMMNUITY_ID), hashMap, getCallBack(REQUEST_LIST));
    }

    @Override
    protected void onHttpSuccess(int requestCode, String result, Response response) {
        if (requestCode == REQUEST_LIST) {
            JSONObject jsonObject = JSON.parseObject(result);
            // Each part is fetched as JSON and turned back into a string for typed parsing into
            // deal models and a Pager.
            List<PropertyDealModel> scoreDetails = JSON.parseArray(jsonObject.getJSONArray("items").toString(),
                    PropertyDealModel.class);
            Pager pager = JSON.parseObject(jsonObject.getJSONObject("pager").toString(),
                    Pager.class);

            // 通知 UI 更新渲染
            convertData(pager, scoreDetails);
        }
    }
}
