/*
 * Shows a paged list of support notices and opens the related diary or user page when a notice is
 * tapped. loadData chooses between two requests. While firstRequest is true and the arguments
 * carried a positive notice count, it asks for page 1 sized to that count under
 * REQUEST_FIRST_LIST. Otherwise it asks for nextPage in pages of 8, passing lastId, under
 * REQUEST_LIST. When a first-list response is smaller than the pager total, a tappable footer is
 * added that clears firstRequest and switches to the paged request. A diary closed with RESULT_OK
 * removes the tapped notice.
 */
package com.brivazo.android.app.fragment.diary;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.diary.DiaryActivity;
import com.brivazo.android.app.activity.diary.UserHomePageActivity;
import com.brivazo.android.app.adapter.diary.SupportNoticeAdapter;
import com.brivazo.android.app.fragment.base.BaseFragment;
import com.brivazo.android.app.model.Pager;
import com.brivazo.android.app.model.SupportMessage;
import com.brivazo.android.app.model.event.CreateDiaryEvent;
import com.brivazo.android.app.net.ApiClient;
import com.brivazo.android.app.utils.AnimationUtil;
import com.brivazo.android.app.utils.imageloader.PauseOnScrollListenerFactory;
import com.brivazo.android.app.widget.ExceptLoadingView;
import com.brivazo.android.app.widget.XListViewContainVP;
import com.brivazo.android.commonutils.common.EventHelper;
import com.brivazo.android.retrofit.response.ErrorResponse;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 支持列表
 */
public class SupportsListFragment extends BaseFragment implements XListViewContainVP.IXListViewListener {

    /**
     * Bundle key carrying the notice count from newInstance to onActivityCreated.
     */
    private static final String NEW_NOTICE_COUNT = "NEW_NOTICE_COUNT";

    /**
     * Id of the last item in the first-list response, sent as id in later paged requests. It is 0
     * before that response and after a retry.
     */
    private long lastId;

    /**
     * 列表请求
     */
    public final static int REQUEST_LIST = 1;

    /**
     * 列表第一次请求
     */
    private final static int REQUEST_FIRST_LIST = 2;

    /**
     * Request code that ties the diary screen's result back to onActivityResult.
     */
    private final static int INTENT_START_DIARY = 11;

    /**
     * 和分页请求相关的参数集合
     */
    private Map params;

    @InjectView(R.id.id_stickynavlayout_innerscrollview)
    XListViewContainVP mListView;

    @InjectView(R.id.loadingView)
    ExceptLoadingView loadingView;

    SupportNoticeAdapter mAdapter;
    List<SupportMessage> mList = new ArrayList<>();

    /**
     * 下一页页码
     */
    int nextPage = 1;

    private boolean atomicEvent = false;

    /**
     * 首次进来是进的是推送，所以要下安角标的值去请求
     */
    private int offsetCount;

    /**
     * Cleared only by the custom footer's click. While it is true and offsetCount is positive,
     * loadData sends the count-sized first request.
     */
    private boolean firstRequest = true;
    /**
     * Records whether the last first-list response added the custom footer. onActivityResult
     * checks it before showing the empty view.
     */
    private boolean hasDiyFooter;
    /**
     * Notice last tapped, kept so onActivityResult can remove it when the diary returns RESULT_OK.
     */
    private SupportMessage onClickedSupportMessage;
    /**
     * Created once and reused, so later first-list responses re-attach the same footer view.
     */
    private View diyFooterView;

    public SupportsListFragment() {
        // One map is reused for every request. Each loadData call overwrites the page, per_page
        // and id keys.
        params = new HashMap();
    }

    public static SupportsListFragment newInstance(int count) {
        Bundle args = new Bundle();
        args.putInt(NEW_NOTICE_COUNT, count);
        SupportsListFragment fragment = new SupportsListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_user_support_lists, null, false);
        ButterKnife.inject(this, view);
        EventHelper.getHelper().register(this);

        initView();

