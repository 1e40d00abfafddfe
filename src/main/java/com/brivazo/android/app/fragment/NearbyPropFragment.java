/*
 * Lists properties near one given property, with pull-to-refresh off and footer refresh on.
 * newInstance stores the property id in the arguments; loadData reads it back and asks the
 * property API for nearby listings. onHttpSuccess parses the reply into items and a pager, forces
 * the pager to a single page and hands both to convertData. Item clicks map the list position to
 * listData, skipping header rows, and open the property detail screen.
 */
package com.brivazo.android.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.property.PropDetailActivity;
import com.brivazo.android.app.adapter.PropertyAdapter;
import com.brivazo.android.app.adapter.builder.PropertyViewBuilder;
import com.brivazo.android.app.fragment.base.BaseListFragment;
import com.brivazo.android.app.model.Pager;
import com.brivazo.android.app.model.Property;
import com.brivazo.android.app.net.ApiClient;
import com.brivazo.android.app.utils.ActionUtil;

import java.util.HashMap;
import java.util.List;

import retrofit.client.Response;

/**
 * 附近房源Fragment
 */
public class NearbyPropFragment extends BaseListFragment<Property, PropertyAdapter>
{
    /**
     * Request code passed to getCallBack and checked in onHttpSuccess to pick out the nearby-list
     * reply.
     */
    private static final int REQUEST_LIST = 1;

    /**
     * The id travels in the arguments Bundle under the key propId, which loadData reads back, so
     * the fragment must be created through this method.
     */
    public static NearbyPropFragment newInstance(long propId)
    {
        NearbyPropFragment nearbyPropFragment = new NearbyPropFragment();

        Bundle bundle = new Bundle();
        bundle.putLong("propId", propId);

        nearbyPropFragment.setArguments(bundle);

        return nearbyPropFragment;
    }

    @Override
    protected void initViewAndEvent() {
        layoutEmpty.initView(R.drawable.pic_xfd, "没有找到符合要求的房源");
        setPullRefresh(false);
        setFootRefresh(true);
    }

    @Override
    protected void setListviewAdapter() {
        adapter = new PropertyAdapter(mContext, listData, 0);
    }

    @Override
    protected HashMap<String, String> setParams() {
        // Returns the inherited params unchanged; loadData does not use them.
        return params;
    }

    @Override
    protected void loadData(HashMap<String, String> params) {
        // The id is sent as a decimal string; for example, 42 becomes "42".
        ApiClient.getPropertyApi().getNearbyProp(getArguments().getLong("propId") + "", getCallBack(REQUEST_LIST));
    }

    @Override
    protected boolean onChildItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        return false;
    }

    @Override
    protected void onChildItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Positions count header rows. With one header, position 0 is the header and the method
        // returns, while position 3 maps to listData index 2. Without headers the position is used
        // directly.
        if (position < listData.size() && listData.get(position) != null)
        {
            Property property = null;

            // 来自List Item
            if (getListView().getHeaderViewsCount() > 0
                    && position >= getListView().getHeaderViewsCount())
            {
                property = listData.get(position - getListView().getHeaderViewsCount());
            }
            // 来自HeaderView
            else if (getListView().getHeaderViewsCount() > 0)
            {
                return;
            }
            // 无Header View
            else
            {
                property = listData.get(position);
            }

            ActionUtil.setAction("1-5500003");

            // 启动
            Intent intent = PropDetailActivity.newIntent(mContext, property);
            startActivity(intent);
            // 更新已读状态
            PropertyViewBuilder.setHasRead(view, property);
        }
    }

    @Override
    protected void onHttpSuccess(int requestCode, String result, Response response) {
        if (requestCode == REQUEST_LIST)
        {
            JSONObject jsonObject = JSON.parseObject(result);
            // items and pager arrive as nested JSON values inside the reply, and each is parsed
            // again into its own type.
            List<Property> tmpBrokers = JSON.parseArray(jsonObject.getString("items"), Property.class);
            Pager pager = JSON.parseObject(jsonObject.getString("pager"), Pager.class);
            // 数据不分页，固定为单页
            pager.setLastPage(1);
            // With current page and last page both set to 1, the reply is treated as a single
            // page.
            pager.setCurrentPage(1);

            convertData(pager, tmpBrokers);
        }

    }
}
