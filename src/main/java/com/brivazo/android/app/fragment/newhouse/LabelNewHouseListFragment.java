/*
 * Shows a paged list of new houses filtered by a label type read from the fragment arguments.
 * onCreateView injects the list and wraps it in a DynamicBox with an empty view, and
 * onActivityCreated sets up the listeners and adapter, then sends the first request. Each request
 * builds its query from the type and nextPage. onHttpSuccess replaces or extends newHouses,
 * advances nextPage and hands the whole list to the adapter. Refresh and retry restart at page 1,
 * while load-more uses the page already advanced.
 */
package com.brivazo.android.app.fragment.newhouse;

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
import com.brivazo.android.app.adapter.NewHouseAdapter;
import com.brivazo.android.app.adapter.builder.NewHouseViewBuilder;
import com.brivazo.android.app.fragment.base.BaseFragment;
import com.brivazo.android.app.model.NewHouse;
import com.brivazo.android.app.model.Pager;
import com.brivazo.android.app.net.ApiClient;
import com.brivazo.android.app.widget.XListViewContainVP;
import com.brivazo.android.commonutils.common.DateUtil;
import com.brivazo.android.libs.widget.DynamicBox;
import com.brivazo.android.retrofit.response.ErrorResponse;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class LabelNewHouseListFragment extends BaseFragment implements XListViewContainVP.IXListViewListener {
    /**
     * Argument key for the label type; the value is matched against the four type constants below.
     */
    public static final String ARGUMENT_HOUSE_TYPE = "ARGUMENT_HOUSE_TYPE";
    /**
     * 一站直达
     */
    public static final String ARGUMENT_METRO_HOUSE = "ARGUMENT_METRO_HOUSE";
    /**
     * 商业房源
     */
    public static final String ARGUMENT_NOLIMIT_HOUSE = "ARGUMENT_NOLIMIT_HOUSE";
    /**
     * 特价房
     */
    public static final String ARGUMENT_LOW_PRICE = "ARGUMENT_LOW_PRICE";
    /**
     * 可置换房源
     */
    public static final String ARGUMENT_CHANGE = "ARGUMENT_CHANGE";

    /**
     * Request code given to the callback for every list request, whatever the type; onHttpSuccess
     * only handles responses with it.
     */
    private final int REQUEST_METRO_HOUSE = 11;
    private static final String EMPTY_VIEW_TAG = "EMPTY_VIEW_TAG";

    private NewHouseAdapter adapter;
    private String bundleType;
    /**
     * Page to ask for next: set to 1 on the first load, refresh or retry, and advanced only when a
     * response reports another page.
     */
    private int nextPage = 1;
    /**
     * Rows gathered across pages: replaced by the page-1 list and appended to for later pages.
     */
    List<NewHouse> newHouses = new ArrayList<NewHouse>();

    @InjectView(R.id.listView) XListViewContainVP listView;

    public static LabelNewHouseListFragment newInstance(String type) {
        LabelNewHouseListFragment fragment = new LabelNewHouseListFragment();

        Bundle bundle = new Bundle();
        bundle.putString(ARGUMENT_HOUSE_TYPE, type);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, bundleType stays null, so requests carry no filter flag and only
        // page.
        if (getArguments() != null) {
            bundleType = getArguments().getString(ARGUMENT_HOUSE_TYPE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_label_new_hosues, container, false);
        ButterKnife.inject(this, view);

        // The box draws loading and custom states over the list; the empty view is registered
        // under EMPTY_VIEW_TAG so onHttpSuccess can show it.
        dynamicBox = new DynamicBox(getActivity(), listView);
        View.inflate(mContext, R.layout.view_search_empty, null);
        View emptyView = View.inflate(mContext, R.layout.view_search_empty, null);
        emptyView.setBackgroundResource(R.color.agjWhiteColor);
        dynamicBox.addCustomView(emptyView, EMPTY_VIEW_TAG);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Tapping the box shows loading again and reloads from page 1.
        dynamicBox.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                dynamicBox.showLoadingLayout();

                nextPage = 1;
                requestNewHouse();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        // Must run before the first request, because onHttpSuccess and the item click use the
        // adapter it creates.
        initView();

        dynamicBox.showLoadingLayout();
        nextPage = 1;
        requestNewHouse();
    }

    /**
     * 请求新房
     */
    private void requestNewHouse() {
        Map<String, String> params = new HashMap<String, String>();
        // At most one filter flag is added, chosen by matching the type; an unknown or null type
        // adds none.
        if (ARGUMENT_METRO_HOUSE.equals(bundleType)) {
            params.put("is_light_rail", "1");
        } else if (ARGUMENT_NOLIMIT_HOUSE.equals(bundleType)) {
            params.put("is_business", "1");
        } else if (ARGUMENT_LOW_PRICE.equals(bundleType)) {
            params.put("is_low_price", "1");
        } else if (ARGUMENT_CHANGE.equals(bundleType)) {
            params.put("is_replacement", "1");
        }

        // Pages hold eight items; for example, nextPage 3 sends page=3 and per_page=8.
        params.put("per_page", "8");
        params.put("page", String.valueOf(nextPage));
        ApiClient.getNewHouseApi().getNewHouses(params, getCallBack(REQUEST_METRO_HOUSE));
    }

    private void initView() {
        listView.setXListViewListener(this);
        listView.setAutoLoadEnable(true);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);

        // Marks the tapped row as read and opens its detail screen, skipping a null item; trace
        // enter and exit calls wrap the handler.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, final View itemView, int position, long id) {
                NBSEventTraceEngine.onItemClickEnter(itemView, position, this);
                NewHouse newhouse = adapter.getItem(position);

                if (newhouse != null) {
                    // 设置当前这条Item被浏览标识
                    NewHouseViewBuilder.setHasRead(itemView, newhouse);

                    // 跳转到新房详情页面
                    startActivity(NewHouseDetailActivity.newIntent(getActivity(), newhouse));
                }
                NBSEventTraceEngine.onItemClickExit();
            }
        });

        adapter = new NewHouseAdapter(getActivity(), null);
        listView.setAdapter(adapter);
    }

    /**
     * Ends both the load-more and refresh indicators, whichever one started the request.
     */
    private void stopLoad() {
        listView.stopLoadMore();
        listView.stopRefresh();
    }

    @Override
    protected void onHttpSuccess(int requestCode, String result, Response response) {
        if (requestCode == REQUEST_METRO_HOUSE) {
            // The body holds an "items" array of houses and a "pager" object.
            JSONObject jsonObject = JSON.parseObject(result);
            List<NewHouse> newHouseList = JSON.parseArray(jsonObject.getString("items"), NewHouse.class);

            Pager pager = JSON.parseObject(jsonObject.getString("pager"), Pager.class);

            // Page 1 replaces the list, updates the refresh time and scrolls to the top; later
            // pages append. Example: page 1 with 8 items, then page 2 with 8, gives 16 rows.
            if ((pager.getCurrentPage()) == 1) {
                newHouses = newHouseList;
                listView.setRefreshTime(DateUtil.getCurrentDisplayTime());
                listView.setSelection(0);
            } else {
                newHouses.addAll(newHouseList);
            }

            stopLoad();

            // nextPage moves on only when another page exists; otherwise load-more is turned off,
            // and the empty view appears if no rows were gathered at all.
            if (pager.hasNextPage()) {
                listView.setPullLoadEnable(true);
                nextPage += 1;
            } else {
                listView.setPullLoadEnable(false);
                // 房源为空
                if (newHouses == null || newHouses.size() == 0) {
                    dynamicBox.showCustomView(EMPTY_VIEW_TAG);
                }
            }

            // The adapter gets the whole gathered list each time, not just the new page.
            adapter.notify(newHouses);
        }
    }

    @Override
    protected boolean onHttpFailed(int requestCode, final RetrofitError error, final ErrorResponse errorResponse) {
        // Stops the indicators so a failed pull does not keep spinning; the base class decides the
        // result.
        stopLoad();
        return super.onHttpFailed(requestCode, error, errorResponse);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @Override
    public void onRefresh() {
        // Restarting at page 1 makes the response replace the list instead of adding to it.
        nextPage = 1;
        requestNewHouse();
    }

    @Override
    public void onLoadMore() {
        // Uses the nextPage value advanced by the last successful response.
        requestNewHouse();
    }
}
