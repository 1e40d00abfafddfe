/*
 * Shows the user's wish list of saved listings, where each item holds either a resale inventory or
 * a new-house project, paged through the base list fragment with load-more only. loadData sends
 * the page parameters, adding city_id when the city argument is non-zero, and onHttpSuccess
 * branches on the request code. REQUEST_LIST parses the items and pager into convertData, while
 * REQUEST_REMOVE_WISH drops the row recorded in currentDelPosition. A long press asks for
 * confirmation and then sends the remove call; a tap either hands the item to the
 * OnItemSelectListener or opens a detail screen.
 */
package com.brivazo.android.app.fragment.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.afollestad.materialdialogs.MaterialDialog;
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

/**
 * 心愿单房源列表
 */
public class WishedPropertyListFragment extends BaseListFragment<MultTypeProperty, MultTypePropertyAdapter> {
    /**
     * Request codes given to getCallBack so that onHttpSuccess can tell a page load from a
     * removal.
     */
    public static final int REQUEST_LIST = 1;
    public static final int REQUEST_REMOVE_WISH = 2;

    // 数据
    private int currentDelPosition = -1;                       // 表示删除选择的位置

    // 参数列表
    private static final String ARGUMENT_CITY_ID = "ARGUMENT_CITY_ID";      // 城市 Id

    // 回调监听
    private OnItemSelectListener onItemSelectListener;      // 心愿单房源选择回调
    /**
     * Told after each removal whether the list is now empty.
     */
    private OnContentEmptyListener onContentEmptyListener;  //是否有数据

