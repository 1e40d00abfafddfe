/*
 * Pages through the trade history of one property, using BaseListFragment for refresh and paging
 * and TradedPropertyAdapter for the rows. setPropertyId must be called before data loads, since
 * loadData sends mPropertyId and an unset field sends 0. Replies are parsed in onHttpSuccess into
 * rows and a pager.
 */
package com.brivazo.android.app.fragment.delegate;

import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brivazo.android.app.adapter.TradedPropertyAdapter;
import com.brivazo.android.app.fragment.base.BaseListFragment;
import com.brivazo.android.app.model.Pager;
import com.brivazo.android.app.model.Property;
import com.brivazo.android.app.net.ApiClient;

import java.util.HashMap;
import java.util.List;

import retrofit.client.Response;

public class TradedPropertyListFragment extends BaseListFragment<Property, TradedPropertyAdapter> {

    private static final int REQUEST_LIST = 103;

    private long mPropertyId;

    public static TradedPropertyListFragment newInstance() {
        TradedPropertyListFragment fragment = new TradedPropertyListFragment();
        return fragment;
    }

    @Override
    protected void initViewAndEvent() {
        // Both pull-to-refresh and footer loading are enabled.
        setPullRefresh(true);
        setFootRefresh(true);
    }

    public void setPropertyId(long propertyId) {
        this.mPropertyId = propertyId;
    }

    @Override
    protected void setListviewAdapter() {
        adapter = new TradedPropertyAdapter(getActivity(), listData);
    }

    @Override
    protected HashMap<String, String> setParams() {
        return params;
    }

    @Override
    protected void loadData(HashMap<String, String> params) {
        // The id is sent as its decimal string together with the params map from the base class;
        // the reply returns to onHttpSuccess under REQUEST_LIST.
        ApiClient.getDelegateApi().dealHistoryList(mPropertyId + "", params, getCallBack(REQUEST_LIST));
    }

    @Override
    protected boolean onChildItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        return false;
    }

    @Override
    protected void onChildItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    protected void onHttpSuccess(int requestCode, String result, Response response) {
        if (requestCode == REQUEST_LIST) {
            // Here the list sits under "tradedProperties" rather than items, next to a pager
            // object; both go to convertData.
            JSONObject jsonObject = JSON.parseObject(result);
            List<Property> temps = JSON.parseArray(jsonObject.getJSONArray("tradedProperties").toString(), Property.class);

            Pager pager = JSON.parseObject(jsonObject.getJSONObject("pager").toString(), Pager.class);
            convertData(pager, temps);
        }
    }
}
