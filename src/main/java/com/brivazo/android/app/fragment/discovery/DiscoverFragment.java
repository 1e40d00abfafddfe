/*
 * Shows a paged list of recommended clients, topped by a header that invites the user to post a
 * property demand. onCreateView injects the views, builds the header and list, then sends two
 * requests: one for the first page of clients and one for the user's own demand. Both answers
 * reach onHttpSuccess and are told apart by request code. Client pages replace or extend mList and
 * advance nextPage, while the demand answer decides whether the header stays in the list. Further
 * pages are loaded when XListView calls onLoadMore, which requests whatever page nextPage holds.
 */
package com.brivazo.android.app.fragment.discovery;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.discovery.ClientInfoActivity;
import com.brivazo.android.app.activity.newland.GuidePropPriceActivity;
import com.brivazo.android.app.adapter.DiscoverySimilarClientAdapter;
import com.brivazo.android.app.fragment.base.BaseFragment;
import com.brivazo.android.app.model.Pager;
import com.brivazo.android.app.model.PropDemand;
import com.brivazo.android.app.model.SimilarClient;
import com.brivazo.android.app.net.ApiClient;
import com.brivazo.android.app.utils.ActionUtil;
import com.brivazo.android.app.utils.SPUserUtil;
import com.brivazo.android.app.utils.imageloader.PauseOnScrollListenerFactory;
import com.brivazo.android.app.widget.HomeLoadingView;
import com.brivazo.android.app.widget.titlebar.TitleBar;
import com.brivazo.android.libs.widget.pulltorefresh.XListView;
import com.brivazo.android.retrofit.response.ErrorResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 推荐好客户
 *
 */
public class DiscoverFragment extends BaseFragment implements XListView.IXListViewListener {


    /**
     * Request codes passed to getCallBack so that onHttpSuccess and onHttpFailed can tell the
     * client-list answer from the demand answer.
     */
    private static final int REQUEST_DISCOVERY = 1;
    private static final int REQUEST_MY_DEMAND = 2;

    @InjectView(R.id.discovery_similar_prop_listview)
    XListView mListView;
    @InjectView(R.id.loadingView)
    HomeLoadingView loadingView;

    @InjectView(R.id.empty_layout)
    RelativeLayout emptyLayout;

    @InjectView(R.id.no_send_prop_empty_demand)
    LinearLayout noDemandEmptyLayout;

    @InjectView(R.id.titlebar)
    TitleBar titlebar;

    /**
     * Handed to the adapter when it is built, but a first-page answer swaps in a new list object,
     * so the adapter is given mList again after every page.
     */
    List<SimilarClient> mList = new ArrayList<SimilarClient>();
    DiscoverySimilarClientAdapter mAdapter;

    View headerView;
    TextView discoverRecomendTitleTv;

    /**
     * Next page to ask for. It is set to 1 on create and on retry, and raised only after a
     * successful page whose pager reports a following page.
     */
    int nextPage;

    public static DiscoverFragment getInstance() {
        DiscoverFragment fragment = new DiscoverFragment();

        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_discovery, container, false);
        ButterKnife.inject(this, view);

        // Inflated without a parent so it can be added to and removed from the list as a header as
        // the demand answer requires.
        headerView = View.inflate(mContext, R.layout.item_no_demand_discovery_header, null);
        discoverRecomendTitleTv = (TextView) headerView.findViewById(R.id.tv_discover_title);

        initView();

        // Must be set before requestSimilarClient, which reads it into the page parameter.
        nextPage = 1;
        requestSimilarClient();

        // 请求用户需求信息
        requestPropDemand();

