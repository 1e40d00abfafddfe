/*
 * Shows visit schedules as a paged list, eight per request. onCreateView injects the views,
 * registers with EventHelper's bus, builds the adapter through initView and requests page 1.
 * onHttpSuccess parses the JSON reply: page 1 replaces the list, later pages append, and nextPage
 * advances while the pager reports more pages. onLoadMore requests that page, while a login event
 * or the retry button starts again from page 1. A failed request switches the loading view to its
 * error state.
 */
package com.brivazo.android.app.fragment.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.visit.VisitInfoActivity;
import com.brivazo.android.app.adapter.VisitPropScheduleAdapter;
import com.brivazo.android.app.fragment.base.BaseFragment;
import com.brivazo.android.app.model.Pager;
import com.brivazo.android.app.model.Visit;
import com.brivazo.android.app.model.event.LoginStatusChangeEvent;
import com.brivazo.android.app.net.ApiClient;
import com.brivazo.android.app.utils.imageloader.PauseOnScrollListenerFactory;
import com.brivazo.android.app.widget.HomeLoadingView;
import com.brivazo.android.commonutils.common.DateUtil;
import com.brivazo.android.commonutils.common.EventHelper;
import com.brivazo.android.libs.widget.pulltorefresh.XListView;
import com.brivazo.android.retrofit.response.ErrorResponse;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class VisitPropertyFragment extends BaseFragment implements XListView.IXListViewListener {

    @InjectView(R.id.id_stickynavlayout_innerscrollview)
    XListView mVisitPropListView;
    
    @InjectView(R.id.empty_look_property)
    View emptySchedule;

    @InjectView(R.id.loadingView)
    HomeLoadingView loadingView;

    VisitPropScheduleAdapter mAdapter;

    /**
     * Request code that routes replies from requestVisitSchedule to the branches in onHttpSuccess
     * and onHttpFailed.
     */
    private static final int REQUEST_VISIT_SHCEDULE = 110;

    /**
     * Reset to 1 for a full reload, and incremented only after a reply whose pager has a next
     * page.
     */
    int nextPage; //下一页页码
    List<Visit> mList = new ArrayList<Visit>();
    /**
     * Text for the schedule row the adapter inserts at position 0. It stays empty until a reply
     * supplies it, so the first initView adds no such row.
     */
    String nearbyVisitShow = "";

    public static VisitPropertyFragment newInstance() {
        VisitPropertyFragment fragment = new VisitPropertyFragment();
        return fragment;
    }

    public VisitPropertyFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_visit_property_schedule, null, false);
        ButterKnife.inject(this, view);
        // Paired with unregister in onDestroyView; while registered, onLoginStatusChange receives
        // login events.
        EventHelper.getHelper().register(this);

        this.initView();

        nextPage = 1;
        this.requestVisitSchedule();
        
        return view;
    }
    
    private void initView() {
        // A new adapter is built around the current mList on each call, so onHttpSuccess can call
        // this again after replacing the list.
        mAdapter = new VisitPropScheduleAdapter(getActivity(), mList);
        if (nearbyVisitShow != null && !nearbyVisitShow.equals("")) {
            mAdapter.setScheduleView(0, nearbyVisitShow);
        }
        mVisitPropListView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        mVisitPropListView.setOnScrollListener(PauseOnScrollListenerFactory.createDefaultScrollListener());
        mVisitPropListView.setXListViewListener(this);
        mVisitPropListView.setAutoLoadEnable(true);
        // Pull load starts disabled; onHttpSuccess enables it only when the pager has a next page.
        mVisitPropListView.setPullLoadEnable(false);
        mVisitPropListView.setPullRefreshEnable(false);

        mVisitPropListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                NBSEventTraceEngine.onItemClickEnter(view, i, this);
                if (i < mVisitPropListView.getHeaderViewsCount()) {
                    NBSEventTraceEngine.onItemClickExit();
                    return;
                }
                // When the adapter has a schedule row, positions from that row onward are shifted
                // by one. With one header and the schedule row at 0, click 1 hits the schedule row
                // and is ignored, and click 3 opens mList.get(1). With no schedule row, click 3
                // opens mList.get(2).
                if (mAdapter.getPositionSchedule() >= 0 && i - mVisitPropListView.getHeaderViewsCount() >= mAdapter.getPositionSchedule()) {
                    if (i - mVisitPropListView.getHeaderViewsCount() == mAdapter.getPositionSchedule()) {
                        NBSEventTraceEngine.onItemClickExit();
                        return;
                    }
                    // skip the schedule row inserted by the adapter
                    final Visit visit = mList.get(i - mVisitPropListView.getHeaderViewsCount() - 1);
                    startActivity(VisitInfoActivity.newIntent(getActivity(), visit.getId()));
                } else {
                    final Visit visit = mList.get(i - mVisitPropListView.getHeaderViewsCount());
                    startActivity(VisitInfoActivity.newIntent(getActivity(), visit.getId()));
                }
                NBSEventTraceEngine.onItemClickExit();
            }
        });

        // The loading state is shown only while the list is empty.
        if (mList.size() == 0) {
            loadingView.showLoading();
        }

        //loadingview重试
        loadingView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                loadingView.showLoading();
                nextPage = 1;
                requestVisitSchedule();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

    }
    
    @Override
    public void onResume() {
        super.onResume();
    }
    
    private void requestVisitSchedule() {
        Map<String, String> params = new HashMap<>();
        params.put("page", "" + nextPage);
        // page takes whatever nextPage holds, so callers set nextPage before calling.
        params.put("per_page", "" + 8);

        ApiClient.getVisitApi().getVisitSchedule(params, this.getCallBack(REQUEST_VISIT_SHCEDULE));
    }

    @Override
    protected void onHttpSuccess(int requestCode, String content, Response response) {
        loadingView.setVisibility(View.GONE);
        if (requestCode == REQUEST_VISIT_SHCEDULE) {
            JSONObject jsonObject = JSON.parseObject(content);
            List<Visit> visitList = JSON.parseArray(jsonObject.getJSONArray("items").toString(), Visit.class);
            Pager pager = JSON.parseObject(jsonObject.getJSONObject("pager").toString(), Pager.class);
            // Read before initView below, so a rebuilt adapter gets the current schedule text. A
            // missing key becomes an empty string, which adds no schedule row.
            nearbyVisitShow = jsonObject.getString("nearbyVisitShow") == null ? "" : jsonObject.getString("nearbyVisitShow");

            // Page 1 replaces the list, and the adapter is rebuilt only when the new list has
            // visits. An empty first page keeps the old adapter, which then receives the new list
            // through notify below.
            if(pager.getCurrentPage() == 1){
                this.mList = visitList;
                if (mList.size() > 0) {
                    initView();
                }
                mVisitPropListView.setRefreshTime(DateUtil.getCurrentDisplayTime());
            }else{
                this.mList.addAll(visitList);
            }
            if (pager.getCurrentPage() == 1) {
               	mVisitPropListView.setSelection(0);
            }

            stopLoad();

            mAdapter.notify(mList);

            // Example: a page 1 reply with more pages sets nextPage to 2, so the next onLoadMore
            // requests page 2. On the last page, pull load is disabled and nextPage stays as it
            // is.
            if (pager.hasNextPage()) {
                mVisitPropListView.setPullLoadEnable(true);
                this.nextPage++;
            } else {
                mVisitPropListView.setPullLoadEnable(false);
            }
            if (mList.size() > 0) {
                emptySchedule.setVisibility(View.GONE);
            } else {
                emptySchedule.setVisibility(View.VISIBLE);
            }

        }
    }

    @Subscribe
    public void onLoginStatusChange(LoginStatusChangeEvent event) {
        // Only a switch to logged in reloads; any other event leaves the list unchanged.
        if (event != null && event.isLogin()) {
            nextPage = 1;
            this.requestVisitSchedule();
        }
    }

    @Override
    protected boolean onHttpFailed(int requestCode, RetrofitError erro, ErrorResponse errorResponse) {
        // The empty view is hidden so that only the loading view's error state shows, and its
        // retry button requests page 1 again. The method returns true for every request code.
        if (requestCode == REQUEST_VISIT_SHCEDULE) {
            mVisitPropListView.stopLoadMore();
            mVisitPropListView.stopRefresh();
            emptySchedule.setVisibility(View.GONE);
            loadingView.showError();
        }
        return true;
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
        EventHelper.getHelper().unregister(this);
    }

    private void stopLoad() {
        mVisitPropListView.stopLoadMore();
        mVisitPropListView.stopRefresh();
    }

    @Override
    public void onRefresh() {
        nextPage = 1;
        this.requestVisitSchedule();
    }

    @Override
    public void onLoadMore() {
        // Requests nextPage unchanged, since it was already advanced when the previous reply
        // reported more pages.
        this.requestVisitSchedule();
    }

}
