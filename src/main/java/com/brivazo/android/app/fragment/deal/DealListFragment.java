/*
 * Shows a paged list of property deal records fetched from the property API. The static factory
 * stores a filter object in the arguments bundle, and initViewAndEvent reads it back, sets a page
 * size of 8 and enables both pull and footer refresh. Each loadData call merges the filter's
 * parameters into the base class's request map before calling getDealList. onHttpSuccess parses
 * the "items" array and the "pager" object from the JSON reply and hands both to convertData.
 * setParmAndRequest replaces the filter and reloads the list.
 */
package com.brivazo.android.app.fragment.deal;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brivazo.android.app.R;
import com.brivazo.android.app.adapter.PropertyDealAdapter;
import com.brivazo.android.app.fragment.base.BaseListFragment;
import com.brivazo.android.app.model.Pager;
import com.brivazo.android.app.model.PropFilterParm;
import com.brivazo.android.app.model.PropertyDealModel;
import com.brivazo.android.app.net.ApiClient;

import java.util.HashMap;
import java.util.List;

import retrofit.client.Response;

/**
 * 成交记录列表
 */
public class DealListFragment extends BaseListFragment<PropertyDealModel, PropertyDealAdapter> {

    // 传递过滤过的参数对象
    public static final String ARGUMENT_PROP_FILTER_PARM = "PROP_FILTER_PARM";
    // 请求成交列表
    private static final int REQUEST_DEAL_LIST = 0x65;
    /**
     * Filter whose parameter map is merged into every deal-list request; null means no filter
     * parameters are added.
     */
    PropFilterParm propFilterParm;

    /**
     * 静态工厂模式
     *
     * @param propFilterParm 过滤参数对象
     *
     * @return DealListFragment
     */
    public static DealListFragment newInstance(PropFilterParm propFilterParm) {
        DealListFragment fragment = new DealListFragment();
        Bundle bundle = new Bundle();
        // Keeping the filter in the arguments bundle rather than only in a field lets the
        // framework restore it when it recreates the fragment.
        bundle.putParcelable(ARGUMENT_PROP_FILTER_PARM, propFilterParm);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initViewAndEvent() {
        pageSize = 8;
        layoutEmpty.initView(R.drawable.icon_blank, "还没有成交记录哦~", "", null);
        // getArguments() is only set by newInstance, so creating the fragment any other way leaves
        // it null here.
        this.propFilterParm = (PropFilterParm) getArguments().getParcelable(ARGUMENT_PROP_FILTER_PARM);
        setPullRefresh(true);
        setFootRefresh(true);
    }

    @Override
    protected void setListviewAdapter() {
        adapter = new PropertyDealAdapter(mContext, listData);
    }

    @Override
    protected HashMap<String, String> setParams() {
        return params;
    }

    @Override
    protected void loadData(HashMap<String, String> params) {
        // 过滤参数
        if (propFilterParm != null) {
            // putAll overwrites any key already in params, so a filter value replaces an existing
            // entry with the same name.
            params.putAll(propFilterParm.getParm());
        }

        ApiClient.getPropertyApi().getDealList(params, getCallBack(REQUEST_DEAL_LIST));
    }

    @Override
    protected void onChildItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    protected boolean onChildItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        return false;
    }

    @Override
    protected void onHttpSuccess(int requestCode, String result, Response response) {
        if (requestCode == REQUEST_DEAL_LIST) {
            JSONObject jsonObject = JSON.parseObject(result);
            List<PropertyDealModel> newHouses = JSON.parseArray(jsonObject.getString("items"), PropertyDealModel.class);

            Pager pager = JSON.parseObject(jsonObject.getString("pager"), Pager.class);

            if (newHouses != null && newHouses.size() == 0) {

            }
            // The pager carries the paging state and newHouses the records of this page;
            // convertData merges both into the list.
            convertData(pager, newHouses);
        }
    }

    /**
     * 重新请求数据
     * 
     * @param propFilterParm 过滤参数对象
     */
    public void setParmAndRequest(PropFilterParm propFilterParm) {
        // The filter is replaced before reloading so that the next loadData merges the new
        // parameters into the request.
        this.propFilterParm = propFilterParm;
        loadListviewData();
    }
}
