/*
 * Shows the user's closed deals in an XListView under a fixed header. onCreateView injects the
 * views, registers with the event bus, builds the header and adapter in initView and then starts
 * the first request. The reply returns through onHttpSuccess or onHttpFailed and is matched by the
 * REQUEST_DEAL code. The list is fetched again when a pager event reports page 2 or when the error
 * view's retry is tapped. The bus registration made in onCreateView is undone in onDestroyView.
 */
package com.brivazo.android.app.fragment.buyingprocess;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.brivazo.android.app.R;
import com.brivazo.android.app.adapter.DealPropAdapter;
import com.brivazo.android.app.fragment.base.BaseFragment;
import com.brivazo.android.app.model.Deal;
import com.brivazo.android.app.model.event.BuyingProcessPageEvent;
import com.brivazo.android.app.model.event.ViewPageChangeEvent;
import com.brivazo.android.app.net.ApiClient;
import com.brivazo.android.app.utils.ActionUtil;
import com.brivazo.android.app.widget.HomeLoadingView;
import com.brivazo.android.commonutils.common.DevUtil;
import com.brivazo.android.commonutils.common.EventHelper;
import com.brivazo.android.libs.widget.pulltorefresh.XListView;
import com.brivazo.android.retrofit.response.ErrorResponse;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class MyDealFragment extends BaseFragment implements XListView.IXListViewListener {
    /**
     * 我的成交
     */
    private static final int REQUEST_DEAL = 110;

    @InjectView(R.id.id_stickynavlayout_innerscrollview)
    XListView mDealListView;

    @InjectView(R.id.empty_deal_property)
    View emptyDeal;

    @InjectView(R.id.loadingView)
    HomeLoadingView loadingView;

    View headerView;

    DealPropAdapter mAdapter;
    /**
     * Each successful reply replaces this whole list, and the adapter receives the new list
     * through notify.
     */
    List<Deal> mList = new ArrayList<Deal>();

    @InjectView(R.id.tv_deal_desc)
    TextView emptyDealDesc;


    public static MyDealFragment newInstance() {
        MyDealFragment fragment = new MyDealFragment();

        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_my_deal,null,false);
        ButterKnife.inject(this, view);
        EventHelper.getHelper().register(this);

        initView();
        requestDeal();

        return view;
    }

    private void initView() {
        // The loading view is hidden first and then put into its loading state below only while no
        // deals are held, which is the case on a first build.
        loadingView.setVisibility(View.GONE);

        headerView = View.inflate(getActivity(), R.layout.header_my_deal, null);
        TextView dealResult = (TextView) headerView.findViewById(R.id.tv_deal_result);
        LinearLayout dealDescll = (LinearLayout) headerView.findViewById(R.id.ll_deal_desc);
        ImageView toLeftIv = (ImageView) headerView.findViewById(R.id.iv_to_left);

        dealResult.setText("恭喜你已成交");
        dealDescll.setVisibility(View.VISIBLE);

        // The header's left arrow logs an action code and posts BuyingProcessPageEvent(1) on the
        // bus, leaving the page switch to whichever subscriber handles that event.
        toLeftIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ActionUtil.setAction("1-112-16");
                EventHelper.getHelper().post(new BuyingProcessPageEvent(1));
            }
        });

        mDealListView.addHeaderView(headerView);
        mAdapter = new DealPropAdapter(getActivity(), mList);
        mDealListView.setAdapter(mAdapter);

        mDealListView.setAutoLoadEnable(true);
        // Both pull gestures are turned off, and requestDeal sends no paging parameters, so the
        // whole list comes back in one request.
        mDealListView.setPullRefreshEnable(false);
        mDealListView.setPullLoadEnable(false);
        mDealListView.setXListViewListener(this);
        mDealListView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        if (mList.size() == 0) {
            loadingView.showLoading();
        }

        // Retry puts the loading view back into its loading state before refetching, so a second
        // failure shows the error again through onHttpFailed.
        loadingView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadingView.showLoading();

                requestDeal();
            }
        });

    }

    private void requestDeal() {
        ApiClient.getPropertyApi().getMyDealList(getCallBack(REQUEST_DEAL));
    }

    @Subscribe
    public void onViewPageChangeEvent(ViewPageChangeEvent event) {
        // Only a switch to the page with index 2 refetches deals; any other index is ignored.
        if (event.changeTo == 2) {
            requestDeal();
        }
    }

    @Override
    protected void onHttpSuccess(int requestCode, String result, Response response) {
        // The loading view is hidden for every request code, before the code is checked.
        loadingView.setVisibility(View.GONE);
        if (requestCode == REQUEST_DEAL) {
            // The body must be a JSON object with an items array, and each entry maps to a Deal;
            // an empty array gives an empty list, which shows both the empty-state view and its
            // description.
            mList = JSON.parseArray(JSON.parseObject(result).getJSONArray("items").toString(), Deal.class);
            mDealListView.stopRefresh();
            mAdapter.notify(mList);
            if (mList.size() == 0) {
                emptyDeal.setVisibility(View.VISIBLE);
                emptyDealDesc.setVisibility(View.VISIBLE);
            } else {
                emptyDeal.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected boolean onHttpFailed(int requestCode, RetrofitError error, ErrorResponse errorResponse) {
        if (requestCode == REQUEST_DEAL) {
            // Only this screen's request code switches the loading view to its error state; the
            // method returns true for every code.
            loadingView.showError();
        }
        return true;
    }

    @Override
    public void onRefresh() {
        DevUtil.e("xlz", "onrefresh");
        requestDeal();
    }

    @Override
    public void onLoadMore() {

    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventHelper.getHelper().unregister(this);
    }
}
