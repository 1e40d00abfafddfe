/*
 * Shows one community's property listings in a paged list, with the community's name and average
 * price above it. refreshCommunity records the community id and filter, requests page 1 and posts
 * a 500 ms delay. parseResult runs only once both the reply (isRequestEnd) and the delay
 * (isAnimEnd) are done, so whichever finishes second triggers it; meanwhile the body is held in
 * result. Replies whose community id differs from mCommunityId are dropped, so a late reply for an
 * earlier community cannot overwrite the current one. nextPage advances after each page that has a
 * successor and is reset to 1 by refresh and retry.
 */
package com.brivazo.android.app.fragment.property;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.property.PropDetailActivity;
import com.brivazo.android.app.adapter.PropertyAdapter;
import com.brivazo.android.app.adapter.builder.PropertyViewBuilder;
import com.brivazo.android.app.fragment.base.BaseFragment;
import com.brivazo.android.app.model.Community;
import com.brivazo.android.app.model.Pager;
import com.brivazo.android.app.model.PropFilterParm;
import com.brivazo.android.app.model.Property;
import com.brivazo.android.app.net.ApiClient;
import com.brivazo.android.app.utils.ActionUtil;
import com.brivazo.android.app.widget.HomeLoadingView;
import com.brivazo.android.app.widget.XListViewContainVP;
import com.brivazo.android.commonutils.concurrent.HandlerUtil;
import com.brivazo.android.retrofit.response.ErrorResponse;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 描述: 小区房源列表 fragment
 */
public class MapCommunityFragment extends BaseFragment implements XListViewContainVP.IXListViewListener {

    private static final int REQUEST_COMMUNITY = 110;

    private static final int PER_PAGE = 20;

    @InjectView(R.id.community_name)
    TextView communityName;
    @InjectView(R.id.community_unit_price)
    TextView communityUnitPrice;
    @InjectView(R.id.community_listview)
    XListViewContainVP mListView;
    @InjectView(R.id.loadingView)
    HomeLoadingView loadingView;

    View noMoreView;

    /**
     * Latest accepted reply body, kept so the delayed runnable can parse it when the reply arrived
     * before the delay ended.
     */
    private String result;

    /**
     * Two gates for the deferred parse; refreshCommunity clears both before each new load.
     */
    private boolean isRequestEnd = false;
    private boolean isAnimEnd = false;

    private PropertyAdapter adapter;

    private List<Property> properties = new ArrayList<>();
    PropFilterParm propFilterParm;
    /**
     * Page number sent by requestCommunity. It is set to 1 on a new community, a refresh or a
     * retry, and incremented by parseResult.
     */
    int nextPage;

    /**
     * Sent as "community_id" and compared against each reply's community in onHttpSuccess.
     */
    private long mCommunityId = 0;

    @OnClick(R.id.close_iv)
    void onCloseClick() {
        if (mListener != null) {
            mListener.onCloseClicked();
        }
    }

    public OnCloseClickListener mListener;

