/*
 * Shows a paged list of recommended properties from the newland API and opens a property's detail
 * screen when its row is tapped. setParams returns the inherited params map unchanged, and
 * loadData sends that map to getRecommendProp with a callback tagged REQUEST_LIST. onHttpSuccess
 * parses that reply's items and pager and passes both to convertData.
 */
package com.brivazo.android.app.fragment.newland;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.property.PropDetailActivity;
import com.brivazo.android.app.adapter.PropertyAdapter;
import com.brivazo.android.app.fragment.base.BaseListFragment;
import com.brivazo.android.app.model.Pager;
import com.brivazo.android.app.model.Property;
import com.brivazo.android.app.net.ApiClient;

import java.util.HashMap;
import java.util.List;

import retrofit.client.Response;

public class RecommendPropListFragment extends BaseListFragment<Property, PropertyAdapter> {
    public static final int REQUEST_LIST = 1;
    public static final int REQUEST_DELETE = 2;

    @Override
    protected void initViewAndEvent() {
        layoutEmpty.initView(R.drawable.pic_xfd, "还没有推荐的房源");
        // Only the list footer can load more; pull-to-refresh is turned off.
        this.setPullRefresh(false);
        this.setFootRefresh(true);
    }

    @Override
    protected void setListviewAdapter() {
        adapter = new PropertyAdapter(mContext, listData, 0);
    }

    @Override
    protected HashMap<String, String> setParams() {
        // Adds no keys of its own, so the request carries only what params already holds.
        return params;
    }

    @Override
    protected boolean onChildItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Long presses start no action here; true goes back to the base class as the result.
        return true;
    }

    @Override
    protected void onChildItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A position equal to or past listData.size(), such as an extra row after the data, or a
        // null entry is ignored.
        if (position < listData.size() && listData.get(position) != null) {
            Property property = listData.get(position);
            Intent intent = PropDetailActivity.newIntent(mContext, property);
            startActivity(intent);
        }
    }

    @Override
    protected void loadData(HashMap params) {
        ApiClient.getNewlandApi().getRecommendProp(params, this.getCallBack(REQUEST_LIST));
    }

    @Override
    protected void onHttpSuccess(int requestCode, String result, Response response) {
        // Only REQUEST_LIST replies are handled; any other code returns without effect.
        if (requestCode == REQUEST_LIST) {
            JSONObject jsonObject = JSON.parseObject(result);
            // The "items" array and "pager" object are read back as JSON strings and parsed again
            // into typed objects.
            List<Property> tmpBrokers = JSON.parseArray(jsonObject.getString("items"), Property.class);

            Pager pager = JSON.parseObject(jsonObject.getString("pager"), Pager.class);

            this.convertData(pager, tmpBrokers);
        }
    }
}
