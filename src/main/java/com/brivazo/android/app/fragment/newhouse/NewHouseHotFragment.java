/*
 * Shows a paged list of recommended new houses (is_partner=1), eight at a time. The list has a
 * header of three shortcut buttons, a custom empty view carrying the same shortcuts, and a "see
 * more" footer that appears once the last page is loaded. onCreateView builds these views and sets
 * pageSize; setParams and loadData send the request with code 111. onHttpSuccess parses the reply,
 * passes it to convertData, shows a total-count toast on page 1 and toggles the footer. Row taps
 * subtract the header count before reading the adapter.
 */
package com.brivazo.android.app.fragment.newhouse;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.newhouse.MetroNewHouseListActivity;
import com.brivazo.android.app.activity.newhouse.NewHouseDetailActivity;
import com.brivazo.android.app.activity.newhouse.NewHouseListActivity;
import com.brivazo.android.app.activity.newhouse.NotLimitsHouseActivity;
import com.brivazo.android.app.adapter.newhouse.NewHouseHotAdapter;
import com.brivazo.android.app.fragment.base.BaseListFragment;
import com.brivazo.android.app.model.NewHouse;
import com.brivazo.android.app.model.Pager;
import com.brivazo.android.app.net.ApiClient;
import com.brivazo.android.app.utils.ActionUtil;

import java.util.HashMap;
import java.util.List;

import retrofit.client.Response;

public class NewHouseHotFragment extends BaseListFragment<NewHouse, NewHouseHotAdapter> {

    /**
     * Tags replies from loadData so onHttpSuccess handles only this list request.
     */
    private static final int REQUEST_NEW_HOUSE_HOT_LIST = 111;

    /**
     * Created in onCreateView, then added or removed in onHttpSuccess depending on whether further
     * pages exist.
     */
    View hotFooterView;

    @Override
    protected void initViewAndEvent() {
        layoutEmpty.initView(R.drawable.icon_blank, "没有找到符合要求的结果", "", null);
        this.setPullRefresh(true);
        this.setFootRefresh(true);
    }

    @Override
    protected void setListviewAdapter() {
        adapter = new NewHouseHotAdapter(mContext, listData);
    }

    @Override
    protected HashMap<String, String> setParams() {
        // Limits results to recommended houses; each call writes the same key into the shared
        // params map, so repeated calls only overwrite it.
        params.put("is_partner", "1");
        return params;

    }

    @Override
    protected void loadData(HashMap<String, String> params) {
        ApiClient.getNewHouseApi().getNewHouses(params, getCallBack(REQUEST_NEW_HOUSE_HOT_LIST));
    }

