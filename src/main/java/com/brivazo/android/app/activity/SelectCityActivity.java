/*
 * Shows the city list fetched from the server, and switches the app's current city only once the
 * tapped city's base data has loaded. onCreate registers on the event bus, requests the cities and
 * wires up the list. onHttpSuccess fills cities and the adapter, and a tap stores the pending city
 * and starts the base-data load. onLocationDbReady then accepts or rejects the switch, so the
 * pending city field is the state shared between the tap and the event handler.
 */
package com.brivazo.android.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brivazo.android.app.BrivazoApp;
import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.base.BaseActivity;
import com.brivazo.android.app.adapter.SelectCityAdapter;
import com.brivazo.android.app.model.City;
import com.brivazo.android.app.model.event.LocationDbReadyEvent;
import com.brivazo.android.app.net.ApiClient;
import com.brivazo.android.app.utils.BaseDataUtil;
import com.brivazo.android.commonutils.common.DevUtil;
import com.brivazo.android.commonutils.common.EventHelper;
import com.squareup.otto.Subscribe;

import java.util.List;

import retrofit.client.Response;

public class SelectCityActivity extends BaseActivity {

    @InjectView(R.id.lv_city)
    ListView lvCity;

    private final static int REQUEST_CITIES = 101;

    List<City> cities;
    SelectCityAdapter selectCityAdapter;
    private City city; // 即将要选中的city，在加载完base数据后，确定是否将currentCity设置为这个

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_city);
        ButterKnife.inject(this);
        EventHelper.getHelper().register(this);// 注册监听
        // The reply is delivered to onHttpSuccess under REQUEST_CITIES.
        ApiClient.getCommonApi().getCities(getCallBack(REQUEST_CITIES));

        selectCityAdapter = new SelectCityAdapter(this, null);
        lvCity.setAdapter(selectCityAdapter);
        lvCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // cities stays null until the list reply arrives; the position is shifted by the
                // header count, so with one header, position 1 maps to cities index 0.
                if (cities != null && position >= lvCity.getHeaderViewsCount() && position - lvCity.getHeaderViewsCount() < cities.size()) {
                    City city = cities.get(position - lvCity.getHeaderViewsCount());
                    // Tapping the city that is already current does nothing.
                    if (city.getId() != BrivazoApp.getInstance().getCurrentCityId()) {
                        // 加载基础数据
                        onCitySelected(city);
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in onCreate so the bus stops delivering events to this
        // activity.
        EventHelper.getHelper().unregister(this);
    }

    /**
     * 当选择了某城市
     *
     * @param city
     */
    private void onCitySelected(City city) {
        // 显示加载动画
        showLoading();
        DevUtil.i("grj", "onCitySelected" + city);
        this.city = city;
        // 初始化 or 更新基础数据
        BaseDataUtil.initBaseInfo(this, city);

    }

    /**
     * Reached through the event bus registration made in onCreate; a failed load, or an event
     * arriving with no pending city, keeps the old city and leaves the screen open.
     */
    @Subscribe
    public void onLocationDbReady(LocationDbReadyEvent event) {
        // 结束
        dismissLoading();

        // 加载失败时提示错误，不切换城市
        if (event.isResultOk && city != null) {
            // 加载数据成功，切换城市
            BrivazoApp.getInstance().setCurrentCity(city);
            // 初始化房屋筛选项
            BrivazoApp.getInstance().getSearchFiltersManager().initData(BrivazoApp.getInstance());
            finish();
        } else {
            showToast("城市切换错误");
        }
    }

    @Override
    protected void onHttpSuccess(int requestCode, String result, Response response) {
        switch (requestCode) {
            case REQUEST_CITIES:
                // Expects an object whose items array holds the cities; the parsed list replaces
                // cities, which the click handler indexes into.
                JSONObject citiesJson = JSON.parseObject(result);
                JSONArray array = citiesJson.getJSONArray("items");


                cities = JSON.parseArray(array.toString(), City.class);

                selectCityAdapter.notify(cities);

                break;

            default:
                break;
        }
    }
}
