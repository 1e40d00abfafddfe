/*
 * Shows a paged list of new houses loaded from the API, with a loading/empty/error view,
 * pull-to-refresh, a load-more footer and a footer of recommended houses. onActivityCreated reads
 * the arguments, builds the list through initList and asks for page 1. requestPropList sends each
 * request, and the answer returns through onHttpSuccess or onHttpFailed. On success, convertData
 * replaces or extends listData and renderFoot rebuilds the recommendation footer. listData and
 * currentPage are shared by the refresh, retry and load-more paths, and setTopView only takes
 * effect if called before onActivityCreated.
 */
package com.brivazo.android.app.fragment.newhouse;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.newhouse.NewHouseDetailActivity;
import com.brivazo.android.app.adapter.NewHouseAdapter;
import com.brivazo.android.app.adapter.builder.NewHouseViewBuilder;
import com.brivazo.android.app.fragment.base.BaseFragment;
import com.brivazo.android.app.model.NewHouse;
import com.brivazo.android.app.model.Pager;
import com.brivazo.android.app.model.PropFilterParm;
import com.brivazo.android.app.net.ApiClient;
import com.brivazo.android.app.utils.ActionUtil;
import com.brivazo.android.app.widget.CustomPtrFrameHeader;
import com.brivazo.android.app.widget.LoadMoreFooterController;
import com.brivazo.android.app.widget.LoadingView;
import com.brivazo.android.app.widget.controller.HeaderScrollController;
import com.brivazo.android.app.widget.observablescrollview.ObservableListView;
import com.brivazo.android.commonutils.common.DevUtil;
import com.brivazo.android.retrofit.response.ErrorResponse;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class NewHouseListFragment extends BaseFragment {

    /**
     * newInstance only stores the filter parm; a caller wanting a custom empty layout must add
     * ARGUMENT_EMPTY_LAYOUT_ID to the arguments itself.
     */
    public static final String ARGUMENT_PROP_FILTER_PARM = "PROP_FILTER_PARM";
    public static final String ARGUMENT_EMPTY_LAYOUT_ID = "ARGUMENT_EMPTY_LAYOUT_ID";

    /**
     * Tags list responses so onHttpSuccess handles only them; onHttpFailed does not check it.
     */
    private static final int REQUEST_NEW_HOUSE_LIST = 101;

    private NewHouseAdapter adapter;
    HeaderScrollController headerScrollController;
    PropFilterParm propFilterParm;

    /**
     * Handed to the adapter in initList; on page 1 convertData swaps in a new list, and
     * adapter.notify passes the new reference on.
     */
    private List<NewHouse> listData = new ArrayList<NewHouse>();
    /**
     * Page number the server reported last; load-more asks for currentPage + 1, so after page 2 it
     * requests 3.
     */
    private int currentPage;
    private View containerView;
    /**
     * Replaced in onActivityCreated by the argument value, or 0 when absent; 0 means the built-in
     * empty view is used.
     */
    private int emptyLayoutId = -1;
    /**
     * 顶部筛选框部分
     */
    private View topView;

    @InjectView(R.id.loadingView)
    LoadingView loadingView;
    View customEmptyView;

    @InjectView(R.id.ptrClassicFrameLayout)
    PtrClassicFrameLayout ptrClassicFrameLayout;

    @InjectView(R.id.listview)
    protected ObservableListView listView;
    /**
     * Inflated once by renderFoot and reused; its tag holds the FooterViewHolder.
     */
    View advicesFooter;

    LoadMoreFooterController loadMoreFooterController;

    private String EMPTY_VIEW_TAG = "EMPTY_VIEW";

    /**
     * The filter is passed as a Parcelable argument so it survives fragment re-creation.
     */
    public static NewHouseListFragment newInstance(PropFilterParm propFilterParm) {
        NewHouseListFragment fragment = new NewHouseListFragment();
        Bundle bundle  = new Bundle();
        bundle.putParcelable(ARGUMENT_PROP_FILTER_PARM, propFilterParm);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 设置顶部试图
     *
     * @param headerView
     */
    public void setTopView(View headerView) {
        // initList reads topView only once, so this must run before onActivityCreated for the
        // header controller to exist.
        this.topView = headerView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_property_list, container, false);
        ButterKnife.inject(this, view);
        // Kept for HeaderScrollController; the container passed to onCreateView may be null.
        containerView = container;

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Assumes arguments were set, as newInstance does.
        propFilterParm = getArguments().getParcelable(ARGUMENT_PROP_FILTER_PARM);

        emptyLayoutId = getArguments().getInt(ARGUMENT_EMPTY_LAYOUT_ID, 0);

        // A non-zero id inflates the custom view now, so convertData can later show it with
        // showCustom.
        if (emptyLayoutId != 0) {
            customEmptyView = View.inflate(mContext, emptyLayoutId, null);
            loadingView.setCustomView(customEmptyView);
        }

        // Retry always restarts from page 1, replacing any rows held.
        loadingView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                loadingView.showLoading();
                requestPropList(1);
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        initList();

        // The spinner appears only when no rows are held; on view re-creation existing rows stay
        // visible while page 1 reloads.
        if (listData.size() == 0) {
            loadingView.showLoading();
        }

        requestPropList(1);
    }

    private void initList() {
        // The footer controller calls loadMoreData to fetch the page after the last one loaded.
        loadMoreFooterController = new LoadMoreFooterController(listView) {

            @Override
            public void loadMoreData() {
                requestPropList(currentPage + 1);
            }
        };
	    adapter = new NewHouseAdapter(mContext, listData);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Scroll-state changes are forwarded with the current rows so the footer
                // controller can trigger loadMoreData.
                loadMoreFooterController.onScrollStateChanged(view, scrollState, listData);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                // Click positions count header views, so they are subtracted; with one header,
                // position 1 maps to adapter item 0.
                NewHouse newhouse = adapter.getItem(position - listView.getHeaderViewsCount());
                if (newhouse != null) {
                    
                    // A different action id is logged for each of the two page ids; other pages
                    // log nothing.
                    if (getPageId().equals("1-4800000")) {
                        ActionUtil.setActionWithVpid("1-4800005", newhouse.getId());
                    } else if (getPageId().equals("1-5200000")) {
                        ActionUtil.setActionWithVpid("1-5200002", newhouse.getId());
                    }

                    // Marks the row as read before the detail screen opens.
                    NewHouseViewBuilder.setHasRead(view, newhouse);

                    startActivity(NewHouseDetailActivity.newIntent(getActivity(), newhouse));
                }
                NBSEventTraceEngine.onItemClickExit();
            }
        });

        initPtrClassicFrameLayout();

        // 添加顶部导航自动消失与显示
        if (topView != null) {
            // Without a top view no controller is built, and the pull handler below skips its
            // toolbar logic.
            headerScrollController = new HeaderScrollController(topView, listView, containerView);
        }
    }

    private void initPtrClassicFrameLayout() {
        final CustomPtrFrameHeader header = new CustomPtrFrameHeader(getActivity());
        // Horizontal drags don't start a pull-to-refresh.
        ptrClassicFrameLayout.disableWhenHorizontalMove(true);
        ptrClassicFrameLayout.setHeaderView(header);
        // The header is registered as a UI handler so it follows pull progress.
        ptrClassicFrameLayout.addPtrUIHandler(header);
        ptrClassicFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh may start only when the list content can't scroll further up.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull reloads page 1, which replaces listData in convertData.
                requestPropList(1);
            }
        });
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
                // Once the pull position passes 80 and the latest offset exceeds 5, a hidden
                // toolbar is shown again.
                if (headerScrollController != null) {
                    DevUtil.i("grj", "onUIPositionChange:" + ptrIndicator.getCurrentPosY() + "   " + ptrIndicator.getOffsetY());
                    // 下拉足够距离时重新显示顶部导航
                    if (ptrIndicator.getCurrentPosY() > 80 && ptrIndicator.getOffsetY() > 5.0F) {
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
     * Replaces the filter and reloads from page 1; it needs the view to exist because it uses
     * loadingView.
     */
    public void setParmAndRequest (PropFilterParm parm){
        propFilterParm = parm;
        loadingView.showLoading();
        requestPropList(1);
    }

    /**
     * Builds the query with 8 rows per page and the page number, so page 3 sends page=3 and
     * per_page=8. Filter entries are added last and override any same-named key. The callback
     * routes the result to onHttpSuccess or onHttpFailed with REQUEST_NEW_HOUSE_LIST.
     */
    protected void requestPropList(int page) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("per_page", "8");
        params.put("page", page + "");

        if (propFilterParm != null) {
            params.putAll(propFilterParm.getParm());
        }

        ApiClient.getNewHouseApi().getNewHouses(params, getCallBack(REQUEST_NEW_HOUSE_LIST));
    }

    @Override
    protected void onHttpSuccess(int requestCode, String data, Response response) {
        if (requestCode == REQUEST_NEW_HOUSE_LIST) {

            // Hides the loader; convertData may show the empty state again.
            loadingView.setVisibility(View.GONE);

            JSONObject jsonObject = JSON.parseObject(data);
            // The body is an object whose "items" holds the rows and whose "pager" holds the
            // paging state.
            List<NewHouse> newHouses = JSON.parseArray(jsonObject.getString("items"), NewHouse.class);
            Pager pager = JSON.parseObject(jsonObject.getString("pager"), Pager.class);

            // A page with no rows logs a page-specific action before rendering.
            if (newHouses == null || newHouses.size() == 0) {
                if (getPageId().equals("1-4800000")) {
                    ActionUtil.setAction("1-4800009");
                } else if (getPageId().equals("1-5200000")) {
                    ActionUtil.setAction("1-5200006");
                }
            }       

            // Recommendations are optional; when the key is absent renderFoot only removes the old
            // footer.
            List<NewHouse> recommandNewhouses = null;
            if (jsonObject.containsKey("recommendHouse")) {
                recommandNewhouses = JSON.parseArray(jsonObject.getString("recommendHouse"), NewHouse.class);
            }

            // The page comes from the server's pager, not from the page that was requested.
            currentPage = pager.getCurrentPage();

            convertData(pager, newHouses);

            renderFoot(recommandNewhouses);
        }
    }

    @Override
    protected boolean onHttpFailed(int requestCode, RetrofitError error, ErrorResponse errorResponse) {
        // Shows the error view with retry and ends any running refresh.
        loadingView.showError();
        stopLoad();
        return super.onHttpFailed(requestCode, error, errorResponse);
    }

    /**
     * Page 1 replaces the rows and anything later appends, so page 1 with 8 rows then page 2 with
     * 8 gives 16. Null items count as an empty page.
     */
    private void convertData(Pager pager, List<NewHouse> newHouses) {
        if (newHouses == null) {
            newHouses = new ArrayList<NewHouse>();
        }
        // 刷新数据清空数据列表
        if (pager.getCurrentPage() == 1) {
            listData = newHouses;
        } else {
            listData.addAll(newHouses);
        }

        adapter.notify(listData);
        // A fresh first page scrolls back to the top.
        if (pager.getCurrentPage() == 1 ) {
            listView.setSelection(0);
        }
        
        stopLoad();

        // Without a next page the footer is hidden, so scrolling stops triggering loadMoreData.
        if (pager.hasNextPage()) {
            loadMoreFooterController.setHasNextPage(true);
        } else {
            loadMoreFooterController.setHasNextPage(false);
            loadMoreFooterController.hide();
        }

        // 如果为空显示空布局
        if (listData.size() == 0) {
            // 0 selects the built-in empty view; otherwise the custom view set in
            // onActivityCreated is shown.
            if (emptyLayoutId == 0) {
                loadingView.showEmpty();
            } else {
                loadingView.showCustom();
            }
        }
    }

    /**
     * Runs after every successful list response. The previous footer is removed first, so the same
     * view is never added twice.
     */
    private void renderFoot(List<NewHouse> recommandNewhouses) {

        // 渲染foot部分
        if (advicesFooter != null) {
            listView.removeFooterView(advicesFooter);
        }

        if (recommandNewhouses == null || recommandNewhouses.size() == 0) {
            return;
        }

        // Hides the loading view again, since convertData may have just shown the empty state over
        // the list.
        loadingView.setVisibility(View.GONE);

        FooterViewHolder fvh;
        if (advicesFooter == null) {
            advicesFooter = View.inflate(getActivity(), R.layout.view_listview_footer_hotsale, null);
            fvh = new FooterViewHolder(getActivity(), advicesFooter);
            // The holder is kept in the tag so later calls reuse its lookups.
            advicesFooter.setTag(fvh);
            advicesFooter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        } else {
            fvh = (FooterViewHolder) advicesFooter.getTag();
        }

        if (advicesFooter != null) {
            listView.addFooterView(advicesFooter);
        }

        // The footer's empty hint is shown only when the main list has no rows, so recommendations
        // then stand in for the results.
        if (adapter.getCount() > 0) {
            fvh.viewFooterHotsaleEmpty.setVisibility(View.GONE);
        } else {
            fvh.viewFooterHotsaleEmpty.setVisibility(View.VISIBLE);
        }

        // Scrolls to the top after filling the footer, so the first rows are in view.
        mkHotSaleInformaton(recommandNewhouses, fvh.advFooterNewhouseHotsale);
        listView.smoothScrollToPosition(0);
    }

    /**
     * Clears the container, then builds one row per house through a temporary NewHouseAdapter,
     * calling getView with no recycled view and no parent. Each row carries its house in its tag
     * and opens the detail screen on click.
     */
    private void mkHotSaleInformaton(List<NewHouse> hotNewHouses, LinearLayout hotsaleView) {
        if (hotsaleView != null) {
            if (hotsaleView.getChildCount() > 0) {
                hotsaleView.removeAllViews();
            }
            if (hotNewHouses != null && hotNewHouses.size() != 0) {
                NewHouseAdapter adapter = new NewHouseAdapter(getActivity(), hotNewHouses);
                for (int i = 0; i < hotNewHouses.size(); i++) {
                    final NewHouse house = hotNewHouses.get(i);
                    final View houseView = adapter.getView(i, null, null);
                    houseView.setTag(house);
                    houseView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSEventTraceEngine.onClickEventEnter(v, this);
                            // Any page id other than the first one logs the second action.
                            if (getPageId().equals("1-4800000")) {
                                ActionUtil.setActionWithVpid("1-4800018", house.getId());
                            } else {
                                ActionUtil.setActionWithVpid("1-5200007", house.getId());
                            }
                            // A row without a house in its tag only logs the click.
                            if (v.getTag() == null) {
                                NBSEventTraceEngine.onClickEventExit();
                                return;
                            }
                            NewHouse newHouseItem = (NewHouse) v.getTag();
                            startActivity(NewHouseDetailActivity.newIntent(mContext, newHouseItem));
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    });
                    hotsaleView.addView(houseView);
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views injected in onCreateView.
        ButterKnife.reset(this);
    }

    private void stopLoad() {
        // Ends the pull-to-refresh animation; called on both success and failure.
        ptrClassicFrameLayout.refreshComplete();
    }

    /**
     * Looks up the footer's empty hint and the container for recommended rows once, for renderFoot
     * to reuse.
     */
    static class FooterViewHolder {
        View viewFooterHotsaleEmpty;
        LinearLayout advFooterNewhouseHotsale;

        public FooterViewHolder(Context context, View advicesFooter) {
            viewFooterHotsaleEmpty = advicesFooter.findViewById(R.id.view_footer_hotsale_empty);
            advFooterNewhouseHotsale = (LinearLayout)advicesFooter.findViewById(R.id.hot_house_container);
        }
    }

}
