/*
 * Lists the user's past demands eight per page, with both pull and footer refresh, from the
 * newland API's "items" and "pager" fields. The fragment registers on the EventHelper bus when its
 * view is created and unregisters when the view is destroyed. While the view exists, every
 * NewPropDemandEvent therefore triggers a reload. Taps and long presses on rows do nothing.
 */
package com.brivazo.android.app.fragment.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brivazo.android.app.R;
import com.brivazo.android.app.adapter.DemandsHistoryAdapter;
import com.brivazo.android.app.fragment.base.BaseListFragment;
import com.brivazo.android.app.model.Demand;
import com.brivazo.android.app.model.Pager;
import com.brivazo.android.app.model.event.NewPropDemandEvent;
import com.brivazo.android.app.net.ApiClient;
import com.brivazo.android.commonutils.common.EventHelper;
import com.squareup.otto.Subscribe;

import java.util.HashMap;
import java.util.List;

import retrofit.client.Response;

public class DemandsHistoryFragment extends BaseListFragment<Demand, DemandsHistoryAdapter> {

    /**
     * Tags the history request so onHttpSuccess parses only its reply.
     */
    private final static int REQUEST_DEAL_LIST = 101;

    public static DemandsHistoryFragment newInstance() {

        DemandsHistoryFragment fragment = new DemandsHistoryFragment();
        Bundle bundle = new Bundle();
        // The bundle is empty, and nothing in this class reads arguments.
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // Registration happens after the base view is built, and it is paired with the unregister
        // in onDestroyView so events stop once the view is gone.
        EventHelper.getHelper().register(this);

        return view;
    }

    /**
     * 初始化页面视图
     */
    @Override
    protected void initViewAndEvent() {

        // The page size is fixed at 8 before any load; the base class uses it for paging.
        pageSize = 8;
        layoutEmpty.initView(R.drawable.icon_blank, "还没有需求哦~","",null);
        setPullRefresh(true);
        setFootRefresh(true);
    }

    /**
     * 设置 Adapter
     */
    @Override
    protected void setListviewAdapter() {

        adapter = new DemandsHistoryAdapter(mContext, listData);
    }

    /**
     * 设置请求参数
     *
     * @return
     */
    @Override
    protected HashMap<String, String> setParams() {
        return params;
    }

    /**
     * 加载数据
     *
     * @param params
     */
    @Override
    protected void loadData(HashMap<String, String> params) {

        ApiClient.getNewlandApi().getDemandHistory(params, getCallBack(REQUEST_DEAL_LIST));
    }

    @Override
    protected boolean onChildItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Returning false leaves the long press unhandled.
        return false;
    }

    @Override
    protected void onChildItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * 需求发布事件通知
     *
     * @param event
     */
    @Subscribe
    public void onNewPropDemandEvent(NewPropDemandEvent event) {

        // A newly published demand reloads the list through the base loader.
        loadListviewData();
    }

    /**
     * 接口请求成功回调
     *
     * @param requestCode
     */
    @Override
    protected void onHttpSuccess(int requestCode, String result, Response response) {

        if (requestCode == REQUEST_DEAL_LIST) {

            JSONObject jsonObject = JSON.parseObject(result);

            List<Demand> demands = JSON.parseArray(jsonObject.getString("items"), Demand.class);
            Pager pager = JSON.parseObject(jsonObject.getString("pager"),Pager.class);

            if (demands != null && demands.size() == 0) {

            }

            // The parsed page and pager go to the base class to be merged into listData.
            convertData(pager, demands);
        }
    }

    /**
     * 设置参数并请求接口
     *
     */
    public void setParmAndRequest() {
        // Lets a host reload the list; it only delegates to loadListviewData.
        loadListviewData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        EventHelper.getHelper().unregister(this);
    }
}