        return view;
    }

    private void initView() {
        loadingView.setEmptyIcon(R.drawable.pic_browse);
        loadingView.setEmptyText("还没有通知哦~");
        mAdapter = new SupportNoticeAdapter(mContext, mList);
        mListView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        mAdapter.setOnSupportNoticeClickListener(new SupportNoticeAdapter.OnSupportNoticeClickListener() {
            @Override
            public void onAvatarClick(SupportMessage obj) {
                if (obj != null && obj.getUser() != null) {
                    startActivity(UserHomePageActivity.newInstance(getActivity(), obj.getUser().getId()));
                }
            }

            @Override
            public void onItemClick(SupportMessage obj) {
                onClickedSupportMessage = obj;
                // Notices of type "2", or without a diary, are only recorded and open nothing.
                if (obj != null && obj.getDiary() != null && !"2".equals(obj.getType())) {
                    startActivityForResult(DiaryActivity.newIntent(getActivity(), obj.getDiary().getId()), INTENT_START_DIARY);
                }
            }
        });
        mListView.setOnScrollListener(PauseOnScrollListenerFactory.createDefaultScrollListener());
        mListView.setXListViewListener(this);
        mListView.setAutoLoadEnable(true);
        mListView.setPullLoadEnable(false);
        // Pull-to-refresh is off. Load-more stays off until a paged response reports another page.
        mListView.setPullRefreshEnable(false);

        loadingView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view,this);
                // Retry starts over with page 1, an empty list and lastId 0. firstRequest is left
                // unchanged, so if it is still true with a positive count, the count-sized first
                // request repeats.
                nextPage = 1;
                mList.clear();
                lastId = 0;
                request();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == INTENT_START_DIARY && resultCode == Activity.RESULT_OK
                && onClickedSupportMessage != null) {
            // 从日志列表获得删除的数据，删掉当前数据如果是最后一条则显示空页面
            mList.remove(onClickedSupportMessage);
            mAdapter.notify(mList);
            // This parses as mList == null || (empty && !hasDiyFooter). An empty list while
            // hasDiyFooter is set therefore does not switch to the empty view.
            if (mList == null || mList.size() == 0 && !hasDiyFooter) {
                loadingView.showEmpty();
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Nothing is requested without arguments. newInstance always supplies them.
        if (getArguments() != null) {
            // 初始化参数

            if (getArguments() != null) {
                offsetCount = getArguments().getInt(NEW_NOTICE_COUNT, 0);
            }

            request();//第一次进页面

        }
    }

    /**
     * 请求入口
     */
    private void request() {
        // Only this entry point shows the loading state. onRefresh and onLoadMore call loadData
        // directly.
        loadingView.showLoading();
        loadData();
    }

    /**
     * 加载数据
     */
    protected void loadData() {
        // Example: a notice count of 5 sends page 1, per_page 5 and id 0 under REQUEST_FIRST_LIST.
        if (firstRequest && offsetCount > 0) {
            //第一次请求，并且是从推送进入
            params.put("page", "1");
            params.put("per_page", String.valueOf(offsetCount));
            params.put("id", "0");

            loadData(params, REQUEST_FIRST_LIST);
        } else {
            // After the footer click, nextPage is still 1 and lastId holds the first list's last
            // id, so paging starts at page 1 with that id.
            params.put("page", nextPage + "");
            params.put("per_page", "8");
            params.put("id", String.valueOf(lastId));

            loadData(params, REQUEST_LIST);
        }
    }

    /**
     * 加载数据
     *
     * @param params
     * @param requestCode
     */
    protected void loadData(Map params, int requestCode) {
        ApiClient.getDiaryApi().getSupportList(params, getCallBack(requestCode));
    }

    @Override
    protected void onHttpSuccess(int requestCode, String result, Response response) {
        loadingView.setVisibility(View.GONE);
        if (requestCode == REQUEST_LIST || requestCode == REQUEST_FIRST_LIST) {
            JSONObject jsonObject = JSON.parseObject(result);
            List<SupportMessage> scoreDetails = JSON.parseArray(jsonObject.getString("items"), SupportMessage.class);
            Pager pager = JSON.parseObject(jsonObject.getString("pager"), Pager.class);
            // Both indicators stop for either request code before the branches below.
            stopLoad();

            if (requestCode == REQUEST_FIRST_LIST) {

                // The first list replaces mList. The adapter receives the new reference through
                // notify further down.
                mList = scoreDetails;
                if (scoreDetails != null && scoreDetails.size() > 0) {
                    lastId = scoreDetails.get(scoreDetails.size() - 1).getId();
                    mListView.setSelection(0);
                }

                // Example: a total of 20 with 5 items returned adds the footer. A null item list
                // counts as 0. Load-more stays off in this branch.
                if (pager.getTotal() > (scoreDetails == null ? 0 : scoreDetails.size())) {
                    // 有更多数据，展示特别的加载更多区域
                    addLoadMoreFooter(scoreDetails);
                    hasDiyFooter = true;
                } else {
                    hasDiyFooter = false;
                }
            } else {
                // Paged responses append. nextPage advances only while the pager reports another
                // page.
                mList.addAll(scoreDetails);

                if (pager.hasNextPage()) {
                    // 还有数据, 设置加载更多可用
                    mListView.setPullLoadEnable(true);
                    nextPage++;
                } else {
                    // 没有数据了
                    mListView.setPullLoadEnable(false);
                }
            }

            mAdapter.notify(mList);

            // 处理loadingView
            if (mList.size() > 0) {
                loadingView.hide();
            } else {
                loadingView.showEmpty();
            }
        }
    }

    @Override
    protected boolean onHttpFailed(int requestCode, RetrofitError error, ErrorResponse errorResponse) {
        // REQUEST_LIST and REQUEST_FIRST_LIST failures stop the indicators and show the error view.
        if (requestCode == REQUEST_LIST || requestCode == REQUEST_FIRST_LIST) {
            mListView.stopLoadMore();
            mListView.stopRefresh();

            loadingView.showError();
        }
        return true;
    }

    /**
     * 添加加载更多的FooterView，只留一条
     */
    private void addLoadMoreFooter(List<SupportMessage> mList) {
        // The parameter is the response list, which shadows the field. A null or empty response
        // adds no footer.
        if (mList != null && mList.size() > 0) {
            if (diyFooterView == null) {
                diyFooterView = View.inflate(getActivity(), R.layout.item_support_notice_footer, null);

                diyFooterView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v,this);
                        // firstRequest must be cleared before loadData so the paged request is
                        // sent. Removing the footer afterwards allows only one tap per response.
                        firstRequest = false;
                        AnimationUtil.hideAnimation(SupportsListFragment.this.diyFooterView, 250);
                        loadData();
                        mListView.removeFooterView(SupportsListFragment.this.diyFooterView);
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
            }
            // Removing before adding keeps a single copy of the footer when a first-list response
            // arrives again.
            mListView.removeFooterView(diyFooterView);
            mListView.addFooterView(diyFooterView);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (atomicEvent) {
            EventHelper.getHelper().post(new CreateDiaryEvent());
        }
        // Nulls the injected views, so the list and loading views must not be used after this.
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
        // Goes through loadData, so the first-request or paged choice applies, without the
        // full-screen loading state.
        nextPage = 1;
        loadData();
    }

    @Override
    public void onLoadMore() {
        // Uses the nextPage value already advanced by the last successful paged response.
        loadData();
    }

}
