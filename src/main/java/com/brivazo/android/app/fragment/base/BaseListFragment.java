/*
 * Base for paged list screens. It inflates a shared layout holding a pull-to-refresh list plus
 * empty, loading and offline layers, and drives paging through abstract hooks. onActivityCreated
 * sets up the list, shows the loading layer and requests page 1. Subclasses build params in
 * setParams, fire the request in loadData and hand results back through convertData; on failure,
 * onHttpFailed shows the error layer. Scrolling to the last row requests the next page while page
 * is below lastPage, and pull-to-refresh reloads page 1. page, lastPage, listData and
 * isLoadingMore are the state these paths share.
 */
package com.brivazo.android.app.fragment.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brivazo.android.app.R;
import com.brivazo.android.app.adapter.BaseListAdapter;
import com.brivazo.android.app.model.Pager;
import com.brivazo.android.app.utils.imageloader.PauseOnScrollListenerFactory;
import com.brivazo.android.app.widget.CustomPtrFrameHeader;
import com.brivazo.android.app.widget.EmptyContentView;
import com.brivazo.android.commonutils.common.DevUtil;
import com.brivazo.android.libs.widget.pulltorefresh.XFooterView;
import com.brivazo.android.retrofit.response.ErrorResponse;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit.RetrofitError;

/**
 * 所有 Fragment 列表页面的基类，主要是对 Fragment 的一些通用行为进行集中管理。
 *
 * BaseListFragment 是一”类“基类， M 表示 Model 范型， A 表示一些特殊的 Adapter 的范型
 */
public abstract class BaseListFragment<M, A extends BaseListAdapter> extends BaseFragment implements AdapterView.OnItemLongClickListener, AdapterView.OnItemClickListener, AbsListView.OnScrollListener {

    // 设置分页器
    protected Pager pager;
    //  设置页面请求参数
    protected HashMap<String, String> params = new HashMap<>();
    // 设置数据容器
    protected List<M> listData = new ArrayList<>();
    // 设置适配器
    protected A adapter;

    //  当前页
    protected int page = 1;
    //  每页的个数
    protected int pageSize = 20;
    //  最后一页
    protected int lastPage = 1;

    // 显示的界面的状态 空界面 加载界面  错误界面  以及成功之后的正常显示的界面
    protected static final int  SHOW_LISTVIEW = 0;
    /**
     * Layer ids for showViewLayer; any other value falls through to the error layer.
     */
    protected static final int  SHOW_EMPTY = 1;
    protected static final int  SHOW_ERROR = 2;
    protected static final int  SHOW_LOADING = 3;

    // 是否下拉刷新
    protected boolean isPullRefresh;
    // 是否上拉加载
    protected boolean isFootRefresh;

    // 页脚
    protected XFooterView footView;

    // 是否正在加载下一页
    private boolean isLoadingMore;

    /**
     * The bound views stay package-private so the injector in this package can assign them. They
     * are null before onCreateView and again after onDestroyView.
     */
    @InjectView(R.id.lv_base_list)
    ListView listView;
    @InjectView(R.id.sr_base_container)
    PtrClassicFrameLayout swipeRefreshLayout;
    @InjectView(R.id.layout_nointernet)
    RelativeLayout layoutNointernet;
    @InjectView(R.id.layout_loading)
    RelativeLayout layoutLoading;

    @InjectView(R.id.rl_bg)
    RelativeLayout rlBg;
    @InjectView(R.id.root_view)
    LinearLayout rootView;
    @InjectView(R.id.layout_empty)
    protected EmptyContentView layoutEmpty;
    @InjectView(R.id.empty_container)
    FrameLayout emptyContainer;

