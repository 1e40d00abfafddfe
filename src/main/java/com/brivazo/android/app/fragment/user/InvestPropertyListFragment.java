/*
 * Shows the properties the user has visited in person, eight per page, from the visit API's
 * "items" and "pager" fields. A tap maps the row past any header views to its Property, logs an
 * action with the property id and opens the detail screen with a path key extra. onHttpSuccess
 * also has a REQUEST_REMOVE_WISH branch. It removes the row at currentDelPosition, reports
 * emptiness to onContentEmptyListener and switches to view layer 1 when nothing is left.
 */
package com.brivazo.android.app.fragment.user;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.property.PropDetailActivity;
import com.brivazo.android.app.adapter.PropertyAdapter;
import com.brivazo.android.app.fragment.base.BaseListFragment;
import com.brivazo.android.app.manager.OnContentEmptyListener;
import com.brivazo.android.app.model.Pager;
import com.brivazo.android.app.model.Property;
import com.brivazo.android.app.net.ApiClient;
import com.brivazo.android.app.utils.ActionUtil;

import java.util.HashMap;
import java.util.List;

import retrofit.client.Response;

/**
 * 实地看过的房源
 *
 */
public class InvestPropertyListFragment extends BaseListFragment<Property, PropertyAdapter> {

    public static final int REQUEST_LIST = 1;
    public static final int REQUEST_REMOVE_WISH = 2;
    private OnContentEmptyListener onContentEmptyListener;
    /**
     * A value of -1 means no row is pending removal, and the REQUEST_REMOVE_WISH branch then does
     * nothing.
     */
    private int currentDelPosition = -1;

    /**
     * 初始化视图和事件
     */
    @Override
    protected void initViewAndEvent() {
        layoutEmpty.initView(R.drawable.pic_schedule, "还没有实地看过房哦~", "", null);
        setPullRefresh(false);
        setFootRefresh(true);
    }

    /**
     * 设置适配器
     */
    @Override
    protected void setListviewAdapter() {
        // Adapter over the shared listData, so removing from listData and calling notify updates
        // the rows.
        adapter = new PropertyAdapter(mContext, listData, 0);
    }

    /**
     * 设置接口请求的参数信息
     */
    @Override
    protected HashMap<String, String> setParams() {

        // The local page size and the per_page request key are both 8, which keeps the base class
        // paging in step with the server.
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

        // Positions include header views. Example: with 1 header and 5 items, positions 1–5 map to
        // indexes 0–4, while position 0 and anything past 5 are ignored.
        if (position >= getListView().getHeaderViewsCount() && position - getListView().getHeaderViewsCount() < listData.size()) {

            Property property = listData.get(position - getListView().getHeaderViewsCount());
            if (property != null) {
                // Logs the action code together with this property's id.
                ActionUtil.setActionWithVpid("1-4500003", property.getId());
                Intent intent = PropDetailActivity.newIntent(getActivity(), property);
                intent.putExtra("extra_path_key", "LJ-0031");
                startActivity(intent);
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
        ApiClient.getVisitApi().getVisitnventories(params, getCallBack(REQUEST_LIST));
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

            List<Property> scoreDetails = JSON.parseArray(jsonObject.getJSONArray("items").toString(), Property.class);
            Pager pager = JSON.parseObject(jsonObject.getJSONObject("pager").toString(), Pager.class);

            convertData(pager, scoreDetails);
        } else if (requestCode == REQUEST_REMOVE_WISH) {
            if (currentDelPosition != -1) {

                // The row is removed before the adapter is notified. The listener then receives
                // true only when the list has become empty.
                listData.remove(currentDelPosition);
                adapter.notify(listData);
                if (onContentEmptyListener != null) {
                    onContentEmptyListener.onContentEmpty(listData.size() == 0);
                }

                if (listData.size() == 0) {
                    showViewLayer(1);
                }
            }
        }

    }

}
