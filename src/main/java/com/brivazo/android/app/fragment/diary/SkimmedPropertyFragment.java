/*
 * Shows a user's browsed properties as a paged list on a user home page and opens the matching
 * detail screen when an item is tapped. onActivityCreated reads the user id from the arguments and
 * asks for page 1. request builds the page parameters, and loadData sends them through the diary
 * API under REQUEST_LIST. onHttpSuccess replaces the list on page 1 or appends later pages,
 * advances nextPage while the pager reports more, and switches the loading view between hidden and
 * empty. Pull-to-refresh and the retry button restart from page 1, and load-more reuses nextPage.
 */
package com.brivazo.android.app.fragment.diary;

import android.content.Intent;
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
import com.brivazo.android.app.activity.newhouse.NewHouseDetailActivity;
import com.brivazo.android.app.activity.property.PropDetailActivity;
import com.brivazo.android.app.adapter.MultTypePropertyAdapter;
import com.brivazo.android.app.fragment.base.BaseFragment;
import com.brivazo.android.app.model.MultTypeProperty;
import com.brivazo.android.app.model.Pager;
import com.brivazo.android.app.model.event.UserHomeEvent;
import com.brivazo.android.app.net.ApiClient;
import com.brivazo.android.app.utils.ActionUtil;
import com.brivazo.android.app.utils.imageloader.PauseOnScrollListenerFactory;
import com.brivazo.android.app.widget.ExceptLoadingView;
import com.brivazo.android.commonutils.common.DateUtil;
import com.brivazo.android.commonutils.common.EventHelper;
import com.brivazo.android.libs.widget.pulltorefresh.XListView;
import com.brivazo.android.retrofit.response.ErrorResponse;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 用户主页 - 浏览
 */
public class SkimmedPropertyFragment extends BaseFragment implements XListView.IXListViewListener {

    /**
     * Bundle key written by newInstanceUserID and read back in onActivityCreated.
     */
    private final static String ARGUMENT_USER_ID = "ARGUMENT_USER_ID";
    /**
     * 请求列表数据
     */
    public final static int REQUEST_LIST = 1;

    /**
     * Filled by the generated view injector during ButterKnife.inject and nulled again by
     * ButterKnife.reset in onDestroyView.
     */
    @InjectView(R.id.id_stickynavlayout_innerscrollview)
    XListView mListView;

    @InjectView(R.id.loadingView)
    ExceptLoadingView loadingView;

    MultTypePropertyAdapter mAdapter;
    /**
     * Backing list handed to the adapter. onHttpSuccess swaps it for the page-1 response list,
     * which is why the adapter is re-notified with mList after each response instead of relying on
     * the reference it was built with.
     */
    List<MultTypeProperty> mList = new ArrayList<>();

    /**
     * 下一页页码
     */
    int nextPage;

    /**
     * 用户ID
     */
    private long userId;

