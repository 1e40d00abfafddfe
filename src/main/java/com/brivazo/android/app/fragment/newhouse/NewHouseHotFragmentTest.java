/*
 * Shows the recommended new-house list on a SmoothListView without the base list fragment, keeping
 * its own item list, page counter and loading states. onActivityCreated wires a retry action on
 * the DynamicBox, builds headers, footer and adapter in initView, sets scroll and tap listeners in
 * initListener, then requests page 1. onLoadMore requests nextPage, while onRefresh and retry
 * restart at 1. onHttpSuccess replaces or extends newHouses, advances nextPage when more pages
 * exist, and switches the footer and the loading/empty header. onHttpFailed stops loading and
 * shows the exception layout.
 */
package com.brivazo.android.app.fragment.newhouse;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.newhouse.MetroNewHouseListActivity;
import com.brivazo.android.app.activity.newhouse.NewHouseDetailActivity;
import com.brivazo.android.app.activity.newhouse.NewHouseListActivity;
import com.brivazo.android.app.activity.newhouse.NotLimitsHouseActivity;
import com.brivazo.android.app.adapter.newhouse.NewHouseHotAdapter;
import com.brivazo.android.app.fragment.base.BaseFragment;
import com.brivazo.android.app.model.NewHouse;
import com.brivazo.android.app.model.Pager;
import com.brivazo.android.app.net.ApiClient;
import com.brivazo.android.app.utils.ActionUtil;
import com.brivazo.android.app.widget.SmoothListView.SmoothListView;
import com.brivazo.android.libs.widget.DynamicBox;
import com.brivazo.android.retrofit.response.ErrorResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class NewHouseHotFragmentTest extends BaseFragment implements SmoothListView.ISmoothListViewListener {

    public static final String ARGUMENT_EMPTY_LAYOUT_ID = "ARGUMENT_EMPTY_LAYOUT_ID";

    @InjectView(R.id.smooth_listView)
    SmoothListView smoothListView;

    private int emptyLayoutId = -1;

    private String EMPTY_VIEW_TAG = "EMPTY_VIEW";

    private static final int REQUEST_NEW_HOUSE_HOT_LIST = 111;

    /**
     * Sent as per_page, and reused as the threshold for the total-count toast.
     */
    private static final int PER_PAGE = 8;

    /**
     * The adapter is built on this list; page 1 replaces the reference and later pages append to
     * it, and each change is pushed to the adapter through notify.
     */
    private List<NewHouse> newHouses = new ArrayList<NewHouse>();

    /**
     * Page number the next request asks for; set to 1 before a fresh load and advanced only after
     * a reply whose pager reports another page.
     */
    int nextPage;

    /**
     * Attached below the list only once no further pages remain.
     */
    View hotFooterView;
    View emptyView;
    /**
     * loading and empty live inside emptyView: the spinner shows until the first reply, then
     * either the empty text replaces it or the whole header is removed.
     */
    View loading;
    TextView empty;
    private NewHouseHotAdapter adapter;


    View customEmptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_newhouse_hot_list, container, false);
        ButterKnife.inject(this, rootView);
        // Wraps the list so it can be swapped for the loading or exception layouts.
        dynamicBox = new DynamicBox(getActivity(), smoothListView);
        emptyView = View.inflate(mContext, R.layout.view_search_empty, null);
        loading = emptyView.findViewById(R.id.exception_loading);
        empty = (TextView) emptyView.findViewById(R.id.exception_title);

        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        // Retry from the exception layout shows loading again and restarts at page 1.
        dynamicBox.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dynamicBox.showLoadingLayout();
                nextPage = 1;
                requestNewHouseHotList();
            }
        });

        // initView creates the adapter and headers used by the tap listener and by onHttpSuccess,
        // so it runs before initListener and before the first request.
        initView();
        initListener();


        // The loading layout is shown only when no items are held yet.
        if (newHouses.size() == 0) {
            dynamicBox.showLoadingLayout();
        }

        nextPage = 1;
        requestNewHouseHotList();
    }


    /**
     * 获取热门房源
     */
    private void requestNewHouseHotList() {

        // A fresh map on each call, so only the filter, page and page size are ever sent.
        Map<String, String> params = new HashMap<>();

        // 管家精心推荐的房源
        params.put("is_partner", "1");

        params.put("page", "" + nextPage);
        params.put("per_page", "" + PER_PAGE);

        ApiClient.getNewHouseApi().getNewHouses(params, getCallBack(REQUEST_NEW_HOUSE_HOT_LIST));
    }


    /**
     * 列表初始化
     */
    private void initView() {


        // First header, with three shortcut buttons; taps on data rows are offset by the header
        // count.
        View view = View.inflate(getActivity(), R.layout.item_new_house_hot_tab, null);

        smoothListView.addHeaderView(view);

        hotFooterView = View.inflate(getActivity(), R.layout.item_new_house_hot_footer, null);

        // 热门管家荐房 - 查看更多
        hotFooterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(getActivity(), NewHouseListActivity.class));
            }
        });

        // 热门管家荐房 - 带头部的首页 - 近地铁房源
        view.findViewById(R.id.newhouse_metro).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActionUtil.setAction("1-66-3");
                startActivity(new Intent(getActivity(), MetroNewHouseListActivity.class));
            }
        });


        // 热门管家荐房 - 带头部的首页 - 不限区域房源
        view.findViewById(R.id.newhouse_not_limit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActionUtil.setAction("1-66-4");
                startActivity(new Intent(getActivity(), NotLimitsHouseActivity.class));
            }
        });


        // 热门管家荐房 - 带头部的首页 - 全部
        view.findViewById(R.id.newhouse_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActionUtil.setAction("1-66-5");
                startActivity(new Intent(getActivity(), NewHouseListActivity.class));
            }
        });


        // Built again here, replacing the views made in onCreateView; this copy is the one added
        // as a header and toggled later.
        emptyView = View.inflate(mContext, R.layout.view_search_empty, null);
        loading = emptyView.findViewById(R.id.exception_loading);
        empty = (TextView) emptyView.findViewById(R.id.exception_title);

        // Starts in loading state, with the spinner visible and the empty text hidden.
        loading.setVisibility(View.VISIBLE);
        empty.setVisibility(View.GONE);
        // Adds one more header, which raises the tap offset until onHttpSuccess removes it.
        smoothListView.addHeaderView(emptyView);

        adapter = new NewHouseHotAdapter(getActivity(), newHouses);
        smoothListView.setAdapter(adapter);
    }


    /**
     * 监听
     */
    private void initListener() {

        // Pull-down refresh is off, and reaching the end of the list loads the next page
        // automatically through onLoadMore.
        smoothListView.setRefreshEnable(false);// 取消下拉刷新
        smoothListView.setLoadMoreEnable(true);// 上拉加载更多
        smoothListView.setAutoLoadEnable(true);
        smoothListView.setSmoothListViewListener(this);

        smoothListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Header taps are ignored; e.g. with two headers, a tap at position 4 reads
                // adapter item 2.
                if (position >= smoothListView.getHeaderViewsCount()) {

                    NewHouse newHouse;
                    if (smoothListView.getHeaderViewsCount() <= 0) {
                        newHouse = (NewHouse) adapter.getItem(position);
                    } else {
                        newHouse = (NewHouse) adapter.getItem(position - smoothListView.getHeaderViewsCount());
                    }
                    if (newHouse != null) {
                        ActionUtil.setActionWithVpid("1-66-6", newHouse.getId());
                        startActivity(NewHouseDetailActivity.newIntent(getActivity(), newHouse));
                    }

                }
            }
        });
    }


    /**
     * 网络请求成功时回调
     *
     * @param requestCode
     * @param result
     * @param response
     */
    @Override
    protected void onHttpSuccess(int requestCode, String result, Response response) {
        if (requestCode == REQUEST_NEW_HOUSE_HOT_LIST) {
            JSONObject jsonObject = JSON.parseObject(result);
            List<NewHouse> newHouseList = JSON.parseArray(jsonObject.getString("items"), NewHouse.class);
            Pager pager = JSON.parseObject(jsonObject.getString("pager"), Pager.class);

            if (pager.getCurrentPage() == 1) {
                // Page 1 replaces the list reference instead of clearing it, so the adapter
                // receives the new list through notify below.
                this.newHouses = newHouseList;
                if (pager.getTotal() > PER_PAGE) {
                    showToast("找到" + pager.getTotal() + "套房源");
                }
            } else {
                // Later pages append to whichever list page 1 installed.
                this.newHouses.addAll(newHouseList);
            }

            adapter.notify(this.newHouses);

            if (pager.getCurrentPage() == 1) {
                // A fresh first page scrolls back to the top.
                smoothListView.setSelection(0);
            }
            stopLoad();
            // E.g. after page 2 of 3 arrives, nextPage becomes 3 and load-more stays on; after
            // page 3, nextPage stays 3 and load-more is turned off.
            if (pager.hasNextPage()) {
                smoothListView.setLoadMoreEnable(true);
                nextPage++;
            } else {
                smoothListView.setLoadMoreEnable(false);
            }
            // 刷新列表
            if (pager.getCurrentPage() == 1 && (newHouses == null || newHouses.size() == 0)) {

                // 仍然通知 Adapter ,来显示空页面
                adapter.notify(newHouses);
            }
            if (!pager.hasNextPage()) {
                // On the last page the "see more" footer goes below the list.
                smoothListView.addFooterView(hotFooterView);
            } else {
                smoothListView.removeFooterView(hotFooterView);
            }

            // With no items the footer is removed again and the header swaps its spinner for the
            // empty text; with items, the loading/empty header is removed and the shortcut header
            // stays.
            if (newHouses.size() == 0) {
                smoothListView.removeFooterView(hotFooterView);
                empty.setVisibility(View.VISIBLE);
                loading.setVisibility(View.GONE);
            } else if (newHouses.size() != 0) {
                smoothListView.removeHeaderView(emptyView);
            }

        }
    }


    /**
     * 网络请求失败时回调
     *
     * @param requestCode   请求码
     */
    @Override
    protected boolean onHttpFailed(int requestCode, RetrofitError error, ErrorResponse errorResponse) {
        // Only the list request is handled, and true is returned for every request code.
        switch (requestCode) {
            case REQUEST_NEW_HOUSE_HOT_LIST:
                stopLoad();
                // Shown after the indicators stop; its click listener retries from page 1.
                dynamicBox.showExceptionLayout();
                break;
        }
        return true;
    }

    /**
     * Ends both indicators, whichever one started the request.
     */
    private void stopLoad() {
        smoothListView.stopLoadMore();
        smoothListView.stopRefresh();
    }


    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        nextPage = 1;
        requestNewHouseHotList();
    }


    /**
     * 加载更多
     */
    @Override
    public void onLoadMore() {
        // No reset here: onHttpSuccess has already advanced nextPage to the following page.
        requestNewHouseHotList();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls smoothListView through the generated injector so the destroyed view is not kept.
        ButterKnife.reset(this);
    }
}
