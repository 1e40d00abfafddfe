/*
 * Lists recently browsed properties of mixed type from the user API's history endpoint, eight per
 * page. Each item carries either an inventory Property or a NewHouse. The two factories store a
 * city id or a user id in the arguments, and loadData adds whichever is non-zero as a filter. A
 * tap maps the row past header views to its item. If an OnItemSelectListener is set, the item is
 * handed to it; otherwise the matching detail screen opens. In both cases the inventory is checked
 * before the house.
 */
package com.brivazo.android.app.fragment.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.newhouse.NewHouseDetailActivity;
import com.brivazo.android.app.activity.property.PropDetailActivity;
import com.brivazo.android.app.adapter.MultTypePropertyAdapter;
import com.brivazo.android.app.fragment.base.BaseListFragment;
import com.brivazo.android.app.manager.OnContentEmptyListener;
import com.brivazo.android.app.model.MultTypeProperty;
import com.brivazo.android.app.model.NewHouse;
import com.brivazo.android.app.model.Pager;
import com.brivazo.android.app.model.Property;
import com.brivazo.android.app.net.ApiClient;
import com.brivazo.android.app.utils.ActionUtil;

import java.util.HashMap;
import java.util.List;

import retrofit.client.Response;

public class SkimPropertyListFragment extends BaseListFragment<MultTypeProperty, MultTypePropertyAdapter> {


    /**
     * When set, taps report the chosen item to the host instead of navigating.
     */
    private OnItemSelectListener onItemSelectListener;
    /**
     * Argument keys; a missing key or a zero value is treated as no filter.
     */
    private final static String ARGUMENT_CITY_ID = "ARGUMENT_CITY_ID";
    private static final String ARGUMENT_USER_ID = "ARGUMENT_USER_ID";
    public static final int REQUEST_LIST = 1;
    private OnContentEmptyListener onContentEmptyListener;
    private int currentDelPosition = -1;

    /**
     * Stores only the city id, so loadData reads the user id as 0 and sends no user_id.
     */
    public static SkimPropertyListFragment newInstance(long cityId) {

        SkimPropertyListFragment fragment = new SkimPropertyListFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(ARGUMENT_CITY_ID, cityId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Stores only the user id, so no city_id filter is sent.
     */
    public static SkimPropertyListFragment newInstanceUserID(long userID) {

        SkimPropertyListFragment fragment = new SkimPropertyListFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(ARGUMENT_USER_ID, userID);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Passing null restores the default behaviour of opening detail screens.
     */
    public void setOnItemSelectListener(OnItemSelectListener l) {
        onItemSelectListener = l;
    }

    /**
     * 初始化视图和事件
     */
    @Override
    protected void initViewAndEvent() {
        layoutEmpty.initView(R.drawable.pic_browse, "还没有浏览过房哦~", "", null);
        setPullRefresh(false);
        setFootRefresh(true);
    }

    /**
     * 设置适配器
     */
    @Override
    protected void setListviewAdapter() {
        // The third argument, 0, is passed to the adapter as given.
        MultTypePropertyAdapter m = new MultTypePropertyAdapter(mContext, listData, 0);
        adapter = m;
    }

    /**
     * 设置接口请求的参数信息
     */
    @Override
    protected HashMap<String, String> setParams() {

        // The page size and per_page are both 8, so the base paging matches what the server
        // returns per page.
        pageSize = 8;
        params.put("per_page", "8");
        return params;
    }

    /**
     * Item 长按点击事件监听通知子类
     *
     * @param parent
     * @param view
     * @param position
     * @param id
     */
    @Override
    protected boolean onChildItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        return false;
    }

    /**
     * Item 点击事件监听通知子类
     *
     * @param parent
     * @param view
     * @param position
     * @param id
     */
    @Override
    protected void onChildItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Subtracts the header count. Example: with 2 headers, position 2 is index 0; header rows
        // and rows past the data are ignored.
        if (position >= getListView().getHeaderViewsCount() && position - getListView().getHeaderViewsCount() < listData.size()) {
            MultTypeProperty multTypeProperty = listData.get(position - getListView().getHeaderViewsCount());
            if (multTypeProperty != null) {
                // This code is logged for every valid tap. Selection mode also logs a second code.
                ActionUtil.setAction("1-720004");

                if (onItemSelectListener != null) {
                    ActionUtil.setAction("1-4400004");

                    // The inventory takes priority when both are present; an item with neither
                    // does nothing.
                    if (multTypeProperty.getInventory() != null) {
                        onItemSelectListener.onPropertySelectListener(multTypeProperty.getInventory());
                    } else if (multTypeProperty.getHouse() != null) {
                        onItemSelectListener.onNewHouseSelectListener(multTypeProperty.getHouse());
                    }

                } else {

                    // Navigation mode: inventory opens the property detail with a path key extra,
                    // and a new house opens its own detail screen.
                    if (multTypeProperty.getInventory() != null) {
                        Intent intent = PropDetailActivity.newIntent(getActivity(), multTypeProperty.getInventory());
                        intent.putExtra("extra_path_key", "LJ-0015");
                        startActivity(intent);
                    } else if (multTypeProperty.getHouse() != null) {
                        Intent intent = NewHouseDetailActivity.newIntent(getActivity(), multTypeProperty.getHouse());
                        startActivity(intent);
                    }
                }
            }
        }
    }

    /**
     * 加载数据
     *
     * @param params
     */
    @Override
    protected void loadData(HashMap params) {

        // Bundle.getLong returns 0 for a missing key, which is why zero means absent. Example:
        // newInstance(5) adds city_id = 5 and no user_id.
        if (getArguments() != null && getArguments().getLong(ARGUMENT_CITY_ID) != 0) {
            // The raw HashMap stores the long as is, not as a string.
            params.put("city_id", getArguments().getLong(ARGUMENT_CITY_ID));
        }

        if (getArguments() != null && getArguments().getLong(ARGUMENT_USER_ID) != 0) {
            params.put("user_id", getArguments().getLong(ARGUMENT_USER_ID));
        }

        ApiClient.getUserApi().getHistoryPropList(params, getCallBack(REQUEST_LIST));
    }

    /**
     * Http 请求成功回调监听，带 requestCode,
     *
     * @param requestCode
     */
    @Override
    protected void onHttpSuccess(int requestCode, String result, Response response) {
        if (requestCode == REQUEST_LIST) {
            JSONObject jsonObject = JSON.parseObject(result);

            // Each item is parsed into MultTypeProperty, whose inventory or house field decides
            // how a tap is routed.
            List<MultTypeProperty> scoreDetails = JSON.parseArray(jsonObject.getJSONArray("items").toString(), MultTypeProperty.class);
            Pager pager = JSON.parseObject(jsonObject.getJSONObject("pager").toString(), Pager.class);

            convertData(pager, scoreDetails);
        }
    }

    /**
     * Implemented by the host to receive the tapped item instead of opening a detail screen. Only
     * one of the two methods is called per tap.
     */
    public interface OnItemSelectListener {

        void onPropertySelectListener(Property property);

        void onNewHouseSelectListener(NewHouse newHouse);
    }

}