    private OnFragmentInteractionListener mListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_base_list, container, false);
        // Binds the views before anything else uses them, since onActivityCreated and every helper
        // dereference the injected fields.
        ButterKnife.inject(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: initData creates and attaches the adapter and builds params before
        // initEvent wires the listeners. The first page is requested only after the loading layer
        // shows.
        initData();
        initEvent();
        showViewLayer(SHOW_LOADING);
        loadListviewData();
    }

    /**
     * 初始化页面布局和数据
     */
    private void initData() {
        // initViewAndEvent runs first, then setListviewAdapter. The latter must assign adapter,
        // because it is attached to the list here and later used by convertData.
        initViewAndEvent();
        setListviewAdapter();
        params = setParams();
        listView.setAdapter(adapter);
        listView.setVisibility(View.VISIBLE);
    }

    /**
     * 页面事件绑定公共方法
     */
    private void initEvent() {
        listView.setOnScrollListener(PauseOnScrollListenerFactory.createDefaultScrollListener(this));
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);

        // Tapping the offline layer retries from page 1 behind the loading layer.
        layoutNointernet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                showViewLayer(SHOW_LOADING);
                loadListviewData();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }
    /**
     * @description 所有界面加载第一页数据都走这个方法
     */
    protected void loadListviewData() {
        // The old map is emptied, then replaced by whatever setParams returns, which must not be
        // null; page then resets to 1. With pageSize 20, the request carries page=1 and
        // per_page=20 on top of the subclass's keys.
        params.clear();
        params = setParams();
        page = 1;
        params.put("page", page + "");
        params.put("per_page", pageSize + "");
        loadData(params);
    }

    /**
     * @description 所有界面加载更多时都走这个方法
     */
    private void loadMoreData() {
        // Set before the request so repeated scroll events cannot start a second load; convertData
        // and onHttpFailed clear it. The existing params are reused, so subclass keys carry over;
        // for example, page 2 becomes page=3.
        isLoadingMore = true;
        page++;
        params.put("page", page + "");
        params.put("per_page", pageSize + "");
        loadData(params);
    }

    /**
     * 获取 Root View
     */
    protected LinearLayout getRootView() {
        return rootView;
    }

    /**
     * 获取 Background View
     */
    protected RelativeLayout getBackgroundView() {
        return rlBg;
    }

    protected ListView getListView() {
        return listView;
    }

    //  数据回调
    public void convertData(Pager pager, List<M> tmpList) {
        isLoadingMore = false;
        // Stops any running pull-to-refresh animation, whatever the result.
        swipeRefreshLayout.refreshComplete();
        // A null or empty list does not read pager, so pager may be null here. On a later page the
        // counter steps back (an empty page 3 leaves page at 2) and the list stays visible. On
        // page 1 the empty layer shows and the footer hides.
        if (tmpList == null || tmpList.size() == 0) {
            if (page != 1) {
                page--;
                showViewLayer(SHOW_LISTVIEW);
                setFootViewStatus(2);
            } else {
                showViewLayer(SHOW_EMPTY);
                if (footView != null) {
                    footView.hide();
                }
            }
            return;
        }

        // lastPage feeds the scroll check. For example, page 2 of lastPage 5 sets the footer to
        // state 2, while page 5 of 5 hides it.
        lastPage = pager.getLastPage();
        if (page < pager.getLastPage()) {
            setFootViewStatus(2);
        } else if (footView != null) {
            footView.hide();
        }

        // The list is replaced by tmpList itself, not a copy, for a page-1 pull refresh or
        // whenever the server reports current page 1. Otherwise the new rows are appended to the
        // existing list.
        if (isPullRefresh && page == 1) {
            listData = tmpList;
        } else if (pager.getCurrentPage() == 1) {
            listData = tmpList;
        } else {
            listData.addAll(tmpList);
        }

        showViewLayer(SHOW_LISTVIEW);
        adapter.notify(listData);

        if (page == 1) {
            // Only a first-page load moves the list back to its first row.
            listView.setSelection(0);
        }
    }

    /**
     * @description 错误以及失败处理
     */
    @Override
    protected boolean onHttpFailed(int requestCode, RetrofitError error, ErrorResponse errorResponse) {
        // Clears the load-more flag, shows the error layer and stops refresh, then returns false
        // so BaseFragment's default failure handling also runs. A subclass overriding this loses
        // these steps unless it calls super.
        isLoadingMore = false;
        showViewLayer(SHOW_ERROR);   // 显示加载失败界面
        swipeRefreshLayout.refreshComplete();
        return false;
    }

    /**
     * 设置下拉刷新
     *
     * @param pullRefresh
     */
    public void setPullRefresh(boolean pullRefresh) {
        this.isPullRefresh = pullRefresh;
        // Needs the injected layout, so call it only after onCreateView. When enabled, a pull
        // starts only if the content can be pulled down, and it reloads page 1 through
        // loadListviewData. The flag also makes convertData replace rather than append page-1
        // data.
        swipeRefreshLayout.setEnabled(isPullRefresh);
        if (isPullRefresh) {
            // 横向滑动时不触发下拉刷新
            swipeRefreshLayout.disableWhenHorizontalMove(true);
            CustomPtrFrameHeader customPtrFrameHeader = new CustomPtrFrameHeader(getActivity());
            swipeRefreshLayout.setHeaderView(customPtrFrameHeader);
            swipeRefreshLayout.addPtrUIHandler(customPtrFrameHeader);
            swipeRefreshLayout.setOffsetToKeepHeaderWhileLoading(getResources().getDimensionPixelSize(R.dimen.OffsetToKeepHeaderWhileLoading));
            swipeRefreshLayout.setPtrHandler(new PtrHandler() {
                @Override
                public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                    return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
                }

                @Override
                public void onRefreshBegin(PtrFrameLayout frame) {
                    loadListviewData();
                }
            });
        }
    }

    /**
     * 设置上拉加载
     *
     * @param footRefresh
     */
    public void setFootRefresh(boolean footRefresh) {
        this.isFootRefresh = footRefresh;
        // footView exists only after a call with true, so setFootViewStatus and the hide calls
        // check for it. It is no list item, so a tap or long press on it reaches no item listener.
        if (isFootRefresh) {
            footView = new XFooterView(getActivity());
            listView.addFooterView(footView, null, false);
        }
    }

    /**
     * 设置底部刷新状态
     *
     * @param status
     */
    private void setFootViewStatus(int status) {
        if (isFootRefresh) {
            // Guarded by isFootRefresh, because footView exists only after setFootRefresh(true).
            // The state number goes to XFooterView unchanged.
            footView.setState(status);
        }
    }



    public interface OnFragmentInteractionListener {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) activity;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // The subclass's return value tells the ListView whether the long press was consumed.
        return onChildItemLongClick(parent, view, position, id);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The subclass handler runs between the trace engine's enter and exit calls, so its time
        // is recorded as part of the click.
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        onChildItemClick(parent, view, position, id);
        NBSEventTraceEngine.onItemClickExit();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (isFootRefresh) {
            DevUtil.i("grj", "onScrollStateChanged:" + scrollState + "    " + listData.size() + " " + pageSize);
            // No load starts while the finger is still dragging, or when fewer than pageSize rows
            // are loaded. For example, 12 rows with pageSize 20 is one short page, so nothing more
            // is fetched.
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL || listData == null || listData.size() < pageSize) {
                return;
            }

            // getCount includes the footer, so loading starts once the very last row, the footer
            // when present, is visible, more pages remain and no load is pending. For example,
            // page 1 of lastPage 3 requests page 2.
            if (view.getLastVisiblePosition() == view.getCount() - 1 && page < lastPage && !isLoadingMore) {
                setFootViewStatus(2);
                loadMoreData();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After super sets isDestory, the bound fields are nulled, so nothing here may touch them
        // until onCreateView injects again.
        ButterKnife.reset(this);
    }


    /**
     * 外部传入自定义的Empty View
     */
    public void setCustomEmptyView(View view) {
        // Hides the built-in empty view and adds the given one to the container that SHOW_EMPTY
        // reveals; each call adds another child.
        layoutEmpty.setVisibility(View.GONE);
        emptyContainer.addView(view);
    }

    /**
     * 用来切换显示那一层
     */
    protected final void showViewLayer(int layer) {
        // Before onCreateView, or once the view is gone, nothing changes. Otherwise exactly one of
        // the four layers is made visible for each value.
        if (getView() == null) {
            return;
        }
        switch (layer) {
            case SHOW_LISTVIEW:
                swipeRefreshLayout.setVisibility(View.VISIBLE);
                emptyContainer.setVisibility(View.GONE);
                layoutNointernet.setVisibility(View.GONE);
                layoutLoading.setVisibility(View.GONE);
                break;
            case SHOW_EMPTY:
                swipeRefreshLayout.setVisibility(View.GONE);
                emptyContainer.setVisibility(View.VISIBLE);
                layoutNointernet.setVisibility(View.GONE);
                layoutLoading.setVisibility(View.GONE);
                break;
            case SHOW_LOADING:
                swipeRefreshLayout.setVisibility(View.GONE);
                emptyContainer.setVisibility(View.GONE);
                layoutNointernet.setVisibility(View.GONE);
                layoutLoading.setVisibility(View.VISIBLE);
                break;
            case SHOW_ERROR:
            default:
                swipeRefreshLayout.setVisibility(View.GONE);
                emptyContainer.setVisibility(View.GONE);
                layoutNointernet.setVisibility(View.VISIBLE);
                layoutLoading.setVisibility(View.GONE);
                break;
        }
    }

    // 给参数赋值，由子类提供请求参数
    protected abstract HashMap<String, String> setParams();

    // 加载数据，子类具体调用网络请求。
    protected abstract void loadData(HashMap<String, String> params);

    // 初始化监听事件,子类具体实现
    protected abstract void initViewAndEvent();

    // 设置 Adapter，子类具体实现
    protected abstract void setListviewAdapter();

    // 子类Item 点击事件的回调
    protected abstract void onChildItemClick(AdapterView<?> parent, View view, int position, long id);

    // 子类Item 长点击的回调
    protected abstract boolean onChildItemLongClick(AdapterView<?> parent, View view, int position, long id);
}
