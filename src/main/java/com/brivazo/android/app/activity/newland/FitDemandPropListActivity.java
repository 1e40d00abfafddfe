/*
 * Lists properties recommended for the user's demand. onCreate wraps the layout in a DynamicBox
 * whose click retries the request, binds the list, sends the request, and sets up the adapter. It
 * also adds a header and a footer that opens PropDemandActivity with the current demand. The
 * response arrives in onHttpSuccess, which replaces properties and pushes the new list to the
 * adapter. Item clicks then read from that same list. Opening the page also clears the stored
 * new-match flag and posts an event saying there are none.
 */
package com.brivazo.android.app.activity.newland;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.brivazo.android.app.BrivazoApp;
import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.base.BaseActivity;
import com.brivazo.android.app.activity.property.PropDetailActivity;
import com.brivazo.android.app.adapter.PropertyAdapter;
import com.brivazo.android.app.model.PropDemand;
import com.brivazo.android.app.model.Property;
import com.brivazo.android.app.model.event.HasNewPropEvent;
import com.brivazo.android.app.net.ApiClient;
import com.brivazo.android.app.utils.SPUserUtil;
import com.brivazo.android.commonutils.common.EventHelper;
import com.brivazo.android.libs.widget.DynamicBox;

import java.util.HashMap;
import java.util.List;

import retrofit.client.Response;

/**
 * 匹配房源列表页
 */
public class FitDemandPropListActivity extends BaseActivity {


    /**
     * Request code handed to getCallBack; onHttpSuccess here does not check it.
     */
    public static final int REQUEST_FIT_DEMAND_PROP_LIST = 101;

    @InjectView(R.id.lv_prop)
    ListView lvProp;

    List<Property> properties;

    PropertyAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The click listener reruns the request, which shows the loading layout again.
        this.dynamicBox = new DynamicBox(this, R.layout.activity_fit_demand_prop_list);
        this.dynamicBox.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestFitDemandPropList();
            }
        });
        ButterKnife.inject(this);
        requestFitDemandPropList();
        initView();

        // Clears the saved flag and broadcasts HasNewPropEvent(false, 0) so subscribers learn
        // there are no new matches.
        SPUserUtil.getInstance(BrivazoApp.getInstance()).putBoolean("SP_HAS_NEW_FIT_PROP", false);
        EventHelper.getHelper().post(new HasNewPropEvent(false, 0)); //清除新房源
    }

    private void initView() {
        adapter = new PropertyAdapter(this, properties, 1);
        lvProp.setAdapter(adapter);
        lvProp.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions count header views first. With the one header added below,
                // position 1 maps to properties.get(0), and clicks on the header itself are
                // ignored.
                if (position >= lvProp.getHeaderViewsCount()) {
                    Intent intent = PropDetailActivity.newIntent(FitDemandPropListActivity.this, properties.get(position - lvProp.getHeaderViewsCount()));
                    intent.putExtra("extra_path_key", "LJ-0020");
                    startActivity(intent);
                }
            }
        });

        View footerView = View.inflate(this, R.layout.footer_complete_demand, null);
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(PropDemandActivity.newIntent(FitDemandPropListActivity.this, PropDemand.getCurrentDemand()));
            }
        });

        lvProp.addHeaderView(View.inflate(this, R.layout.header_fit_demand_prop_list, null));
        lvProp.addFooterView(footerView);
    }

    private void requestFitDemandPropList() {
        dynamicBox.showLoadingLayout();
        ApiClient.getNewlandApi().getUserRecommendProp(new HashMap<String, String>(), getCallBack(REQUEST_FIT_DEMAND_PROP_LIST));
    }

    @Override
    protected void onHttpSuccess(int requestCode, String result, retrofit.client.Response response) {
        super.onHttpSuccess(requestCode, result, response);
        // An empty body leaves the current list as it is. Otherwise the items array is parsed, so
        // {"items":[a,b]} gives two Property objects. The field is replaced, so item clicks index
        // the new data.
        if (!TextUtils.isEmpty(result)) {
            properties = JSON.parseArray(JSON.parseObject(result).getJSONArray("items").toJSONString(), Property.class);
            adapter.notify(properties);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


}