    @Override
    protected boolean onChildItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        return false;
    }

    @Override
    protected void onChildItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps on header rows are ignored, and data rows are shifted down by the header count;
        // e.g. with one header, a tap at position 3 reads adapter item 2.
        if (position >= getListView().getHeaderViewsCount()) {
            // Position 0 is skipped as well, which matters only when there are no headers, the
            // case taken by the first branch below.
            if(position != 0){
                NewHouse newHouse;
                if (getListView().getHeaderViewsCount() <= 0) {
                    newHouse = adapter.getItem(position);
                } else {
                    newHouse = adapter.getItem(position - getListView().getHeaderViewsCount());
                }
                if (newHouse != null) {
                    ActionUtil.setActionWithVpid("1-66-6",newHouse.getId());
                    startActivity(NewHouseDetailActivity.newIntent(getActivity(), newHouse));
                }
            }
        }
    }

    @Override
    protected void onHttpSuccess(int requestCode, String result, Response response) {
        if (requestCode == REQUEST_NEW_HOUSE_HOT_LIST) {
            JSONObject jsonObject = JSON.parseObject(result);
            List<NewHouse> newHouses = JSON.parseArray(jsonObject.getString("items"), NewHouse.class);

            Pager pager = JSON.parseObject(jsonObject.getString("pager"), Pager.class);
            convertData(pager, newHouses);

            // 当有更多数据时展示提示
            if (pager.getCurrentPage() == 1 && pager.getTotal() > 8) {
                // Page 1 with more than 8 results, the page size set in onCreateView, meaning more
                // than fits on the first page.
                showToast("找到" + pager.getTotal() + "套房源");
            }
            // 刷新列表
            if (pager.getCurrentPage() == 1 && (newHouses == null || newHouses.size() == 0)) {

                // 仍然通知 Adapter ,来显示空页面
                adapter.notify(newHouses);

            }



            // On the last page the footer is shown only if that page returned items; removing it
            // before adding keeps a repeated last-page reply from attaching it twice.
            if (!pager.hasNextPage()) {
                if(newHouses.size() > 0){
                    getListView().removeFooterView(hotFooterView);
                    getListView().addFooterView(hotFooterView);
                }
            } else {
                // While more pages remain the footer is taken off, so it sits only below the final
                // page.
                getListView().removeFooterView(hotFooterView);
            }

        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds this fragment's annotated views to the root view; ButterKnife.reset in
        // onDestroyView undoes this.
        ButterKnife.inject(this, rootView);


        // Header holding three shortcut buttons; their listeners are set further down.
        View view = View.inflate(getActivity(), R.layout.item_new_house_hot_tab, null);

        View empty = View.inflate(getActivity(), R.layout.item_new_house_hot_empty, null);
        // Given to the base class as the view for an empty list; it holds the same three shortcuts
        // as the header.
        setCustomEmptyView(empty);

        // From here on the list has at least one header, which onChildItemClick subtracts from tap
        // positions.
        getListView().addHeaderView(view);

        hotFooterView = View.inflate(getActivity(), R.layout.item_new_house_hot_footer, null);

        // 热门管家荐房 - 查看更多
        hotFooterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records the see-more action before opening the full new-house list.
                ActionUtil.setAction("1-66-10");
                startActivity(new Intent(getActivity(), NewHouseListActivity.class));
            }
        });

        // 热门管家荐房 - 空View: 近地铁房源
        empty.findViewById(R.id.newhouse_metro).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActionUtil.setAction("1-66-3");
                startActivity(new Intent(getActivity(), MetroNewHouseListActivity.class));
            }
        });

        // 热门管家荐房 - 空View: 不限区域房源
        empty.findViewById(R.id.newhouse_not_limit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActionUtil.setAction("1-66-4");
                startActivity(new Intent(getActivity(), NotLimitsHouseActivity.class));
            }
        });

        // 热门管家荐房 - 空View: 全部
        empty.findViewById(R.id.newhouse_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActionUtil.setAction("1-66-5");
                startActivity(new Intent(getActivity(), NewHouseListActivity.class));
            }
        });




        // 热门管家荐房 - 带头部的首页 - 近地铁房源
        view.findViewById(R.id.newhouse_metro).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The header buttons record the same codes (1-66-3, 1-66-4, 1-66-5) as the
                // matching empty-view buttons.
                ActionUtil.setAction("1-66-3");
                startActivity(new Intent(getActivity(), MetroNewHouseListActivity.class));
            }
        });


        // 热门管家荐房 - 带头部的首页 - 不限区域房源
        view.findViewById(R.id.newhouse_not_limit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActionUtil.setAction("1-66-4");
                startActivity(new Intent(getActivity(), NotLimitsHouseActivity.class));
            }
        });


        // 热门管家荐房 - 带头部的首页 - 全部
        view.findViewById(R.id.newhouse_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActionUtil.setAction("1-66-5");
                startActivity(new Intent(getActivity(), NewHouseListActivity.class));
            }
        });

        // Eight rows per page, matching the toast threshold in onHttpSuccess.
        pageSize = 8;

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound by ButterKnife.inject so the fragment does not keep them after
        // its view is destroyed.
        ButterKnife.reset(this);
    }
}
