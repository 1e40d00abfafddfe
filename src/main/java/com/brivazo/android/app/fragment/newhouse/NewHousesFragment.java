/*
 * Shows a paged list of new-house projects, narrowed by a four-tab filter bar, with a footer of
 * recommended houses below it. onActivityCreated builds the filter and adapter, wires the list,
 * then calls loadData. loadData sends the current filter plus page size and page number to the
 * new-house API, and onHttpSuccess parses the items, pager and optional recommendations, updates
 * the rows, advances nextPage and rebuilds the footer. The fields nextPage and param are shared by
 * every load path: retry, pull-to-refresh and a filter change all reset nextPage to 1, while
 * load-more keeps the value left by the last success. The DynamicBox swaps the list for loading or
 * empty layouts.
 */
package com.brivazo.android.app.fragment.newhouse;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.Optional;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.base.BaseActivity;
import com.brivazo.android.app.activity.newhouse.ChangedHouseActivity;
import com.brivazo.android.app.activity.newhouse.LowPriceHouseActivity;
import com.brivazo.android.app.activity.newhouse.MetroNewHouseListActivity;
import com.brivazo.android.app.activity.newhouse.NewHouseDetailActivity;
import com.brivazo.android.app.activity.newhouse.NotLimitsHouseActivity;
import com.brivazo.android.app.adapter.NewHouseAdapter;
import com.brivazo.android.app.adapter.builder.NewHouseViewBuilder;
import com.brivazo.android.app.db.BaseInfoDbHelper;
import com.brivazo.android.app.fragment.base.BaseFragment;
import com.brivazo.android.app.model.NewHouse;
import com.brivazo.android.app.model.Pager;
import com.brivazo.android.app.model.PropFilterParm;
import com.brivazo.android.app.net.ApiClient;
import com.brivazo.android.app.utils.ActionUtil;
import com.brivazo.android.app.widget.SelectBarHelper;
import com.brivazo.android.app.widget.XListViewContainVP;
import com.brivazo.android.libs.widget.DynamicBox;
import com.brivazo.android.libs.widget.selectbar.SelectBar;
import com.brivazo.android.libs.widget.selectbar.SelectTab;
import com.brivazo.android.retrofit.response.ErrorResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class NewHousesFragment extends BaseFragment implements SelectBarHelper.OnParamChangeListener, XListViewContainVP.IXListViewListener {

    /**
     * Request code given to getCallBack and checked in onHttpSuccess and onHttpFailed to pick out
     * the list response.
     */
    private static final int REQUEST_NEW_HOUSE_HOT_LIST = 111;

    /**
     * Key under which the empty-result view is registered in dynamicBox and later shown.
     */
    private static final String EMPTY_VIEW_TAG = "EMPTY_VIEW_TAG";

    @InjectView(R.id.smooth_listView)
    XListViewContainVP xListView;

    @InjectView(R.id.selectbar)
    SelectBar fvTopFilter;

    private NewHouseAdapter adapter;

    /**
     * The 1-based page for the next request. It is incremented only after a response whose pager
     * reports another page: after page 1 with more pages, it becomes 2, so onLoadMore asks for
     * page 2.
     */
    private int nextPage = 1;

    PropFilterParm param;

    SelectBarHelper selectBarHelper;

    /**
     * The footer is inflated once and reused; on each response it is removed and then added again.
     */
    private View advicesFooter;

    /**
     * Rows gathered across pages: page 1 replaces the list and later pages append to it.
     */
    List<NewHouse> listData = new ArrayList<NewHouse>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_newhouses, container, false);
        ButterKnife.inject(this, rootView);

        // The DynamicBox wraps the list view so its loading and empty layouts can be shown in
        // place of the list.
        dynamicBox = new DynamicBox(getActivity(), xListView);

        View.inflate(mContext, R.layout.view_search_empty, null);
        View emptyView = View.inflate(mContext, R.layout.view_search_empty, null);
        emptyView.setBackgroundResource(R.color.agjWhiteColor);

        dynamicBox.addCustomView(emptyView, EMPTY_VIEW_TAG);

        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A click handled by dynamicBox restarts from page 1 and shows the loading layout.
        dynamicBox.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dynamicBox.showLoadingLayout();
                nextPage = 1;
                loadData();
            }
        });

        // Must run before the first load, because initView creates the adapter that onHttpSuccess
        // and renderFoot use.
        initView();
        initListener();

        dynamicBox.showLoadingLayout();
        nextPage = 1;
        loadData();
    }

    /**
     * 初始化界面
     */
    private void initView() {

        param = new PropFilterParm();

        // 初始化顶部筛选框
        initSelectBar(fvTopFilter, param);

        // The adapter starts with no data and is filled later through notify.
        adapter = new NewHouseAdapter(getActivity(), null);
        xListView.setAdapter(adapter);
    }

    private void initSelectBar(SelectBar selectBar, PropFilterParm propFilter) {
        selectBarHelper = new SelectBarHelper(selectBar, propFilter, this, getPageId());
        // The cast means the fragment must be hosted in a BaseActivity, or a ClassCastException is
        // thrown here.
        selectBarHelper.addNewHouseDistrictTab(BaseInfoDbHelper.getHelper(getContext().getApplicationContext()), (BaseActivity)getActivity());
        selectBarHelper.addNewHousePriceTab();
        selectBarHelper.addRoomTypeTab();
        selectBarHelper.addLoupanTypeTab();

        selectBar.setOnCheckedClickListener(new SelectBar.OnCheckedClickListener() {
            @Override
            public void onCheckedClick(SelectTab selectedTab, boolean isChecked, int position) {
                // Each of positions 0 to 3 records its own action code; any other position records
                // nothing.
                if (position == 0) {
                    ActionUtil.setAction("1-4800006");
                } else if (position == 1) {
                    ActionUtil.setAction("1-4800007");
                } else if (position == 2) {
                    ActionUtil.setAction("1-4800008");
                } else if (position == 3) {
                    ActionUtil.setAction("1-4800011");
                }
            }
        });
    }

    /**
     * 初始化监听
     */
    private void initListener() {
        // 下拉刷新与加载更多
        xListView.setPullRefreshEnable(true);
        // With auto-load on, this fragment's onLoadMore is called through the listener set just
        // below, alongside onRefresh.
        xListView.setPullLoadEnable(true);
        xListView.setAutoLoadEnable(true);

        xListView.setXListViewListener(this);

        // 房源的点击事件
        xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 头部区域不做处理
                if (position < xListView.getHeaderViewsCount()) {
                    return;
                }

                NewHouse newHouseItem;

                // Adapter indexes exclude the header rows. With one header, list position 3 maps
                // to adapter item 2; with none, the position is used as is.
                if (xListView.getHeaderViewsCount() <= 0) {
                    newHouseItem = adapter.getItem(position);
                } else {
                    newHouseItem = adapter.getItem(position - xListView.getHeaderViewsCount());
                }

                // A null item does nothing. Otherwise the click records an action with the house
                // id, marks the row as read and opens the detail screen.
                if (newHouseItem != null) {
                    ActionUtil.setActionWithVpid("1-4800005", newHouseItem.getId());
                    NewHouseViewBuilder.setHasRead(view, newHouseItem);
                    startActivity(NewHouseDetailActivity.newIntent(getActivity(), newHouseItem));
                }
            }
        });
    }

    @OnClick({R.id.newhouse_metro, R.id.newhouse_not_limit, R.id.newhouse_cheap, R.id.newhouse_change})
    @Optional
    public void onClick(View v) {
        // Does nothing when mContext is null. Each shortcut records its own action code and opens
        // its own list activity.
        if (mContext == null) {
            return;
        }

        switch (v.getId()) {
            case R.id.newhouse_metro:

                ActionUtil.setAction("1-4800012");
                mContext.startActivity(new Intent(mContext, MetroNewHouseListActivity.class));

                break;

            case R.id.newhouse_not_limit:
                ActionUtil.setAction("1-4800013");
                mContext.startActivity(new Intent(mContext, NotLimitsHouseActivity.class));
                break;

            case R.id.newhouse_cheap:

                ActionUtil.setAction("1-4800014");

                mContext.startActivity(new Intent(mContext, LowPriceHouseActivity.class));
                break;

            case R.id.newhouse_change:

                ActionUtil.setAction("1-4800015");

                mContext.startActivity(new Intent(mContext, ChangedHouseActivity.class));
                break;

            default:
                break;
        }
    }

    /**
     * 设置火热楼盘信息
     *
     * @param recommandNewhouses
     */
    private void renderFoot(List<NewHouse> recommandNewhouses) {
        // The footer is removed first so it is never added twice. A null or empty recommendation
        // list leaves it removed.
        if (advicesFooter != null) {
            xListView.removeFooterView(advicesFooter);
        }

        FooterViewHolder fvh;

        if (recommandNewhouses == null || recommandNewhouses.size() == 0) {
            return;
        } else {
            // The first call inflates the footer and stores its holder in the tag; later calls
            // read the holder back from that tag.
            if (advicesFooter == null) {
                advicesFooter = View.inflate(getActivity(), R.layout.view_listview_footer_hotsale, null);
                fvh = new FooterViewHolder(getActivity(), advicesFooter);

                advicesFooter.setTag(fvh);

                // 拦截底部区域自身的点击
                advicesFooter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });

            } else {
                fvh = (FooterViewHolder) advicesFooter.getTag();
            }
        }

        if (advicesFooter != null) {
            xListView.addFooterView(advicesFooter);
        }

        // The empty placeholder inside the footer shows only when the main list has no rows, for
        // example when a filter matches nothing but recommendations exist.
        if (adapter.getCount() > 0) {
            fvh.viewFooterHotsaleEmpty.setVisibility(View.GONE);
        } else {
            fvh.viewFooterHotsaleEmpty.setVisibility(View.VISIBLE);
        }

        mkHotSaleInformaton(recommandNewhouses, fvh.advFooterNewhouseHotsale);
    }

    /**
     * 创建热销楼盘
     *
     * @param hotNewhouses
     * @param advFooterNewhouseHotsale
     */
    private void mkHotSaleInformaton(List<NewHouse> hotNewhouses, LinearLayout advFooterNewhouseHotsale) {
        // Old rows are cleared first. Each recommended house is rendered through its own
        // NewHouseAdapter's getView, so it looks like a list row. The house is kept in the view
        // tag for the click handler to read back.
        if (advFooterNewhouseHotsale != null) {
            if (advFooterNewhouseHotsale.getChildCount() > 0) {
                advFooterNewhouseHotsale.removeAllViews();
            }

            if (hotNewhouses != null && hotNewhouses.size() != 0) {
                NewHouseAdapter adapter = new NewHouseAdapter(getActivity(), hotNewhouses);

                for (int i = 0; i < hotNewhouses.size(); i++) {
                    NewHouse newhouse = hotNewhouses.get(i);

                    View view = adapter.getView(i, null, null);

                    view.setTag(newhouse);

                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (v.getTag() == null) {
                                return;
                            }

                            NewHouse newHouseItem = (NewHouse) v.getTag();

                            startActivity(NewHouseDetailActivity.newIntent(mContext, newHouseItem));
                        }
                    });

                    advFooterNewhouseHotsale.addView(view);

                }

            }
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        ButterKnife.reset(this);

        // Releases the filter helper once the views have been unbound.
        selectBarHelper.onDestory();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh restarts at page 1 without showing the loading layout; load-more uses
        // nextPage as left by the last success.
        nextPage = 1;
        loadData();
    }

    @Override
    public void onLoadMore() {
        loadData();
    }

    @Override
    public void onParamChange(PropFilterParm propFilterParm) {
        // The filter is replaced with a new PropFilterParm built from the helper's value, and the
        // list reloads from page 1.
        param = new PropFilterParm(propFilterParm);
        setParmAndRequest();
    }

    /**
     * 加载数据请求
     */
    public void setParmAndRequest() {
        nextPage = 1;
        // dynamicBox is checked because this public method can be called from outside the
        // fragment's own lifecycle steps.
        if (dynamicBox != null) {
            dynamicBox.showLoadingLayout();
        }
        loadData();
    }

    /**
     * 请求楼盘列表
     */
    protected void loadData() {
        if (param == null) {
            param = new PropFilterParm();
        }
        // The filter entries are sent together with a page size of 8 and the current page. After
        // pages 1 and 2 both reported more pages, the next load sends page=3.
        Map<String, String> maps = new HashMap<>();
        maps.putAll(param.getParm());
        maps.put("per_page", "8");
        maps.put("page", String.valueOf(nextPage));

        ApiClient.getNewHouseApi().getNewHouses(maps, getCallBack(REQUEST_NEW_HOUSE_HOT_LIST));
    }

    /**
     * Both indicators are stopped whichever one started the request, so neither keeps spinning
     * after a response or failure.
     */
    private void stopLoad() {
        xListView.stopLoadMore();
        xListView.stopRefresh();
    }

    public void convertData(Pager pager, List<NewHouse> tmpList) {
        // An empty page leaves the rows unchanged. A page-1 response still scrolls to the top even
        // when it is empty.
        if (tmpList != null && tmpList.size() > 0) {
            if (pager.getCurrentPage() == 1) {
                listData = tmpList;
            } else {
                if (pager.getCurrentPage() == 1) {
                    listData = tmpList;
                } else {
                    listData.addAll(tmpList);
                }
            }

            adapter.notify(listData);
        }

        if (pager.getCurrentPage() == 1) {
            xListView.setSelection(0); // 刷新一直在置顶
        }
    }

    @Override
    protected void onHttpSuccess(int requestCode, String result, Response response) {
        if (requestCode == REQUEST_NEW_HOUSE_HOT_LIST) {
            List<NewHouse> newHouses;
            // The body is read as an object with "items", "pager" and an optional "recommendHouse"
            // array.
            JSONObject jsonObject = JSON.parseObject(result);
            newHouses = JSON.parseArray(jsonObject.getString("items"), NewHouse.class);
            Pager pager = JSON.parseObject(jsonObject.getString("pager"), Pager.class);
            List<NewHouse> recommandNewhouses = null;
            if (jsonObject.containsKey("recommendHouse")) {
                recommandNewhouses = JSON.parseArray(jsonObject.getString("recommendHouse"), NewHouse.class);
            }

            adapter.notify(newHouses);

            convertData(pager, newHouses);
            stopLoad();

            // When no further page exists, load-more is turned off. The empty layout and its
            // action code appear only when both the page items and the recommendations are empty.
            if (pager.hasNextPage()) {
                xListView.setPullLoadEnable(true);
                nextPage++;
            } else {
                xListView.setPullLoadEnable(false);

                if (newHouses == null || newHouses.size() == 0) {
                    if (recommandNewhouses == null || recommandNewhouses.size() == 0) {
                        ActionUtil.setAction("1-4800009");
                        dynamicBox.showCustomView(EMPTY_VIEW_TAG);
                    }
                }
            }


            // 设置火热楼盘信息
            renderFoot(recommandNewhouses);
        }
    }

    @Override
    protected boolean onHttpFailed(int requestCode, RetrofitError error, ErrorResponse errorResponse) {
        // Only the list request stops the indicators; everything else goes to the base class,
        // whose return value is passed back.
        if (requestCode == REQUEST_NEW_HOUSE_HOT_LIST) {
            stopLoad();
        }
        return super.onHttpFailed(requestCode, error, errorResponse);
    }

    /**
     * Holds the footer's empty placeholder and row container, so they are looked up once per
     * inflated footer.
     */
    static class FooterViewHolder {
        LinearLayout advFooterNewhouseHotsale;
        View viewFooterHotsaleEmpty;

        public FooterViewHolder(Context activity, View advicesFooter) {
            viewFooterHotsaleEmpty = advicesFooter.findViewById(R.id.view_footer_hotsale_empty);
            advFooterNewhouseHotsale = (LinearLayout) advicesFooter.findViewById(R.id.hot_house_container);
        }
    }
}