    public static MapCommunityFragment newInstance() {

        MapCommunityFragment fragment = new MapCommunityFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_map_community, container, false);
        ButterKnife.inject(this, v);
        initView();
        return v;
    }

    public void setOnCloseClickListener(OnCloseClickListener mListener) {
        this.mListener = mListener;
    }

    public interface OnCloseClickListener {
        void onCloseClicked();
    }

    /**
     * 控件初始化
     */
    private void initView() {
        adapter = new PropertyAdapter(getActivity(), properties, 0);
        mListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        mListView.setXListViewListener(this);
        mListView.setAutoLoadEnable(true);
        // Load-more starts disabled; parseResult enables it only when the pager reports a next
        // page.
        mListView.setPullLoadEnable(false);
        mListView.setPullRefreshEnable(false);
        mListView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // The footer holds the "no more" text, which is shown once the last page has loaded.
        View footerView = View.inflate(getActivity(), R.layout.footer_map_community, null);
        noMoreView = footerView.findViewById(R.id.tv_no_more);
        noMoreView.setVisibility(View.GONE);
        mListView.addFooterView(footerView);

        //重试
        loadingView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                loadingView.showLoading();
                // Retry restarts from page 1 without resetting isAnimEnd. After a completed
                // refresh that flag stays true, so a successful reply is parsed at once.
                nextPage = 1;
                requestCommunity();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                NBSEventTraceEngine.onItemClickEnter(view, i, this);
                if (i < mListView.getHeaderViewsCount()) {
                    NBSEventTraceEngine.onItemClickExit();
                    return;
                }

                // Excludes the footer: with no headers and 20 properties the footer sits at
                // position 20, and 20 < 20 fails, so nothing opens.
                if (i - mListView.getHeaderViewsCount() < properties.size()) {
                    ActionUtil.setAction("1-80-22");
                    Property property = properties.get(i - mListView.getHeaderViewsCount());
                    Intent intent = PropDetailActivity.newIntent(getActivity(), property);
                    startActivity(intent);

                    PropertyViewBuilder.setHasRead(view, property);
                }
                NBSEventTraceEngine.onItemClickExit();
            }
        });
    }

    private void requestCommunity() {
        HashMap<String, String> parm = new HashMap<>();
        // Filter parameters go in first, so community_id overrides any same key from the filter.
        if (propFilterParm != null) {
            parm.putAll(propFilterParm.getParm());
        }
        parm.put("community_id", String.valueOf(mCommunityId));

        ApiClient.getPropertyApi().getPropertyList(parm, nextPage, PER_PAGE, getCallBack(REQUEST_COMMUNITY));
    }

    public void refreshCommunity(Community community, PropFilterParm propFilterParm) {
        // A null community is ignored entirely, which leaves the previous list and filter in
        // place.
        if (community != null) {
            this.propFilterParm = propFilterParm;
            //刷新界面
            communityName.setText(community.getName() + "(" + community.getInventoryCount() + "套)");
            nextPage = 1;
            mCommunityId = community.getId();
            loadingView.showLoading();
            // Cleared before the request, so the delayed runnable cannot parse an older body still
            // held in result.
            isRequestEnd = false;

            requestCommunity();

            isAnimEnd = false;
            //等待动画结束
            HandlerUtil.postDelay(new Runnable() {
                @Override
                public void run() {
                    isAnimEnd = true;
                    // If the reply has not arrived yet, onHttpSuccess parses it later, because
                    // isAnimEnd is now true.
                    if (isRequestEnd && !TextUtils.isEmpty(result))
                    {
                        parseResult(result);
                    }
                }
            }, 500);
            //统计点击小区动作
            ActionUtil.setAction("1-80-21");
        }
    }

    /**
     * http返回成功, 解析数据，更新界面
     *
     * @param result
     */
    private void parseResult(String result) {
        loadingView.setVisibility(View.GONE);
        com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(result);
        List<Property> tmpProperties = JSON.parseArray(jsonObject.getJSONArray("inventories").toString(), Property.class);
        Pager pager = JSON.parseObject(jsonObject.getJSONObject("pager").toString(), Pager.class);
        Community community = JSON.parseObject(jsonObject.getString("community"), Community.class);

        //均价
        communityUnitPrice.setText("均价: " + (community.getAveragePrice() == null ? "" : community.getAveragePrice()));

        // Page 1 replaces the list and scrolls back to the first row; later pages append.
        if (pager.getCurrentPage() == 1) {
            // This swaps the list object. The adapter was built with the earlier list, so the
            // current one is handed to it through notify below.
            properties = tmpProperties;
            mListView.setSelectionAfterHeaderView();
        } else {
            properties.addAll(tmpProperties);
        }

        mListView.stopLoadMore();
        mListView.stopRefresh();

        adapter.notify(properties);
        //是否有下一页
        if (pager.hasNextPage()) {
            mListView.setPullLoadEnable(true);
            nextPage++;
            noMoreView.setVisibility(View.GONE);
        } else {
            mListView.setPullLoadEnable(false);
            noMoreView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onHttpSuccess(int requestCode, String result, Response response) {
        if (REQUEST_COMMUNITY == requestCode) {
            // A body that belongs to a community other than the current one is dropped.
            Community community = JSON.parseObject(JSON.parseObject(result).getString("community"), Community.class);
            // A body without a community is still accepted; only a different id is dropped.
            if (community != null && community.getId() != mCommunityId) {
                return;
            }
            this.result = result;
            isRequestEnd = true;
            if (isAnimEnd)
            {
                parseResult(result);
            }
        }
    }

    @Override
    protected boolean onHttpFailed(int requestCode, RetrofitError error, ErrorResponse errorResponse) {
        if (REQUEST_COMMUNITY == requestCode) {
            // On failure the price label is cleared, the list spinners are stopped and the loading
            // view switches to its error state, whose retry button restarts from page 1.
            communityUnitPrice.setText("均价: ");
            mListView.stopLoadMore();
            mListView.stopRefresh();
            loadingView.showError();
        }
        // Returns true for every request code, not only REQUEST_COMMUNITY.
        return true;
    }

    @Override
    public void onRefresh() {
        nextPage = 1;
        requestCommunity();
    }

    @Override
    public void onLoadMore() {
        // Load-more uses nextPage as already advanced by the previous parseResult, so nothing is
        // incremented here.
        requestCommunity();
    }
}