    /**
     * @param cityId    城市Id
     * @return
     */
    public static WishedPropertyListFragment newInstance(long cityId) {
        // The city id travels in the arguments Bundle rather than a field, so loadData reads it
        // back from getArguments().
        WishedPropertyListFragment fragment = new WishedPropertyListFragment();
        Bundle args = new Bundle();
        args.putLong(ARGUMENT_CITY_ID, cityId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 选择房源回调
     *
     * @param onItemSelectListener
     */
    public void setOnItemSelectListener(OnItemSelectListener onItemSelectListener) {
        this.onItemSelectListener = onItemSelectListener;
    }

    /**
     * Sets up the empty layout, disables pull-to-refresh and keeps footer load-more, so later
     * pages are only added at the bottom.
     */
    @Override
    protected void initViewAndEvent() {
        // 设置空布局
        layoutEmpty.initView(R.drawable.pic_favorite, "还没有收藏过房哦~", "", null);
        // 设置整个Fragment是否允许下拉刷新
        setPullRefresh(false);
        // 设置整个Fragment是否允许上拉加载
        setFootRefresh(true);
    }

    @Override
    protected void setListviewAdapter() {
        // The adapter shares listData, so removing an entry from listData and notifying the
        // adapter updates the visible rows.
        adapter = new MultTypePropertyAdapter(mContext, listData, 0);
    }

    @Override
    protected HashMap<String, String> setParams() {
        // Returns the inherited params unchanged; this list adds no fixed parameters of its own.
        return this.params;
    }

    /**
     * 长按事件 删除收藏
     *
     * @param parent
     * @param view
     * @param pos
     * @param id
     * @return
     */
    @Override
    protected boolean onChildItemLongClick(AdapterView<?> parent, View view, int pos, long id) {
        // ListView positions count header views, so they are subtracted to index listData; with
        // one header, pos 3 maps to index 2, and pos 0 (the header) gives -1 and returns false.
        final int position = pos - getListView().getHeaderViewsCount();
        if (position < 0 || position >= listData.size()) {
            return false;
        }
        final MultTypeProperty multTypeProperty = listData.get(position);
        // Nothing is sent to the server until the positive button is pressed.
        new MaterialDialog.Builder(mContext)
                .content("不再考虑这套房了吗？")
                .positiveText("确定")
                .negativeText("取消").callback(new MaterialDialog.ButtonCallback() {
            @Override
            public void onPositive(MaterialDialog dialog) {
                showLoading();
                ActionUtil.setAction("1-720005");
                // Inventory is checked first: a resale item is removed through the property API by
                // its id and aid, otherwise the new-house API is called with "0" and the house id.
                if (multTypeProperty.getInventory() != null) {
                    ApiClient.getPropertyApi().removeWish(multTypeProperty.getInventory().getId()   + "", multTypeProperty.getInventory().getAid()   + "", getCallBack(REQUEST_REMOVE_WISH));
                } else if (multTypeProperty.getHouse() != null) {
                    ApiClient.getNewHouseApi().removeWish("0", multTypeProperty.getHouse().getId() + "", getCallBack(REQUEST_REMOVE_WISH));
                }
                // Stored so that the REQUEST_REMOVE_WISH success branch knows which row to remove.
                currentDelPosition = position;
            }
        }).show();

        // Reports the long press as handled.
        return true;
    }

    @Override
    protected void onChildItemClick(AdapterView<?> parent, View view, int pos, long id) {
        // Applies the same header offset as the long press; taps on headers or past the end of
        // listData are ignored.
        if (pos >= getListView().getHeaderViewsCount() && pos - getListView().getHeaderViewsCount() < listData.size()) {
            MultTypeProperty multTypeProperty = listData.get(pos - getListView().getHeaderViewsCount());
            if (multTypeProperty != null) {
                ActionUtil.setAction("1-720004");

                // 优先交给回调监听处理
                if (onItemSelectListener != null) {
                    // This action is recorded only when a listener takes the selection, in
                    // addition to the one recorded for every valid tap.
                    ActionUtil.setAction("1-4400003");
                    // Inventory is preferred over house here too, matching the removal order.
                    if (multTypeProperty.getInventory() != null) {
                        onItemSelectListener.onPropertySelectListener(multTypeProperty.getInventory());
                    } else if (multTypeProperty.getHouse() != null) {
                        onItemSelectListener.onNewHouseSelectListener(multTypeProperty.getHouse());
                    }
                } else {
                    if (multTypeProperty.getInventory() != null) {
                        // The detail screen receives the item plus a fixed path extra.
                        Intent intent = PropDetailActivity.newIntent(this.getActivity(), multTypeProperty.getInventory());
                        intent.putExtra("extra_path_key", "LJ-0015");
                        startActivity(intent);
                    } else if (multTypeProperty.getHouse() != null) {
                        startActivity(NewHouseDetailActivity.newIntent(this.getActivity(), multTypeProperty.getHouse()));
                    }
                }
            }
        }
    }

    @Override
    protected void loadData(HashMap params) {
        // The city filter is added only when arguments exist and the city id is non-zero.
        if (getArguments() != null) {
            if (getArguments().getLong(ARGUMENT_CITY_ID) != 0) {
                params.put("city_id", getArguments().getLong(ARGUMENT_CITY_ID));
            }
        }
        // The params map also carries whatever paging keys the base class has put in it.
        ApiClient.getUserApi().getLikeInventoryList(params, getCallBack(REQUEST_LIST));
    }

    @Override
    protected void onHttpSuccess(int requestCode, String result, Response response) {
        if (requestCode == REQUEST_LIST) {
            // The response body must contain an "items" array and a "pager" object.
            JSONObject jsonObject = JSON.parseObject(result);
            List<MultTypeProperty> scoreDetails = JSON.parseArray(jsonObject.getJSONArray("items").toString(), MultTypeProperty.class);
            Pager pager = JSON.parseObject(jsonObject.getJSONObject("pager").toString(), Pager.class);
            // The parsed page and pager go to the base class, which manages listData and paging.
            convertData(pager, scoreDetails);
        } else if (requestCode == REQUEST_REMOVE_WISH) {
            if (currentDelPosition != -1) {
                // Removal is by int index, so it deletes the confirmed row rather than searching
                // for an equal object.
                listData.remove(currentDelPosition);
                adapter.notify(listData);
                if (onContentEmptyListener != null) {
                    // Receives true once the last row has been removed.
                    onContentEmptyListener.onContentEmpty(listData.size() == 0);
                }
                if (listData.size() == 0) {
                    // 显示空布局
                    showViewLayer(1);
                }
            }
        }
    }

    /**
     * 心愿单选择回调
     */
    public interface OnItemSelectListener {
        /**
         * 选择 房源
         *
         * @param property
         */
        void onPropertySelectListener(Property property);

        /**
         * 选择 新房
         *
         * @param newHouse
         */
        void onNewHouseSelectListener(NewHouse newHouse);
    }
}
