/*
 * Shows a paged, pull-to-refresh list of brokers filtered by district, business area and keyword.
 * The filter comes from newInstance's arguments or from setParmAndSearch, and an empty
 * BrokerFilterParm stands in when none is given. setParams copies the filter into params, loadData
 * sends params to getBrokerList with REQUEST_LIST, and onHttpSuccess passes the "brokers" and
 * "pager" parts of the reply to convertData. Tapping a broker logs an action with that broker's id
 * and opens the broker's info screen.
 */
package com.brivazo.android.app.fragment.property;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.property.BrokerInfoActivity;
import com.brivazo.android.app.adapter.BrokerAdapter;
import com.brivazo.android.app.fragment.base.BaseListFragment;
import com.brivazo.android.app.model.Broker;
import com.brivazo.android.app.model.BrokerFilterParm;
import com.brivazo.android.app.model.Pager;
import com.brivazo.android.app.net.ApiClient;
import com.brivazo.android.app.utils.ActionUtil;

import java.util.HashMap;
import java.util.List;

import retrofit.client.Response;

public class BrokerListFragment extends BaseListFragment<Broker, BrokerAdapter> {

    /**
     * Key under which newInstance stores the filter and initViewAndEvent reads it back.
     */
    public static final String ARGUMENT_BROKER_FILTER_PARM = "ARGUMENT_BROKER_FILTER_PARM";
    /**
     * Current filter, replaced whole by setParmAndSearch; callers must pass a non-null filter,
     * because setParams dereferences it.
     */
    BrokerFilterParm brokerFilterParm;


    public static BrokerListFragment newInstance(BrokerFilterParm brokerFilterParm) {
        BrokerListFragment brokerListFragment = new BrokerListFragment();
        Bundle bundle = new Bundle();
        // Storing the filter in the arguments bundle lets a recreated fragment read it again in
        // initViewAndEvent.
        bundle.putParcelable(ARGUMENT_BROKER_FILTER_PARM, brokerFilterParm);
        brokerListFragment.setArguments(bundle);
        return brokerListFragment;
    }


    /**
     * Replaces the filter and reloads at once from page 1. setParams() writes the new values into
     * params before loadData sends them.
     */
    public void setParmAndSearch(BrokerFilterParm brokerFilterParm) {
        this.brokerFilterParm = brokerFilterParm;
        this.showLoading();
        this.loadListviewData();
    }


    /**
     * Passed to getCallBack and checked in onHttpSuccess to choose how the reply is parsed.
     */
    private static final int REQUEST_LIST = 101;

    @Override
    protected void initViewAndEvent() {

        if (this.getArguments() != null) {
            this.brokerFilterParm = (BrokerFilterParm) this.getArguments()
                .getParcelable(ARGUMENT_BROKER_FILTER_PARM);
        }

        // Covers both missing arguments and a bundle without the filter, so setParams always has
        // an object to read.
        if (brokerFilterParm == null) {
            brokerFilterParm = new BrokerFilterParm();
        }

        this.setPullRefresh(true);
        this.setFootRefresh(true);

        layoutEmpty.initView(R.drawable.pic_man, "没有找到符合要求的安家顾问");
    }

    @Override
    protected void setListviewAdapter() {
        adapter = new BrokerAdapter(getActivity(), listData);
    }


    @Override
    protected HashMap<String, String> setParams() {
        // The same three keys are overwritten on each call, so a new filter replaces the old
        // values instead of adding to them.
        params.put("district_id", brokerFilterParm.getDistrictId());
        params.put("good_business_id", brokerFilterParm.getGoodBusinessId());
        params.put("keyword", brokerFilterParm.getKeyword());
        return params;
    }

    @Override
    protected void loadData(HashMap<String, String> params) {
        ApiClient.getPropertyApi().getBrokerList(params, this.getCallBack(REQUEST_LIST));
    }

    @Override
    protected boolean onChildItemLongClick(AdapterView<?> parent, View view, int position,
        long id) {
        // Long presses are not consumed and start no action.
        return false;
    }

    @Override
    protected void onChildItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position < listData.size() && listData.get(position) != null) {
            // The tapped broker's id is logged with action code "1-260004" and passed to
            // BrokerInfoActivity; positions at or past listData.size() are skipped.
            Intent intent = BrokerInfoActivity.newIntent(mContext, listData.get(position).getId());
            ActionUtil.setActionWithBrokerId("1-260004", (listData.get(position).getId()));
            startActivity(intent);
        }
    }

    @Override
    protected void onHttpSuccess(int requestCode, String result, Response response) {
        if (requestCode == REQUEST_LIST) {
            JSONObject jsonObject = JSON.parseObject(result);
            // Brokers come from the "brokers" array and paging from "pager", each re-serialized
            // and parsed into typed objects.
            List<Broker> temps = JSON.parseArray(jsonObject.getJSONArray("brokers").toString(),
                Broker.class);
            Pager pager = JSON.parseObject(jsonObject.getJSONObject("pager").toString(),
                Pager.class);

            this.convertData(pager, temps);
        }
    }
}
