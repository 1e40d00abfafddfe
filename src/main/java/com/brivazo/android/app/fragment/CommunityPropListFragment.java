/*
 * Shows a paged list of properties for one community, filtered by a PropFilterParm that comes from
 * the arguments or from the select bars. onActivityCreated builds the list headers and adapter,
 * then requests page 1. Each successful reply replaces or extends properties and advances
 * nextPage. Once the last non-empty page arrives, it fetches nearby similar listings, which are
 * added once as a footer. Filter picks from either select bar return through onParamChange, which
 * restarts at page 1, while a pinned copy of the filter bar is shown or hidden from the scroll
 * position.
 */
package com.brivazo.android.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.property.PropDetailActivity;
import com.brivazo.android.app.adapter.PropertyAdapter;
import com.brivazo.android.app.adapter.builder.PropertyViewBuilder;
import com.brivazo.android.app.fragment.base.BaseFragment;
import com.brivazo.android.app.model.Broker;
import com.brivazo.android.app.model.Community;
import com.brivazo.android.app.model.Pager;
import com.brivazo.android.app.model.PropFilterParm;
import com.brivazo.android.app.model.Property;
import com.brivazo.android.app.net.ApiClient;
import com.brivazo.android.app.utils.ActionUtil;
import com.brivazo.android.app.utils.DensityUtil;
import com.brivazo.android.app.widget.SelectBarHelper;
import com.brivazo.android.app.widget.SmoothListView.SmoothListView;
import com.brivazo.android.libs.widget.DynamicBox;
import com.brivazo.android.libs.widget.selectbar.SelectBar;
import com.brivazo.android.retrofit.response.ErrorResponse;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class CommunityPropListFragment extends BaseFragment implements
        SelectBarHelper.OnParamChangeListener, SmoothListView.ISmoothListViewListener {

    /**
     * Page size sent with every property list request, for the first load and for each load-more.
     */
    private static final int PER_PAGE = 20;

    /**
     * 请求呼叫常量标识
     */
    private static final int REQUEST_PROP_LIST = 1; // 楼盘房源列表
    private static final int REQUEST_NEARBY_SIMILAR_PROP = 2; // 楼盘附近相似房源

    /**
     * 默认站位View TAG
     */
    private String EMPTY_VIEW_TAG = "EMPTY_VIEW";

    // 封装筛选过滤条件
    public static final String ARGUMENT_PROP_FILTER_PARM = "PROP_FILTER_PARM";
    // 封装空View layoutId
    public static final String ARGUMENT_EMPTY_LAYOUT_ID = "ARGUMENT_EMPTY_LAYOUT_ID";
    // 是否显示广告
    public static final String ARGUMENT_IS_SHOW_AD = "ARGUMENT_IS_SHOW_AD";

    /**
     * Page the next reqPropList call asks for. It is reset to 1 for any fresh query and
     * incremented only after a reply reports that another page exists.
     */
    int nextPage; // 下页页码

    @InjectView(R.id.smooth_listView)
    SmoothListView smoothListView;
    @InjectView(R.id.selectbar_top)
    SelectBar fvTopFilter; // 顶部Selectbar

    private PropertyAdapter adapter;
    /**
     * Backing list shared with the adapter. A page 1 reply replaces the reference, and later pages
     * append to it.
     */
    private List<Property> properties = new ArrayList<Property>();

    View customEmptyView; // 自定义站位View
    /**
     * Overwritten in onActivityCreated from the arguments; a missing argument gives 0, and then no
     * custom view is added.
     */
    private int emptyLayoutId = -1; // 站位View layoutId

    View emptyView; // 站位View
    View loading; // loading view

    TextView empty; // empty view

    PropFilterParm parm;
    SelectBar selectBar;
    View filterHeader; // 作为过滤条件的Header

    HeaderCommView commView; // 汇聚段落
    Community community;
    Broker broker;
    /**
     * Limits commView to being filled from the first successful list reply only; later pages and
     * refilters leave it unchanged.
     */
    private boolean isFirstRequestBroker = true;

    /**
     * Set by the scroll listener. While true, onScroll skips its pinned-bar logic, so the bar's
     * visibility changes only during active scrolling or flinging.
     */
    private boolean isScrollIdle = true;
    private boolean isSmooth = false;
    /**
     * Never reassigned in the shown code, so it stays 0 and the pinned bar appears as soon as the
     * filter header's top reaches the list's top edge.
     */
    private int titleViewHeight = 0; // 标题栏高度(dp)
    private int filterViewTopSpace = 0; // 作为过滤条件Header的离屏幕顶部的值
    /**
     * Recomputed in initView after the headers are added; both scroll-to handlers and the
     * pinned-bar check use it.
     */
    private int filterViewPosition = 1; // 作为过滤条件Header的位置索引

    View nearbySimilarView; // 附近相似房源View

    /**
     * Fragment调用入口
     *
     * @param path 进行层事件traic请求时，保存上级页的Path
     * @return CommunityPropListFragment
     */
    public static CommunityPropListFragment newInstance(String path) {
        CommunityPropListFragment fragment = new CommunityPropListFragment();

        // Only the path is stored here, yet reqPropList reads the filter from
        // ARGUMENT_PROP_FILTER_PARM, so that argument must be added before the fragment's activity
        // is created.
        Bundle bundle = new Bundle();
        bundle.putString("extra_path_key", path);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater
                .inflate(R.layout.fragment_community_list, container, false);
        ButterKnife.inject(this, rootView);

        // Wraps the list so that loading, exception and custom layouts can take its place. It must
        // exist before onActivityCreated registers views and listeners on it.
        dynamicBox = new DynamicBox(getActivity(), smoothListView);

        // Inflated without a parent because it is added later as a list header; it carries its own
        // loading spinner and empty message.
        emptyView = View.inflate(mContext, R.layout.view_search_empty, null);
        loading = emptyView.findViewById(R.id.exception_loading);
        empty = (TextView) emptyView.findViewById(R.id.exception_title);

        // Header for community and broker details. It is attached to the list in initView and
        // filled after the first reply.
        commView = new HeaderCommView(getActivity());

        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        /**
         * 自定义站位View 初始化
         */
        emptyLayoutId = getArguments().getInt(ARGUMENT_EMPTY_LAYOUT_ID, 0);
        if (emptyLayoutId != 0) {
            customEmptyView = View.inflate(mContext, emptyLayoutId, null);
            dynamicBox.addCustomView(customEmptyView, EMPTY_VIEW_TAG);
        }

        // Tapping the box, for example on the exception layout shown after a failed list request,
        // reloads from page 1.
        dynamicBox.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dynamicBox.showLoadingLayout();
                nextPage = 1;
                reqPropList();
            }
        });

        // 获取筛选条件
        parm = (PropFilterParm) getArguments().getParcelable(ARGUMENT_PROP_FILTER_PARM);

        initView();
        initListener();

        // The loading overlay appears only when no items are held. If the list field still has
        // items from an earlier view, they stay visible while page 1 reloads.
        if (properties.size() == 0) {
            dynamicBox.showLoadingLayout();
        }

        nextPage = 1;
        reqPropList();
    }

    /**
     * 请求楼盘房源列表Retrofit
     */
    protected void reqPropList() {

        // Sends the current filter, page and size. The request code is the value that
        // onHttpSuccess and onHttpFailed compare against to pick their branch.
        ApiClient.getPropertyApi().getPropertyList(parm.getParm(), nextPage,
                PER_PAGE, getCallBack(REQUEST_PROP_LIST));
    }

    /**
     * 请求附近相似房源Retrofit
     */
    private void reqNearbySimilarProp() {
        // Sends only the community id from the filter, not its price, room or sort choices.
        ApiClient.getPropertyApi().getNearbySimilarProp(parm.communityId, getCallBack(REQUEST_NEARBY_SIMILAR_PROP));
    }

    /**
     * 设置PropFilterParm实例 并请求网络数据
     *
     * @param parm PropFilterParm实例
     */
    public void setParmAndRequest(PropFilterParm parm) {
        this.parm = parm;
        nextPage = 1; // 初始化Listview下一页页码，默认是1

        /**
         * 点击后，设置显示loading状态
         */
        if (dynamicBox != null) {
            dynamicBox.showLoadingLayout();
        }
        // Shows the header's own spinner, hides its empty text, and hides the pinned bar until
        // scrolling reveals it again.
        loading.setVisibility(View.VISIBLE);
        empty.setVisibility(View.GONE);
        fvTopFilter.setVisibility(View.GONE);

        // 筛选条件处理，设置显示的内容
        initSelectBar(selectBar, parm);
        initSelectBar(fvTopFilter, parm);

        // 请求楼盘房源列表
        reqPropList();
    }

    /**
     * 初始化视图
     */
    private void initView() {

        fvTopFilter.setVisibility(View.GONE);

        // Inflated only once per fragment instance, so a recreated view reuses the same header and
        // select bar.
        if (filterHeader == null || selectBar == null) {
            filterHeader = View.inflate(mContext, R.layout.item_header_filter_view, null);
            selectBar = (SelectBar) filterHeader.findViewById(R.id.selectbar);
        }
        initSelectBar(selectBar, parm);
        initSelectBar(fvTopFilter, parm);

        // 把头部段落加进Listview
        commView.getView(smoothListView, community, broker);
        smoothListView.addHeaderView(filterHeader); // 过滤条件Header
        loading.setVisibility(View.VISIBLE);
        empty.setVisibility(View.GONE);
        smoothListView.addHeaderView(emptyView); // 站位Header

        // 楼盘房源列表初始化
        adapter = new PropertyAdapter(getActivity(), properties, 0);
        smoothListView.setAdapter(adapter);

        // Index of the last header added. For example, with three headers counted it is 2, and the
        // scroll handlers jump to that row.
        filterViewPosition = smoothListView.getHeaderViewsCount() - 1;
    }

    /**
     * 初始化事件
     */
    private void initListener() {

        /**
         * Header过滤条件 点击滑动至列表顶部改变筛选条件
         */
        fvTopFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // True whenever the two values differ, so a tap scrolls only when the filter
                // header is not already sitting exactly at the title offset.
                if (titleViewHeight > filterViewTopSpace || filterViewTopSpace > titleViewHeight) {
                    smoothListView.smoothScrollToPositionFromTop(filterViewPosition, DensityUtil.dip2px(mContext, titleViewHeight));
                }
            }
        });

        filterHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scrolls to the same row unconditionally, offset by titleViewHeight converted
                // from dp to pixels.
                smoothListView.smoothScrollToPositionFromTop(filterViewPosition, DensityUtil.dip2px(mContext, titleViewHeight));
            }
        });

        // 设置下来刷新、上拉加载和自动上拉加载
        smoothListView.setRefreshEnable(false);
        smoothListView.setLoadMoreEnable(true);
        smoothListView.setAutoLoadEnable(true);
        smoothListView.setSmoothListViewListener(this);

        /**
         * smoothListview 滚动监听器
         */
        smoothListView.setOnScrollListener(new SmoothListView.OnSmoothScrollListener() {
            @Override
            public void onSmoothScrolling(View view) {
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                isScrollIdle = scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                if (isScrollIdle)
                    return;

                // Reached only if filterHeader is null. It then takes the visible child at the
                // header's index, counted from the first visible row.
                if (filterHeader == null) {
                    filterHeader = smoothListView.getChildAt(filterViewPosition - firstVisibleItem);
                }

                if (filterHeader != null)
                    filterViewTopSpace = DensityUtil.px2dip(mContext, filterHeader.getTop());


                if (filterViewTopSpace > titleViewHeight) {
                    // 若是过滤条件的Header还没滚动到当前显示的列表控件的顶部，不显示Selectbar
                    fvTopFilter.setVisibility(View.GONE);
                } else {
                    fvTopFilter.setVisibility(View.VISIBLE);
                }

                // Once the first visible row is past the header, the bar is shown whatever the
                // measured top was.
                if (firstVisibleItem > filterViewPosition) {
                    // 若是过滤条件的Header滚动到当前显示的列表控件的顶部，显示Selectbar
                    fvTopFilter.setVisibility(View.VISIBLE);
                }
                if (isSmooth) {
                    isSmooth = false;
                }
            }
        });

        /**
         * 房源列表点击事件
         */
        smoothListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions include the header rows, and taps on those rows are ignored.
                if (position < smoothListView.getHeaderViewsCount()) {
                    return;
                }
                // Subtracting the header count gives the list index; with 3 headers, position 5
                // maps to properties[2]. Positions past the end, such as footers, fail the check
                // and do nothing.
                if (position
                        - smoothListView.getHeaderViewsCount() < properties.size()) {

                    Property prop = properties.get(position
                            - smoothListView.getHeaderViewsCount());

                    // action
                    ActionUtil.setActionWithVpid("1-210004", prop.getId());

                    Intent intent = PropDetailActivity.newIntent(getActivity(), prop);
                    startActivity(intent);

                    PropertyViewBuilder.setHasRead(view, prop);
                }

            }
        });
    }

    /**
     * 初始化相似房源View数据
     *
     * @param propertyList 相似房源 模型List
     */
    @SuppressWarnings("ResourceType")
    private void nearbySimilar(List<Property> propertyList) {
        // Called at most once per view, because both callers check that nearbySimilarView is null.
        // The rows are built eagerly into a LinearLayout rather than a nested list.
        nearbySimilarView = View.inflate(getActivity(), R.layout.item_nearby_similar_prop, null);

        LinearLayout container = (LinearLayout) nearbySimilarView.findViewById(R.id.nearby_similar_container);

        PropertyAdapter adapter = new PropertyAdapter(mContext, propertyList, 0);

        for (int i = 0; i < propertyList.size(); i++) {
            // Calling getView with no convert view and no parent gives a fresh row for each item.
            View view = adapter.getView(i, null, null);

            /**
             * 房源点击事件
             */
            view.setTag(propertyList.get(i));
            // Each property travels in its row's tag, so the shared listener code reads the tapped
            // item from there.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // action
                    ActionUtil.setActionWithVpid("1-210013", ((Property) v.getTag()).getId());

                    Intent intent = PropDetailActivity.newIntent(mContext, (Property) v.getTag());
                    startActivity(intent);

                    PropertyViewBuilder.setHasRead(v, (Property) v.getTag());
                }
            });

            container.addView(view);
        }

        // Added as a list footer, so it sits below every property row.
        smoothListView.addFooterView(nearbySimilarView);

        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onHttpSuccess(int requestCode, String json, Response response) {

        if (requestCode == REQUEST_PROP_LIST) { // 楼盘房源列表
            JSONObject obj = JSON.parseObject(json);

            // 楼盘房源列表
            List<Property> tmpProperties = JSON.parseArray(obj.getJSONArray("inventories").toString(), Property.class);

            // 分页信息
            Pager pager = JSON.parseObject(obj.getJSONObject("pager").toString(), Pager.class);

            // 获取楼盘信息
            community = JSON.parseObject(obj.getString("community"), Community.class);

            // 获取经纪人信息
            broker = JSON.parseObject(obj.getString("broker"), Broker.class);

            // Community and broker are reparsed on every page, but commView is notified only the
            // first time.
            if (isFirstRequestBroker) {
                commView.notify(community, broker);
                isFirstRequestBroker = false;
            }

            // Page 1 (first load, reload or new filter) replaces the list, and later pages append.
            // For example, 20 items followed by a 20-item page 2 give 40 rows.
            if (pager.getCurrentPage() == 1) {
                properties = tmpProperties;
            } else {
                properties.addAll(tmpProperties);
            }

            adapter.notify(properties);

            // Jumps back to the top so that a new filter's results start at the first row.
            if (pager.getCurrentPage() == 1) {
                smoothListView.setSelection(0);
            }

            stopLoad();

            // While another page is pending, nextPage advances, for example from 1 to 2, for the
            // next onLoadMore.
            if (pager.hasNextPage()) {
                smoothListView.setLoadMoreEnable(true);
                nextPage++;
            } else {
                smoothListView.setLoadMoreEnable(false);

                // 呼叫附近相似房源接口
                if (nearbySimilarView == null && properties.size() > 0) {
                    reqNearbySimilarProp();
                }
            }
            // The placeholder header shows the empty text only when the filter yields nothing; its
            // spinner hides in every case.
            if (properties.size() == 0) {
                empty.setVisibility(View.VISIBLE);
            } else if (properties.size() != 0) {
                empty.setVisibility(View.GONE);
            }
            loading.setVisibility(View.GONE);
        } else if (requestCode == REQUEST_NEARBY_SIMILAR_PROP) {
            JSONObject obj = JSON.parseObject(json);

            List<Property> nearbySimilarProperties = JSON.parseArray(obj.getString("items"), Property.class);

            // An empty result adds no footer, and an existing footer is never rebuilt.
            if (nearbySimilarView == null && nearbySimilarProperties.size() > 0) {
                nearbySimilar(nearbySimilarProperties);
            }
        }
    }

    @Override
    protected boolean onHttpFailed(int requestCode, RetrofitError error,
                                   ErrorResponse errorRsp) {

        // Only list failures change the UI, by stopping the load indicators and showing the
        // exception layout; nearby failures change nothing, and every code returns true.
        switch (requestCode) {
            case REQUEST_PROP_LIST:
                stopLoad();
                dynamicBox.showExceptionLayout();
                break;
        }
        return true;
    }

    /**
     * Ends both the load-more and refresh indicators, whether or not they were running.
     */
    private void stopLoad() {
        smoothListView.stopLoadMore();
        smoothListView.stopRefresh();
    }

    @Override
    public void onRefresh() {
        // A refresh restarts paging at page 1, so the reply replaces the list.
        nextPage = 1;
        reqPropList();
    }

    @Override
    public void onLoadMore() {
        // Uses nextPage as advanced by the last success, so a load-more after a failure asks for
        // the same page again.
        reqPropList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the injected view fields once the view is gone, while the fragment instance may
        // live on.
        ButterKnife.reset(this);
    }


    /**
     * 初始化筛选条件选择View
     *
     * @param selectBar
     * @param propFilter
     */
    private void initSelectBar(SelectBar selectBar, PropFilterParm propFilter) {

        // Each call makes a new helper that adds price, room type and sort tabs for the given
        // filter, with this fragment as its change listener.
        SelectBarHelper selectBarHelper = new SelectBarHelper(selectBar, propFilter, this, getPageId());
        selectBarHelper.addPriceTab();
        selectBarHelper.addRoomTypeTab();
        selectBarHelper.addSortTab();
    }

    @Override
    public void onParamChange(PropFilterParm propFilterParm) {
        // Stores a copy made with the copy constructor rather than the instance the helper passed
        // in.
        this.parm = new PropFilterParm(propFilterParm);

        setParmAndRequest(parm);
    }
}