        return view;
    }

    @OnClick(R.id.btn_demand)
    void onDemandAdd() {
        // Logs the same action code as the header's demand button before opening the demand guide.
        ActionUtil.setAction("1-62-4");
        startActivity(new Intent(mContext, GuidePropPriceActivity.class));
    }


    private void initView() {

        // Init Views Visual
        noDemandEmptyLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);

        // Discovery Add Demand
        Button demandBtn = (Button) headerView.findViewById(R.id.btn_prop_demand);
        demandBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActionUtil.setAction("1-62-4");
                startActivity(new Intent(mContext, GuidePropPriceActivity.class));

            }
        });




        // The demand callback later compares getHeaderViewsCount with 1 to decide whether this
        // header is attached before it adds or removes it.
        mListView.addHeaderView(headerView);


        mAdapter = new DiscoverySimilarClientAdapter(mContext, mList, 1);
        mListView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();

        mListView.setOnScrollListener(PauseOnScrollListenerFactory.createDefaultScrollListener());
        mListView.setXListViewListener(this);
        mListView.setAutoLoadEnable(true);
        // Pull-load starts off and is switched on in onHttpSuccess only when the pager reports
        // another page; pull-refresh stays off, which matches the empty onRefresh.
        mListView.setPullLoadEnable(false);
        mListView.setPullRefreshEnable(false);



        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 判断是否为headerView
                if (position >= mListView.getHeaderViewsCount() && (position - mListView.getHeaderViewsCount()) < mList.size()) {

                    // 跳转到客户详情
                    SimilarClient client = mList.get(position - mListView.getHeaderViewsCount());
                    if (client != null) {

                        // The logged action code depends on the stored SP_IS_SEND_PROP flag, with
                        // the client's user id attached.
                        if (!SPUserUtil.getInstance(mContext).getBoolean("SP_IS_SEND_PROP", false)){
                            ActionUtil.setActionWithUserId("1-62-5", client.getUser().getId() + "");
                        } else {
                            ActionUtil.setActionWithUserId("1-62-3", client.getUser().getId() + "");
                        }



                        startActivity(ClientInfoActivity.newIntent(mContext, client.getUser().getId(), client.getViewInventory()));



                    }
                }


            }
        });

        // On first creation mList is empty, so the loading view shows until the first page arrives
        // or fails.
        if (mList.size() == 0) {
            loadingView.showLoading();
        }

        loadingView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingView.showLoading();
                // A retry starts again from page 1, so its answer replaces the list instead of
                // appending to it.
                nextPage = 1;
                requestSimilarClient();
            }
        });
    }


    private void requestSimilarClient() {
        Map<String, String> params = new HashMap<String, String>();
        // Page size is fixed at 10, and the page comes from nextPage.
        params.put("page", nextPage + "");
        params.put("per_page", "10");

        ApiClient.getUserApi().getDiscoverUser(params, getCallBack(REQUEST_DISCOVERY));
    }


    private void requestPropDemand() {
        ApiClient.getNewlandApi().getMyDemand(getCallBack(REQUEST_MY_DEMAND));
    }

    @Override
    protected void onHttpSuccess(int requestCode, String result, Response response) {

        // 只在请求推荐的客户成功时默认影藏
        if (requestCode == REQUEST_DISCOVERY) {
            // Only the client-list answer hides the loading view; the demand answer leaves it as
            // it is.
            loadingView.setVisibility(View.GONE);
        }

        if (requestCode == REQUEST_DISCOVERY) {

            // 获取结果
            JSONObject jsonObject = JSON.parseObject(result);

            // 解析显示的结果
            List<SimilarClient> similarClientList = JSON.parseArray(jsonObject.getJSONArray("items").toString(), SimilarClient.class);

            // 解析分页信息
            Pager pager = JSON.parseObject(jsonObject.getJSONObject("pager").toString(), Pager.class);

            // 第一次直接替换全部，否则直接延长列表
            if (pager.getCurrentPage() == 1) {
                // Page 1 replaces the list and later pages append to it; for example, page 1 with
                // 10 items followed by page 2 with 10 items gives 20 rows.
                mList = similarClientList;
            } else {
                mList.addAll(similarClientList);
            }

            // 重置焦点
            if (pager.getCurrentPage() == 1) {
                // Scrolls back to the top only when a fresh first page arrives, so appended pages
                // keep the scroll position.
                mListView.setSelection(0);
            }

            mListView.stopLoadMore();
            mListView.stopRefresh();

            mAdapter.notify(mList);

            if (pager.hasNextPage()) {
                mListView.setPullLoadEnable(true);

                // nextPage moves on only after a successful page, so a failed load leaves it
                // unchanged and the next onLoadMore asks for the same page.
                nextPage++;
            } else {
                mListView.setPullLoadEnable(false);
            }

            if (mList.size() > 0) {

                emptyLayout.setVisibility(View.GONE);
                noDemandEmptyLayout.setVisibility(View.GONE);

            } else {
                // With no results, the recommendation title is hidden and exactly one empty layout
                // is shown, chosen by the SP_IS_SEND_PROP flag: the add-demand layout when the
                // flag is false, and the general empty layout when it is true.
                discoverRecomendTitleTv.setVisibility(View.GONE);
                if (!SPUserUtil.getInstance(mContext).getBoolean("SP_IS_SEND_PROP", false)){
                    emptyLayout.setVisibility(View.GONE);
                    noDemandEmptyLayout.setVisibility(View.VISIBLE);
                } else {
                    emptyLayout.setVisibility(View.VISIBLE);
                    noDemandEmptyLayout.setVisibility(View.GONE);
                }


            }

            // 判断是否发送了需求
        } else if (requestCode == REQUEST_MY_DEMAND) {

            // An empty body is treated as having no demand, so the header inviting a demand is
            // made sure to be in the list.
            if (TextUtils.isEmpty(result)) {
                // 防止重复添加
                if (mListView.getHeaderViewsCount() <= 1) {
                    mListView.addHeaderView(headerView);
                }
            } else {
                // The demand is read from the wantBuy field. If checkDemand passes, the header is
                // taken out; otherwise it is kept or added back.
                PropDemand propDemand = JSON.parseObject(JSON.parseObject(result).getString("wantBuy"), PropDemand.class);
                if (checkDemand(propDemand)) {
                    if (mListView.getHeaderViewsCount() > 1) {
                        mListView.removeHeaderView(headerView);
                    }
                } else {
                    if (mListView.getHeaderViewsCount() <= 1) {
                        mListView.addHeaderView(headerView);
                    }

                }
            }

        }
    }

    private boolean checkDemand(PropDemand propDemand) {
        // A missing demand counts as a failed check, so the header remains.
        return propDemand != null ? propDemand.checkPropDemand() : false ;
    }

    @Override
    protected boolean onHttpFailed(int requestCode, RetrofitError error, ErrorResponse errorResponse) {
        // Only a failed client-list request resets the list's loading state and shows the error
        // view, whose retry listener reloads from page 1; a failed demand request changes nothing
        // here.
        if (requestCode == REQUEST_DISCOVERY) {
            mListView.stopLoadMore();
            mListView.stopRefresh();

            loadingView.showError();
        }


        return true;
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // Asks for nextPage, which the previous successful page has already advanced.
        requestSimilarClient();
    }
}
