/*
 * Shows a paged, pull-to-refresh list of properties fetched from the property API, with load-more
 * paging, an optional custom empty view, and recommended and promoted entries mixed in.
 * onActivityCreated reads the arguments, wires the loading view, footer controller, adapter, click
 * and scroll listeners and refresh header, and then requests page 1. Every fetch goes through
 * requestPropList and comes back through onHttpSuccess or onHttpFailed under REQUEST_PROP_LIST.
 * Page 1 replaces the shared properties list while later pages append to it, and currentPage
 * records the last page loaded so the footer asks for the next one. Item clicks open the detail
 * screen unless a selection listener was set.
 */
package com.brivazo.android.app.fragment.property;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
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
import com.brivazo.android.app.widget.CustomPtrFrameHeader;
import com.brivazo.android.app.widget.LoadMoreFooterController;
import com.brivazo.android.app.widget.LoadingView;
import com.brivazo.android.app.widget.controller.HeaderScrollController;
import com.brivazo.android.app.widget.observablescrollview.ObservableListView;
import com.brivazo.android.commonutils.common.DevUtil;
import com.brivazo.android.retrofit.response.ErrorResponse;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class PropertyListFragment extends BaseFragment{

    /**
     * 调用类型
     */
    public static final String ARGUMENT_MODE = "ARGUMENT_MODE";

    /**
     * 普通调用
     */
    public static final int MODE_NORMAL = 1;

    /**
     * Bundle key for a Parcelable PropFilterParm, read only in MODE_NORMAL; newInstance never sets
     * it, so requestPropList then falls back to a default PropFilterParm.
     */
    public static final String ARGUMENT_PROP_FILTER_PARM = "PROP_FILTER_PARM";

    /**
     * Bundle key for a layout resource id; when present and nonzero, that layout is inflated and
     * shown by loadingView in place of its stock empty state.
     */
    public static final String ARGUMENT_EMPTY_LAYOUT_ID = "ARGUMENT_EMPTY_LAYOUT_ID";

    /**
     * Request code passed to getCallBack and checked in both HTTP callbacks to recognise list
     * responses.
     */
    private static final int REQUEST_PROP_LIST = 1;

    /**
     * Page size sent with every list request.
     */
    private static final int PER_PAGE = 20;

    /**
     * Passed on under "extra_path_key" to the detail screen; newInstance stores it in the
     * arguments and onActivityCreated reads it back.
     */
    private String pathPage = "";

    // 调用类型
    private int model;

    /**
     * When non-null, item clicks go to this listener instead of opening the detail screen.
     */
    private OnPropertySelectListener onPropertySelectListener;

    @InjectView(R.id.loadingView)
    LoadingView loadingView;

    @InjectView(R.id.ptrClassicFrameLayout)
    PtrClassicFrameLayout ptrClassicFrameLayout;

    @InjectView(R.id.listview)
    protected ObservableListView listView;

    // 房产列表adapter
    private PropertyAdapter adapter;

    // 房产列表数据
    private List<Property> properties = new ArrayList<Property>();

    // 房产列表当前请求参数
    PropFilterParm parm;

    /**
     * Drives the list footer: its loadMoreData asks for currentPage + 1, and onHttpSuccess tells
     * it whether a next page exists.
     */
    LoadMoreFooterController loadMoreFooterController;

    // 当前分页号
    int currentPage;

    // 删除房产时要删除的列表中位置
    private int currentDelPosition = -1;

    // 页面父容器
    private ViewGroup containerView;

    // 额外需要添加的listView头部控件
    private View topView;

    // 自定义空页面的layoutId
    // 不为0表示使用自定义空页面
    private int emptyLayoutId = -1;

    /**
     * Created only when a topView was set before onActivityCreated; the pull-to-refresh UI handler
     * uses it to reveal a hidden toolbar and does nothing while it is null.
     */
    HeaderScrollController headerScrollController;

    // 自定义空页面
    View customEmptyView;

    // 创建实例
    public static PropertyListFragment newInstance(int pageType, String pathPage) {
        // Only the mode and path go into the arguments, so the filter and empty-layout arguments
        // fall back to their defaults in onActivityCreated.
        PropertyListFragment fragment = new PropertyListFragment();
        Bundle args = new Bundle();
        args.putInt(ARGUMENT_MODE, pageType);
        args.putString("extra_path_key", pathPage);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_property_list, container, false);
        ButterKnife.inject(this, view);

        // Kept for HeaderScrollController, which needs the parent container along with topView and
        // the list.
        containerView = container;

        return view;
    }

    /**
     * 设置topView
     */
    public void setTopView(View topView) {
        // Takes effect only if called before onActivityCreated, because the header scroll
        // controller is built from it there.
        this.topView = topView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A missing mode defaults to MODE_NORMAL.
        model = getArguments().getInt(ARGUMENT_MODE, MODE_NORMAL);
        pathPage = getArguments().getString("extra_path_key");

        // A default of 0 means no custom empty view; this overwrites the field's initial -1, so
        // the checks here and in onHttpSuccess only compare against 0.
        emptyLayoutId = getArguments().getInt(ARGUMENT_EMPTY_LAYOUT_ID, 0);

        if (emptyLayoutId != 0) {
            customEmptyView = View.inflate(mContext, emptyLayoutId, null);
            loadingView.setCustomView(customEmptyView);
        }

        /**
         * 重试按钮监听
         */
        loadingView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingView.showLoading();
                // Retry starts again from page 1, so the response replaces the list instead of
                // appending to it.
                requestPropList(1);
            }
        });

        /**
         * 加载更多管理
         */
        loadMoreFooterController = new LoadMoreFooterController(listView) {
            @Override
            public void loadMoreData() {
                requestPropList(currentPage + 1);
            }
        };

        /**
         * 设置 Adapter
         */
        adapter = new PropertyAdapter(getActivity(), properties, 0);
        // The adapter gets the initial list here; onHttpSuccess later passes the current list
        // through notify, because page 1 swaps in a new list object.
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        /**
         * 滚动监听
         */
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Only the scroll state is forwarded, together with the data list, so the footer
                // can decide when to call loadMoreData.
                loadMoreFooterController.onScrollStateChanged(view, scrollState, properties);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

        /**
         * item点击事件
         */
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 点击的是headerView返回
                if (position < listView.getHeaderViewsCount()) {
                    return;
                }

                // otherPosition is the adapter row of the divider placed before the recommended
                // entries, or negative when there is none; list positions minus the header count
                // give adapter rows.
                int otherPosition = adapter.getOtherPosition();
                // 点击的是其他推荐房产分隔提示条,返回
                if (otherPosition >= 0 && position - listView.getHeaderViewsCount() == otherPosition) {
                    return;
                }

                // 真正房源
                Property prop;
                // Rows after the divider sit one past their list index, so one more is subtracted.
                // For example, with one header and the divider at row 3, a click at position 5 is
                // row 4 and reads properties.get(3).
                if (otherPosition >= 0 && position - listView.getHeaderViewsCount() >= otherPosition) {
                    prop = properties.get(position - listView.getHeaderViewsCount() - 1);
                    // On one specific page id a tracking action is recorded for recommended
                    // entries; the else branch records a different action id for ordinary entries.
                    if (getPageId().equals("1-110000")) {

                        ActionUtil.setActionWithVpid("1-110020", prop.getId());
                    }
                } else {
                    prop = properties.get(position - listView.getHeaderViewsCount());

                    if (getPageId().equals("1-110000")) {
                        ActionUtil.setActionWithVpid("1-110004", prop.getId());
                    }

                }

                // The property is opened or handed to the listener before its row is marked as
                // recently viewed.
                onPropertyClick(prop);

                // 最近看过
                PropertyViewBuilder.setHasRead(view, prop);
            }

            private void onPropertyClick(Property prop) {
                // Without a listener, a page-specific tracking action may be recorded and the
                // detail screen starts with the property and path; with a listener, only the
                // listener is called and nothing is tracked here.
                if (onPropertySelectListener == null) {

                    if (getPageId().equals("1-210000")) {
                        ActionUtil.setActionWithVpid("1-210004", prop.getId());

                    } else if (getPageId().equals("1-170000")) {
                        ActionUtil.setActionWithVpid("1-170004", prop.getId());

                    } else if (getPageId().equals("1-280000")) {
                        ActionUtil.setActionWithVpid("1-280004", prop.getId());

                    } else if (getPageId().equals("1-4100000")) {
                        ActionUtil.setActionWithVpid("1-4100002", prop.getId());

                    }

                    Intent intent = PropDetailActivity.newIntent(getActivity(), prop);
                    intent.putExtra("extra_path_key", pathPage);
                    startActivity(intent);
                } else {
                    onPropertySelectListener.onPropertySelectListener(prop);
                }
            }

        });

        // 可滚动的页面加载controller
        if (topView != null) {
            // Built only when setTopView ran earlier; otherwise the toolbar logic in the refresh
            // handler is skipped.
            headerScrollController = new HeaderScrollController(topView, listView, containerView);
        }

        initPtrClassicFrameLayout();

        // 数据为空时展示加载动画
        if (properties.size() == 0) {
            // On first creation properties is the empty initial list; if the view is recreated
            // while data is still held, the loading animation is not shown.
            loadingView.showLoading();
        }

        // 获取调用类型参数
        if (model == MODE_NORMAL) {
            // Outside MODE_NORMAL parm is not read, and requestPropList sends nothing.
            parm = getArguments().getParcelable(ARGUMENT_PROP_FILTER_PARM);
        }
        requestPropList(1);
    }


    /**
     * 初始化 PtrClassicFrameLayout
     */
    private void initPtrClassicFrameLayout() {
        final CustomPtrFrameHeader header = new CustomPtrFrameHeader(getActivity());

        // Horizontal drags do not start a refresh.
        ptrClassicFrameLayout.disableWhenHorizontalMove(true);

        // The header both draws the pull area and, once registered as a UI handler, follows the
        // pull progress.
        ptrClassicFrameLayout.setHeaderView(header);
        ptrClassicFrameLayout.addPtrUIHandler(header);

        //下拉刷新支持
        ptrClassicFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh is allowed only when the list content can be pulled down, i.e. it is
                // scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh reloads page 1 and replaces the list on success; stopLoad ends the
                // refresh animation on both success and failure.
                requestPropList(1);
            }
        });

        //下拉时显示隐藏的toolbar
        ptrClassicFrameLayout.addPtrUIHandler(new PtrUIHandler() {

            @Override
            public void onUIReset(PtrFrameLayout frame) {

            }

            @Override
            public void onUIRefreshPrepare(PtrFrameLayout frame) {

            }

            @Override
            public void onUIRefreshBegin(PtrFrameLayout frame) {

            }

            @Override
            public void onUIRefreshComplete(PtrFrameLayout frame) {

            }

            @Override
            public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {

                if (headerScrollController != null) {
                    DevUtil.i("grj", "onUIPositionChange:" + ptrIndicator.getCurrentPosY() + "   " + ptrIndicator.getOffsetY());
                    // The toolbar is shown only once the pull position passes 80 and the latest
                    // offset is greater than 5, so a short pull or small movement does not trigger
                    // it.
                    if (ptrIndicator.getCurrentPosY() > 80 && ptrIndicator.getOffsetY() > 5) {
                        DevUtil.i("grj", "onUIPositionChange  showToolbar");
                        if (headerScrollController.toolbarIsHidden()) {
                            headerScrollController.showToolbar();
                        }
                    }
                }
            }
        });
    }

    /**
     * 列表获取房产
     */
    protected void requestPropList(int page) {
        // Only MODE_NORMAL issues a request; in any other mode this does nothing and neither
        // callback fires.
        if (model == MODE_NORMAL) {
            if (parm == null) {
                parm = new PropFilterParm();
            }

            // The result arrives through onHttpSuccess or onHttpFailed with REQUEST_PROP_LIST.
            ApiClient.getPropertyApi().getPropertyList(parm.getParm(), page, PER_PAGE, getCallBack(REQUEST_PROP_LIST));
        }
    }

    /**
     * 刷新列表，用于父级重设值后通知本页面
     */
    public void setParmAndRequest(PropFilterParm parm) {
        // Replaces the filter, shows the loading state and starts again from page 1.
        this.parm = parm;
        loadingView.showLoading();
        requestPropList(1);
    }

    /**
     * 设置item点击监听，不设置则默认为跳转详情页
     */
    public void setOnPropertySelectListener(OnPropertySelectListener listener) {
        this.onPropertySelectListener = listener;
    }

    /**
     * 列表获取房产成功回调
     */
    @Override
    protected void onHttpSuccess(int requestCode, String resultStr, Response response) {
        if (requestCode == REQUEST_PROP_LIST) {
            loadingView.setVisibility(View.GONE);

            // 解析 Json数据
            JSONObject resData = JSON.parseObject(resultStr);

            // inventories and pager are read without null checks, while recommendInventories and
            // promotionCommunities may be absent.
            List<Property> tmpProperties = JSON.parseArray(resData.getJSONArray("inventories").toString(), Property.class);
            Pager pager = JSON.parseObject(resData.getJSONObject("pager").toString(), Pager.class);

            List<Property> recommendInventories = null;
            JSONArray recommendInventoriesJson = resData.getJSONArray("recommendInventories");
            JSONArray promotionCommunitiesJson = resData.getJSONArray("promotionCommunities");

            if (recommendInventoriesJson != null) {
                recommendInventories = JSON.parseArray(recommendInventoriesJson.toString(), Property.class);
            }

            // Page 1 clears the old promotions first, so a refresh that returns none does not keep
            // the previous ones.
            if (pager.getCurrentPage() == 1) {
                adapter.setPromotionCommunities(null, -1);
            }

            if (promotionCommunitiesJson != null) {

                // 解析 Json数据
                List<Community> promotionCommunities = JSON.parseArray(promotionCommunitiesJson.toString(), Community.class);
                if (promotionCommunities != null && promotionCommunities.size() > 0) {
                    // Placed 5 rows after the items kept from earlier pages. For example,
                    // 40 items already held gives position 45, and a first page gives 5.
                    int keptSize = pager.getCurrentPage() == 1 ? 0 : properties.size();
                    adapter.setPromotionCommunities(promotionCommunities, keptSize + 5);
                }
            }

            // 第一页，重置数据
            if (pager.getCurrentPage() == 1) {
                // The parsed page becomes the data list and any recommended entries are appended
                // after it, with the divider placed at the count of regular entries. For example,
                // 12 regular and 3 recommended give divider 12 and 15 items.
                properties = tmpProperties;

                if (recommendInventories != null && recommendInventories.size() > 0) {
                    adapter.setPositionRecommendDivider(properties.size());
                    properties.addAll(recommendInventories);
                } else {
                    adapter.setPositionRecommendDivider(-1);
                }
            } else {
                // Later pages are appended to the existing list.
                properties.addAll(tmpProperties);
            }

            // The list object is passed in because page 1 replaced it with a new one.
            adapter.notify(properties);

            if (pager.getCurrentPage() == 1) {
                // After a first-page load the list jumps back to the top.
                listView.setSelection(0);
            }

            stopLoad();

            // Updated only on success, so after a failed load-more the footer asks for the same
            // next page again.
            currentPage = pager.getCurrentPage();

            // 有下一页就设置加载更多可用
            if (pager.hasNextPage()) {
                loadMoreFooterController.setHasNextPage(true);
            }
            // 没下一页就设置加载更多不可用
            else {
                // With no further page the footer stops loading more and is hidden.
                loadMoreFooterController.setHasNextPage(false);
                loadMoreFooterController.hide();
            }

            // 判断是否要显示为空
            if (properties.size() == 0) {
                // The stock empty state is used unless a custom empty layout id was given.
                if (emptyLayoutId == 0) {
                    loadingView.showEmpty();
                } else {
                    loadingView.showCustom();
                }
            }
        }
    }

    @Override
    protected boolean onHttpFailed(int requestCode, RetrofitError error, ErrorResponse errorResponse) {
        switch (requestCode) {
            case REQUEST_PROP_LIST:
                // Any failure, including a load-more, ends a running pull-refresh and shows the
                // error view, whose retry button reloads page 1.
                stopLoad();
                loadingView.showError();
                return true;
        }

        // Returns true for every request code.
        return true;
    }

    // 停止下拉刷新
    private void stopLoad() {
        // Ends the pull-to-refresh animation; it is called after both success and failure.
        ptrClassicFrameLayout.refreshComplete();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the injected view fields through the generated reset.
        ButterKnife.reset(this);
    }

    /**
     * Set through setOnPropertySelectListener to receive clicked properties instead of opening the
     * detail screen.
     */
    public interface OnPropertySelectListener {
        public void onPropertySelectListener(Property prop);
    }
}
