/*
 * Lists brokers near a given location in a paged list. The location comes from the fragment
 * arguments; setParams adds it as "lat" and "lng" strings when present, and loadData sends the
 * params to the nearby-brokers endpoint. onHttpSuccess parses the "brokers" array and the "pager"
 * object and passes both to convertData. Tapping a row opens the broker info screen for that
 * broker's id.
 */
package com.brivazo.android.app.fragment.user;

import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.property.BrokerInfoActivity;
import com.brivazo.android.app.adapter.BrokerAdapter;
import com.brivazo.android.app.fragment.base.BaseListFragment;
import com.brivazo.android.app.model.Broker;
import com.brivazo.android.app.model.LatLng;
import com.brivazo.android.app.model.Pager;
import com.brivazo.android.app.net.ApiClient;
import com.brivazo.android.app.utils.ActionUtil;

import java.util.HashMap;
import java.util.List;

import retrofit.client.Response;

public class NearByBrokerActivityFragment extends BaseListFragment<Broker, BrokerAdapter> {

    public static final int REQUEST_LIST = 1;
    public static final String EXTRA_LOCATION = "extra_location";
    private LatLng location;

    @Override
    protected void initViewAndEvent() {
        if (getArguments() != null) {
            // getParcelable returns null when the key is missing; setParams then leaves the
            // coordinates out of the request.
            location = getArguments().getParcelable(EXTRA_LOCATION);
        }
        layoutEmpty.initView(R.drawable.pic_man, "您附近没有经纪人");
		this.setPullRefresh(false);
		this.setFootRefresh(true);
    }

    @Override
    protected void setListviewAdapter() {
        adapter = new BrokerAdapter(mContext, listData);
    }

    @Override
    protected HashMap<String, String> setParams() {
        // Without a location, the params map goes out with only whatever it already holds.
        if (location != null) {
            // Concatenating with "" turns each coordinate into its string form, because the params
            // map only holds strings.
            params.put("lat", location.getLat() + "");
            params.put("lng", location.getLng() + "");
        }
        return params;
    }

    @Override
    protected void loadData(HashMap<String, String> params) {
        ApiClient.getUserApi().getNearByBrokers(params, getCallBack(REQUEST_LIST));
    }

    @Override
    protected boolean onChildItemLongClick(AdapterView<?> parent, View view, int position, long id) {
       return false;
    }

    @Override
    protected void onChildItemClick(AdapterView<?> parent, View view, int position, long id) {
        ActionUtil.setAction("1-260004");
        if (position < listData.size() && listData.get(position) != null) {
            // Only the broker's id is handed to the next screen, not the whole Broker object.
            startActivity(BrokerInfoActivity.newIntent(mContext, listData.get(position).getId()));
        }
    }

    @Override
    protected void onHttpSuccess(int requestCode, String result, Response response) {
        if (requestCode == REQUEST_LIST) {
            JSONObject jsonObject = JSON.parseObject(result);
            // The reply's list key here is "brokers", not the "inventories" key used by the
            // property lists.
            List<Broker> temps = JSON.parseArray(jsonObject.getJSONArray("brokers").toString(), Broker.class);
            Pager pager = JSON.parseObject(jsonObject.getJSONObject("pager").toString(), Pager.class);
            convertData(pager, temps);
        }
    }
}
