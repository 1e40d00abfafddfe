/*
 * Shows the user's scheduled property viewings as a paged list under a count header, fetched eight
 * at a time. nextPage drives requestVisitSchedule. When the server reports page 1, onHttpSuccess
 * replaces the list and rebuilds the adapter; for any other page it appends, and it advances
 * nextPage only when the pager reports more pages. Login, new-schedule and page-change events,
 * retry and refresh all reset nextPage to 1 before refetching, while onLoadMore fetches nextPage
 * as it stands. An optional reminder row can be inserted into the adapter, which shifts the item
 * positions the click handler must map back.
 */
package com.brivazo.android.app.fragment.buyingprocess;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.brivazo.android.app.model.event.BuyingProcessPageEvent;
import com.brivazo.android.app.model.event.HasNewVisitSchedule;
import com.brivazo.android.app.model.event.LoginStatusChangeEvent;
import com.brivazo.android.app.model.event.ViewPageChangeEvent;
import com.brivazo.android.app.net.ApiClient;
import com.brivazo.android.app.utils.ActionUtil;
import com.brivazo.android.app.utils.imageloader.PauseOnScrollListenerFactory;
import com.brivazo.android.app.widget.HomeLoadingView;
import com.brivazo.android.app.widget.XListViewContainVP;
import com.brivazo.android.commonutils.common.DateUtil;
import com.brivazo.android.commonutils.common.EventHelper;
import com.brivazo.android.retrofit.response.ErrorResponse;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class MyVisitPropertyFragment extends BaseFragment implements XListViewContainVP.IXListViewListener {
    /**
     * 我的带看日程
     */
    private static final int REQUEST_VISIT_SHCEDULE = 110;

    /**
     * Page number the next request asks for, starting at 1; it is incremented after a successful
     * reply whose pager reports another page, so onLoadMore fetches the page after the last one
     * shown.
     */
    int nextPage;

    @InjectView(R.id.id_stickynavlayout_innerscrollview)
    XListViewContainVP mVisitPropListView;

    @InjectView(R.id.empty_look_property)
    View emptySchedule;

    @InjectView(R.id.loadingView)
    HomeLoadingView loadingView;

    VisitPropScheduleAdapter mAdapter;
    List<Visit> mList = new ArrayList<>();

    /**
     * Reminder text from the last reply's nearbyVisitShow field, empty when that field is absent;
     * initView inserts it as a row at position 0 only when it is non-empty.
     */
    String nearbyVisitShow = "";

    View headerView;
    TextView visitCountTv;

    public static MyVisitPropertyFragment newInstance() {

        MyVisitPropertyFragment fragment = new MyVisitPropertyFragment();

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_my_visit_property_schedule,container,false);
        ButterKnife.inject(this, view);
        EventHelper.getHelper().register(this);

        // addHeaderView must run before initView, because initView writes to visitCountTv, which
        // addHeaderView assigns.
        addHeaderView();
        initView();

        nextPage = 1;
        requestVisitSchedule();

        return view;
    }

    private void addHeaderView() {
        headerView = View.inflate(getActivity(), R.layout.header_my_visit, null);

        visitCountTv = (TextView) headerView.findViewById(R.id.tv_visit_count);
        TextView visitDescTv = (TextView) headerView.findViewById(R.id.tv_visit_desc);
        ImageView toLeftIv = (ImageView) headerView.findViewById(R.id.iv_to_left);
        ImageView toRightIv = (ImageView) headerView.findViewById(R.id.iv_to_right);

        visitDescTv.setVisibility(View.VISIBLE);

        // The header arrows log action codes and post BuyingProcessPageEvent, with 1 for the left
        // arrow and 2 for the right one.
        toLeftIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActionUtil.setAction("1-112-11");
                EventHelper.getHelper().post(new BuyingProcessPageEvent(1));
            }
        });

        toRightIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActionUtil.setAction("1-112-12");
                EventHelper.getHelper().post(new BuyingProcessPageEvent(2));
            }
        });

        mVisitPropListView.addHeaderView(headerView);
    }

    private void initView() {

        // Runs on first creation and again on each page-1 reply that has items, so each call
        // builds a fresh adapter around the current mList and sets the header count to that list's
        // size.
        mAdapter = new VisitPropScheduleAdapter(getActivity(), mList);

        if (nearbyVisitShow != null && !nearbyVisitShow.equals("")) {
            mAdapter.setScheduleView(0, nearbyVisitShow);
        }

        visitCountTv.setText(mList.size() + "");

        mVisitPropListView.setAdapter(mAdapter);

        mAdapter.notifyDataSetChanged();

        mVisitPropListView.setOnScrollListener(PauseOnScrollListenerFactory.createDefaultScrollListener());

        mVisitPropListView.setXListViewListener(this);
        mVisitPropListView.setAutoLoadEnable(true);
        mVisitPropListView.setPullLoadEnable(false);
        mVisitPropListView.setPullRefreshEnable(false);

        mVisitPropListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                if (i < mVisitPropListView.getHeaderViewsCount()) {
                    return;
                }

                ActionUtil.setAction("1-112-13");

                // 带看提醒
                if (mAdapter.getPositionSchedule() >= 0 && i - mVisitPropListView.getHeaderViewsCount() >= mAdapter.getPositionSchedule()) {
                    // With p = i minus the header rows, the rows after a reminder row at
                    // getPositionSchedule() sit one past their list index. For example, with one
                    // header and the reminder at 0, tapping i = 3 gives p = 2 and opens
                    // mList.get(1). Tapping the reminder row itself does nothing, and taps on
                    // header rows are ignored above.
                    if (i - mVisitPropListView.getHeaderViewsCount() == mAdapter.getPositionSchedule()) {
                        return;
                    }

                    Visit visit = mList.get(i - mVisitPropListView.getHeaderViewsCount() - 1);
                    startActivity(VisitInfoActivity.newIntent(MyVisitPropertyFragment.this.getActivity(), visit.getId()));
                } else {
                    // 带看列表
                    Visit visit = mList.get(i - mVisitPropListView.getHeaderViewsCount());
                    startActivity(VisitInfoActivity.newIntent(MyVisitPropertyFragment.this.getActivity(), visit.getId()));
                }
            }
        });

        // On a first build the list is empty, so the loading state stays up until the first reply
        // arrives.
        if (mList.size() == 0) {
            loadingView.showLoading();
        }

        loadingView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadingView.showLoading();

                // Retry restarts from page 1, so a successful reply replaces the list instead of
                // appending to it.
                nextPage = 1;
                requestVisitSchedule();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /*************************************
     * Network
     *************************************/

    private void requestVisitSchedule() {
        Map<String, String> params = new HashMap<>();

        params.put("page", "" + nextPage);
        params.put("per_page", "8");

        ApiClient.getVisitApi().getVisitSchedule(params, getCallBack(REQUEST_VISIT_SHCEDULE));
    }

    @Override
    protected void onHttpSuccess(int requestCode, String result, Response response) {
        loadingView.setVisibility(View.GONE);
        if (requestCode == REQUEST_VISIT_SHCEDULE) {
            // The reply must hold an items array and a pager object; nearbyVisitShow is optional
            // and falls back to an empty string.
            JSONObject jsonObject = JSON.parseObject(result);
            List<Visit> visitList = JSON.parseArray(jsonObject.getJSONArray("items").toString(), Visit.class);
            Pager pager = JSON.parseObject(jsonObject.getJSONObject("pager").toString(), Pager.class);

            // This is stored before initView runs below, so the rebuilt adapter picks up the
            // reminder from this same reply.
            nearbyVisitShow = jsonObject.getString("nearbyVisitShow") == null ? "" : jsonObject.getString("nearbyVisitShow");

            // Replace or append is decided by the page the server reports, not by nextPage; a
            // page-1 reply with no items keeps the old adapter, which is then handed the empty
            // list through notify.
            if (pager.getCurrentPage() == 1) {
                mList = visitList;

                if (mList.size() > 0) {
                    initView();
                }

                mVisitPropListView.setRefreshTime(DateUtil.getCurrentDisplayTime());
            } else {
                mList.addAll(visitList);
            }
            if (pager.getCurrentPage() == 1) {
                // Scrolls back to the top after a first-page load.
                mVisitPropListView.setSelection(0);
            }
            stopLoad();
            mAdapter.notify(mList);

            // For example, a page-1 reply that reports a next page enables pull-to-load and sets
            // nextPage to 2, which the next onLoadMore requests.
            if (pager.hasNextPage()) {
                mVisitPropListView.setPullLoadEnable(true);
                nextPage++;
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

    /**
     * login
     */
    @Subscribe
    public void onLoginStatusChange(LoginStatusChangeEvent event) {
        // Only a change to logged in triggers a reload; a null event or a logout is ignored.
        if (event != null && event.isLogin()) {
            nextPage = 1;
            requestVisitSchedule();
        }
    }

    @Subscribe
    public void onNewVisitSchedule(HasNewVisitSchedule event) {
        if (event.hasNewSchedule) {
            nextPage = 1;
            requestVisitSchedule();
        }
    }

    @Subscribe
    public void onViewPageChangeEvent(ViewPageChangeEvent event) {
        if (event.changeTo == 1) {
            nextPage = 1;
            requestVisitSchedule();
        }
    }

    @Override
    protected boolean onHttpFailed(int requestCode, RetrofitError error, ErrorResponse errorResponse) {
        if (requestCode == REQUEST_VISIT_SHCEDULE) {
            // Both load indicators are stopped and the empty view is hidden, so the error state is
            // the only message shown; the method returns true for any request code.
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
        // Clears the injected view fields once the view is gone, and the bus unregistration
        // balances the register call in onCreateView.
        ButterKnife.reset(this);
        EventHelper.getHelper().unregister(this);
    }

    @Override
    public void onLoadMore() {
        // Requests nextPage without resetting it, so when the previous reply reported another
        // page, this reply's items are appended.
        requestVisitSchedule();
    }

    private void stopLoad() {
        mVisitPropListView.stopLoadMore();
        mVisitPropListView.stopRefresh();
    }

    @Override
    public void onRefresh() {
        nextPage = 1;
        requestVisitSchedule();
    }
}