    /**
     * The user id goes into the arguments bundle, so it is still there when Android recreates the
     * fragment from its arguments.
     */
    public static SkimmedPropertyFragment newInstanceUserID(long userId) {
        SkimmedPropertyFragment fragment = new SkimmedPropertyFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(ARGUMENT_USER_ID, userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflated without a parent, so the inflater does not apply the root's layout parameters
        // from the XML.
        View view = inflater.inflate(R.layout.fragment_user_page_vp_element, null, false);
        ButterKnife.inject(this, view);
        // Paired with the unregister in onDestroyView, so each created view registers exactly
        // once.
        EventHelper.getHelper().register(this);

        // initView uses the injected fields, so it must run after ButterKnife.inject.
        initView();

        return view;
    }

    private void initView() {
        loadingView.setEmptyIcon(R.drawable.pic_browse);
        loadingView.setEmptyText("Ta还没有浏览过房子哦");
        mAdapter = new MultTypePropertyAdapter(mContext, mList, 0);
        mListView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        mListView.setOnScrollListener(PauseOnScrollListenerFactory.createDefaultScrollListener());
        mListView.setXListViewListener(this);
        mListView.setAutoLoadEnable(true);
        // Load-more starts off. It is switched on only after a response whose pager reports
        // another page.
        mListView.setPullLoadEnable(false);
        mListView.setPullRefreshEnable(true);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSEventTraceEngine.onItemClickEnter(view,position,this);
                // Positions count the list headers first. With one header, position 3 maps to
                // mList index 2. Taps on headers or past the data, such as footers, do nothing.
                // Every return path calls onItemClickExit to close the trace opened above.
                if (position < mListView.getHeaderViewsCount()) {
                    NBSEventTraceEngine.onItemClickExit();
                    return;
                } else if (position - mListView.getHeaderViewsCount() < mList.size()) {

                    MultTypeProperty multTypeProperty = mList.get(position - mListView.getHeaderViewsCount());
                    if (multTypeProperty == null) {
                        NBSEventTraceEngine.onItemClickExit();
                        return;
                    }
                    ActionUtil.setAction("1-720004");

                    // An item holding an inventory opens the property detail. Otherwise an item
                    // holding a house opens the new-house detail. An item with neither is only
                    // logged.
                    if (multTypeProperty.getInventory() != null) {
                        ActionUtil.setActionWithVpid("1-63-4", multTypeProperty.getInventory().getId());

                        Intent intent = PropDetailActivity.newIntent(getActivity(), multTypeProperty.getInventory());
                        intent.putExtra("extra_path_key", "LJ-0015");
                        startActivity(intent);

                    } else if (multTypeProperty.getHouse() != null) {
                        ActionUtil.setActionWithVpid("1-63-4", multTypeProperty.getHouse().getId());

                        startActivity(NewHouseDetailActivity.newIntent(getActivity(), multTypeProperty.getHouse()));
                    }


                }
                NBSEventTraceEngine.onItemClickExit();
            }
        });

        loadingView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view,this);
                loadingView.showLoading();
                // Retry restarts from page 1 with the full-screen loading state shown.
                nextPage = 1;
                request();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // 初始化参数
        if (getArguments() != null && getArguments().getLong(ARGUMENT_USER_ID) != 0) {
            // Only a non-zero id is copied. With no arguments or a zero id, userId keeps its
            // default of 0.
            userId = getArguments().getLong(ARGUMENT_USER_ID, -1);
        }

        nextPage = 1;
        request();
    }

    /**
     * 请求入口
     */
    private void request() {
        Map<String, String> params = new HashMap<>();
        // nextPage is read when the map is built, so callers set it first. The page size is fixed
        // at 8.
        params.put("page", nextPage + "");
        params.put("per_page", "8");

        loadData(params);
    }

    /**
     * 加载数据
     *
     * @param params
     */
    protected void loadData(Map params) {
        // The request code given here is the one onHttpSuccess and onHttpFailed compare against.
        ApiClient.getDiaryApi().getUserPropList(userId, params, getCallBack(REQUEST_LIST));
    }

    @Override
    protected void onHttpSuccess(int requestCode, String result, Response response) {
        loadingView.setVisibility(View.GONE);
        if (requestCode == REQUEST_LIST) {
            JSONObject jsonObject = JSON.parseObject(result);
            // The body is expected to hold an items array and a pager object.
            List<MultTypeProperty> scoreDetails = JSON.parseArray(jsonObject.getString("items"), MultTypeProperty.class);
            Pager pager = JSON.parseObject(jsonObject.getString("pager"), Pager.class);

            // Page 1 replaces the list outright, so a refresh drops earlier pages, and it posts
            // the pager total in a UserHomeEvent. Later pages append to the current list.
            if (pager.getCurrentPage() == 1) {
                EventHelper.getHelper().post(new UserHomeEvent(1, pager.getTotal()));
                // 浏览
                mList = scoreDetails;

                if (mList.size() > 0) {
                    // 浏览
                    mAdapter.notify(mList);
                }
                mListView.setRefreshTime(DateUtil.getCurrentDisplayTime());
            } else {
                // 浏览
                mList.addAll(scoreDetails);
            }

            if (pager.getCurrentPage() == 1) {
                // After a first-page load the list scrolls back to the top.
                mListView.setSelection(0);
            }

            stopLoad();
            mAdapter.notify(mList);
            // Example: page 1 of a multi-page result sets nextPage to 2, so the next onLoadMore
            // asks for page 2. On the last page load-more is switched off and nextPage stays where
            // it is.
            if (pager.hasNextPage()) {
                // 还有数据, 设置加载更多可用
                mListView.setPullLoadEnable(true);
                nextPage++;
            } else {
                // 没有数据了
                mListView.setPullLoadEnable(false);
            }

            // 处理loadingView
            if (mList.size() > 0) {
                loadingView.hide();
            } else {
                // Reached when page 1 returned no items. It shows the empty icon and text set in
                // initView.
                loadingView.showEmpty();
            }
        }
    }

    @Override
    protected boolean onHttpFailed(int requestCode, RetrofitError error, ErrorResponse errorResponse) {
        if (requestCode == REQUEST_LIST) {
            // nextPage is not advanced on failure, so a later load-more asks for the same page
            // again.
            mListView.stopLoadMore();
            mListView.stopRefresh();

            loadingView.showError();
        }
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the injected views through the generated reset, so nothing may touch them after
        // this point.
        ButterKnife.reset(this);
        EventHelper.getHelper().unregister(this);
    }

    /**
     * 停止加载
     */
    private void stopLoad() {
        mListView.stopLoadMore();
        mListView.stopRefresh();
    }

    @Override
    public void onRefresh() {
        // Refresh and load-more call request directly, so they do not show the full-screen loading
        // state the retry path shows.
        nextPage = 1;
        request();
    }

    @Override
    public void onLoadMore() {
        request();
    }
}
