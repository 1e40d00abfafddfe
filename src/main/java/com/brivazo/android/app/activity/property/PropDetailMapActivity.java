/*
 * Shows a property's location on an AMap 2D map and lets the user browse nearby points of interest
 * by category. The launching intent carries a Community or a NewHouse, and optionally a POI type;
 * onCreate reads them, initMapView builds the map and the central location marker, and initView
 * fills in the title and address and wires up the category radio group. Once the map has loaded,
 * onMapLoaded centres the camera and checks one radio button, which fires requestPoi. Search
 * results are cached per icon resource id in poiResultMap and drawn as markers held in poiMarkers,
 * and onMarkerClick swaps icons and shows the clicked POI's name and distance.
 */
package com.brivazo.android.app.activity.property;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.base.BaseActivity;
import com.brivazo.android.app.model.Community;
import com.brivazo.android.app.model.NewHouse;
import com.brivazo.android.app.utils.ActionUtil;
import com.brivazo.android.app.utils.MapUtil;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 房产详情介绍 - 地图页面
 */
public class PropDetailMapActivity extends BaseActivity
        implements AMap.OnMapLoadedListener, AMap.OnCameraChangeListener, AMap.OnMarkerClickListener {

    /**
     * Exactly one of these keys is set by each newIntent variant; if neither extra is present,
     * onCreate shows a toast and finishes.
     */
    public static final String EXTRA_COMMUNITY = "EXTRA_COMMUNITY";
    public static final String EXTRA_NEWHOUSE = "EXTRA_NEWHOUSE";

    /**
     * Private, so only the three-argument newIntent sets it. onMapLoaded reads it and defaults to
     * POI_TYPE_SCHOOL.
     */
    private static final String EXTRA_POI_TYPE = "EXTRA_POI_TYPE";

    /**
     * Each POI_TYPE_* value maps to one radio button in onMapLoaded. POI_TYPE_NULL (-1) matches no
     * case, so no category is checked and no search starts.
     */
    public static final int POI_TYPE_SCHOOL = 0;
    public static final int POI_TYPE_TRAFFIC = 1;
    public static final int POI_TYPE_HOSPITAL = 2;
    public static final int POI_TYPE_SHOP = 3;
    public static final int POI_TYPE_FOOD = 4;
    public static final int POI_TYPE_NULL = -1;

    @InjectView(R.id.v_line)
    View vLine;

    @InjectView(R.id.tv_map_school)
    RadioButton tvMapSchool;

    @InjectView(R.id.tv_map_traffic)
    RadioButton tvMapTraffic;

    @InjectView(R.id.tv_map_hospital)
    RadioButton tvMapHospital;

    @InjectView(R.id.tv_map_shop)
    RadioButton tvMapShop;

    @InjectView(R.id.tv_map_food)
    RadioButton tvMapFood;

    @InjectView(R.id.rg_map)
    RadioGroup rgMap;

    @InjectView(R.id.tv_map_title)
    TextView tvMapTitle;

    @InjectView(R.id.tv_map_desc)
    TextView tvMapDesc;

    @InjectView(R.id.layout_map_desc)
    RelativeLayout layoutMapDesc;

    @InjectView(R.id.tv_comm_address)
    TextView tv_comm_address;

    @InjectView(R.id.map)
    MapView mapView;

    // 保存POI marker的列表
    List<Marker> poiMarkers = new LinkedList<>();
    // 根据不同的poiIconResId保存对应的请求结果
    Map<Integer, PoiResult> poiResultMap = new HashMap<>();

    /**
     * aMap stays null when the coordinates are missing, because initMapView fetches it only in its
     * else branch. latlng is the property position: it is the camera target, the POI search centre
     * and the origin for distances.
     */
    private AMap aMap = null;
    private LatLng latlng = null;
    private Community community = null;
    private NewHouse newHouse = null;

    // 记录最开始的定位成功的第一个marker Id，默认点击该marker不对地图POI选项做处理
    private String initPositionMarkerId;

    // 记录上一次点击的marker
    Marker lastClickedMarker = null;

    // 当前选中类别对应的poiIconResId
    private int currentPoiIconResId = -1;

    public static Intent newIntent(Context packageContext, Community community) {
        Intent intent = new Intent(packageContext, PropDetailMapActivity.class);
        intent.putExtra(EXTRA_COMMUNITY, community);

        return intent;
    }

    public static Intent newIntent(Context packageContext, NewHouse newHouse) {
        Intent intent = new Intent(packageContext, PropDetailMapActivity.class);
        intent.putExtra(EXTRA_NEWHOUSE, newHouse);

        return intent;
    }

    /**
     * poiType is expected to be one of the POI_TYPE_* constants; any other value leaves every
     * category unchecked.
     */
    public static Intent newIntent(Context packageContext, NewHouse newHouse, int poiType) {
        Intent intent = new Intent(packageContext, PropDetailMapActivity.class);
        intent.putExtra(EXTRA_NEWHOUSE, newHouse);
        intent.putExtra(EXTRA_POI_TYPE, poiType);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_prop_detail_map);

        // View Injection with Butterknife
        ButterKnife.inject(this);

        // The MapView needs onCreate with the saved state before getMap is used in initMapView;
        // the other lifecycle callbacks below forward to it the same way.
        mapView.onCreate(savedInstanceState);// 此方法必须重写

        this.community = getIntent().getParcelableExtra(EXTRA_COMMUNITY);
        this.newHouse = getIntent().getParcelableExtra(EXTRA_NEWHOUSE);

        // finish() does not return from onCreate, so initMapView and initView still run. With both
        // models null, latlng stays null and initMapView hides the map.
        if (this.community == null && this.newHouse == null) {
            this.showToast("该位置信息有误……");
            this.finish();
        }

        initMapView();
        initView();

        ActionUtil.setActionWithBp("1-220001", getBeforePageId());
    }

    /**
     * If both models are present, the NewHouse title and address win because they are applied
     * second.
     */
    private void initView() {
        if (community != null) {
            getSupportActionBar().setTitle(community.getName());
            this.tv_comm_address.setText("地址：" + community.getAddress());
        }
        if (newHouse != null) {
            getSupportActionBar().setTitle(newHouse.getTitle());
            this.tv_comm_address.setText("地址：" + newHouse.getAddress());
        }

        this.rgMap.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // requestPoi destroys the previous category's markers. Clearing this stops the
                // next click from restoring an icon on a destroyed marker, and from treating it as
                // a repeat click.
                lastClickedMarker = null;

                // The panel described a POI from the old category, whose marker is about to be
                // removed.
                layoutMapDesc.setVisibility(View.GONE);

                // The drawable id passed to requestPoi is both the marker icon and the cache key
                // in poiResultMap.
                switch (checkedId) {
                    case R.id.tv_map_school:
                        ActionUtil.setAction("1-220005");
                        requestPoi(MapUtil.getSchoolCategoryStr(), R.drawable.icon_map_schoolmap);
                        break;

                    case R.id.tv_map_traffic:
                        ActionUtil.setAction("1-220006");
                        requestPoi(MapUtil.getTrafficCategoryStr(), R.drawable.icon_map_trafficmap);
                        break;

                    case R.id.tv_map_hospital:
                        ActionUtil.setAction("1-220007");
                        requestPoi(MapUtil.getHospitalCategoryStr(), R.drawable.icon_map_hospitalmap);
                        break;

                    case R.id.tv_map_shop:
                        ActionUtil.setAction("1-220008");
                        requestPoi(MapUtil.getShopCategoryStr(), R.drawable.icon_map_shopmap);
                        break;

                    case R.id.tv_map_food:
                        ActionUtil.setAction("1-220009");
                        requestPoi(MapUtil.getFoodCategoryStr(), R.drawable.icon_map_foodmap);
                        break;
                }
            }
        });
    }

    /**
     * 初始化地图控件
     */
    private void initMapView() {
        // When both models exist, the NewHouse coordinates overwrite the Community ones.
        if (this.community != null) {
            this.latlng = new LatLng(this.community.getLat(), this.community.getLng());
        }

        if (this.newHouse != null) {
            this.latlng = new LatLng(this.newHouse.getLat(), this.newHouse.getLng());
        }

        // A position of exactly (0, 0) counts as a missing coordinate. In that case no map
        // listeners are registered, so onMapLoaded never runs and no category is selected.
        if (this.latlng == null || (this.latlng.latitude == 0 && this.latlng.longitude == 0)) {
            this.showToast("坐标信息不存在，地图不能显示");
            this.mapView.setVisibility(View.GONE);
        } else {
            if (aMap == null) {
                this.mapView.setVisibility(View.VISIBLE);
                aMap = mapView.getMap();
                aMap.setOnMapLoadedListener(this);// 设置amap加载成功事件监听器
                aMap.setOnMarkerClickListener(this);// 设置点击marker事件监听器
                aMap.setOnCameraChangeListener(this);// 对amap添加移动地图事件监听器

                // UI 控制
                UiSettings mUiSettings = aMap.getUiSettings();
                mUiSettings.setScaleControlsEnabled(true);// 控制比例尺控件是否显示
                mUiSettings.setZoomControlsEnabled(true);// 控制默认缩放按钮是否显示
                mUiSettings.setAllGesturesEnabled(true); // 是否支持所有手势
                mUiSettings.setZoomGesturesEnabled(true);// 控制是否允许通过手势修改缩放比例


                // The central marker; its id is stored so onMarkerClick can ignore clicks on it.
                Marker marker = aMap.addMarker(new MarkerOptions().
                        position(this.latlng)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_location_map)));

                // 记录最开始的的地图定位Marker
                if (marker != null) {
                    this.initPositionMarkerId = marker.getId();
                }
            }
        }
    }

    /**
     * poi检索
     *
     * @param categoryStr poi类型
     */
    private void requestPoi(String categoryStr, final int poiIconResId) {
        // Set before anything else so that a late async result for another category is cached but
        // not drawn. Example: the user taps school and then traffic before the school search
        // returns; currentPoiIconResId is now the traffic icon, so the school result is only
        // stored.
        currentPoiIconResId = poiIconResId;
        // 如果是重新搜索，清空之前的Marker
        for (Marker marker : poiMarkers) {
            marker.setVisible(false);
            marker.destroy();
        }
        poiMarkers.clear();

        // 如果之前已经有请求过，不需要请求，直接过去之前的获取到的Marker
        if (poiResultMap.get(poiIconResId) != null) {
            addPoiMarker(poiResultMap.get(poiIconResId), poiIconResId);
        } else {
            // Empty keyword and city, with the category string as the type filter. Page size 50
            // and page 0 mean at most 50 markers per category.
            PoiSearch.Query query = new PoiSearch.Query("", categoryStr, "");
            query.setPageSize(50);
            query.setPageNum(0);
            PoiSearch poiSearch = new PoiSearch(this, query);

            LatLonPoint latLonPoint = new LatLonPoint(this.latlng.latitude, this.latlng.longitude);
            // Limits the search to a 2000-metre circle around the property.
            poiSearch.setBound(new PoiSearch.SearchBound(latLonPoint, 2000));

            poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                @Override
                public void onPoiSearched(PoiResult poiResult, int rCode) {
                    // Only a result with rCode 1000 and a non-null result is kept; anything else
                    // is dropped silently.
                    if (rCode == 1000 && poiResult != null) {
                        // 记录当前请求结果
                        poiResultMap.put(poiIconResId, poiResult);

                        // Only draw when this category is still the selected one.
                        if (poiIconResId == currentPoiIconResId) {
                            addPoiMarker(poiResult, poiIconResId);
                        }
                    }
                }

                @Override
                public void onPoiItemSearched(PoiItem poiItem, int i) {

                }
            });
            // Returns immediately; markers appear only when onPoiSearched receives the result.
            poiSearch.searchPOIAsyn();
        }
    }

    /**
     * Draws one marker per PoiItem using the category icon; a null POI list draws nothing.
     */
    private void addPoiMarker(PoiResult poiResult, int poiIconResId) {
        if (poiResult.getPois() != null) {
            for (PoiItem poiItem : poiResult.getPois()) {
                Log.v("grj", poiItem.toString() + "  " + poiItem.getSnippet() + "  " + poiItem.getTypeDes());

                Marker marker = aMap.addMarker(new MarkerOptions()
                        .position(
                                new LatLng(poiItem.getLatLonPoint().getLatitude(),
                                        poiItem.getLatLonPoint().getLongitude()))
                        .icon(BitmapDescriptorFactory.fromResource(poiIconResId)));
                poiMarkers.add(marker);
                // The attached PoiItem is what lets onMarkerClick show a title and distance;
                // markers without one hide the panel.
                marker.setObject(poiItem);
            }
        }
    }

    /**
     * AMap Listeners
     */

    /**
     * 对amap加载成功事件监听回调方法：
     */
    @Override
    public void onMapLoaded() {
        if (latlng != null) {
            CameraUpdate cameraUpdate = CameraUpdateFactory
                    .newCameraPosition(new CameraPosition(latlng, 14, 30, 0));
            // The camera centres on the property at zoom 14, tilt 30 and bearing 0.
            aMap.moveCamera(cameraUpdate);

            // check() fires the radio group listener set in initView, which starts requestPoi for
            // that category.
            int poiType = getIntent().getIntExtra(EXTRA_POI_TYPE, POI_TYPE_SCHOOL);
            switch (poiType) {
                case POI_TYPE_SCHOOL:
                    this.rgMap.check(R.id.tv_map_school);
                    break;

                case POI_TYPE_TRAFFIC:
                    this.rgMap.check(R.id.tv_map_traffic);
                    break;

                case POI_TYPE_HOSPITAL:
                    this.rgMap.check(R.id.tv_map_hospital);
                    break;

                case POI_TYPE_SHOP:
                    this.rgMap.check(R.id.tv_map_shop);
                    break;


                case POI_TYPE_FOOD:
                    this.rgMap.check(R.id.tv_map_food);
                    break;
            }
        }
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // Logs an action each time a camera move finishes.
        ActionUtil.setAction("1-220004");
    }

    /**
     * Always returns true, which consumes the click so AMap's default marker handling does not
     * run.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        /**
         * 如果
         * 1.点击的是最开始定位的地方
         * 2.点击的是之前已经处理过的
         * 默认直接响应，不显示营养点描述
         */
        if ((marker != null && marker.getId().equals(this.initPositionMarkerId)) ||
                (this.lastClickedMarker != null && marker != null && marker.getId().equals(this.lastClickedMarker.getId()))) {
            // A click on the central marker, or a second click on the same POI marker, changes
            // nothing.
            return true;
        }

        int offIconResId = -1;
        int onIconResId = -1;

        // Markers do not record their own category, so the icon pair is chosen from the checked
        // radio button. If no button is checked, both ids stay -1 and no icon changes.
        int selectedMapPointId = rgMap.getCheckedRadioButtonId();
        switch (selectedMapPointId) {
            case R.id.tv_map_school:
                offIconResId = R.drawable.icon_map_schoolmap;
                onIconResId = R.drawable.icon_map_schoolmap_after;
                break;

            case R.id.tv_map_traffic:
                offIconResId = R.drawable.icon_map_trafficmap;
                onIconResId = R.drawable.icon_map_trafficmap_after;
                break;

            case R.id.tv_map_hospital:
                offIconResId = R.drawable.icon_map_hospitalmap;
                onIconResId = R.drawable.icon_map_hospitalmap_after;
                break;

            case R.id.tv_map_shop:
                offIconResId = R.drawable.icon_map_shopmap;
                onIconResId = R.drawable.icon_map_shopmap_after;
                break;

            case R.id.tv_map_food:
                offIconResId = R.drawable.icon_map_foodmap;
                onIconResId = R.drawable.icon_map_foodmap_after;
                break;
        }

		/*
         * 将当前点击的Marker设置为点击后的Icon
		 * 将上一次点击的Marker设置为点击前的Icon
		 */
        if (onIconResId != -1) {
            // Example: clicking A and then B gives B its "after" icon and puts A back to the plain
            // icon; clicking B again returns early above.
            marker.setIcon(BitmapDescriptorFactory.fromResource(onIconResId));
        }
        if (this.lastClickedMarker != null && offIconResId != -1) {
            this.lastClickedMarker.setIcon(BitmapDescriptorFactory.fromResource(offIconResId));
        }

        if ((marker.getObject() instanceof PoiItem)) {
            PoiItem poiItem = (PoiItem) marker.getObject();
            this.tvMapTitle.setText(poiItem.toString());

            if (this.layoutMapDesc.getVisibility() == View.GONE) {
                this.layoutMapDesc.setVisibility(View.VISIBLE);
            }

            if (latlng != null && poiItem.getLatLonPoint() != null) {
                LatLng latLng = new LatLng(poiItem.getLatLonPoint().getLatitude(),
                        poiItem.getLatLonPoint().getLongitude());

                // Straight-line distance in metres, truncated to a whole number: 1234.7 becomes
                // "1234米".
                long distance = (long) AMapUtils.calculateLineDistance(latlng, latLng);

                this.tvMapDesc.setText(String.valueOf((distance + "米")));
            } else {
                this.tvMapDesc.setText("");
            }
        } else {
            this.layoutMapDesc.setVisibility(View.GONE);

            this.tvMapTitle.setText("");
            this.tvMapDesc.setText("");
        }

        // Remembered so the next click can restore this marker's icon and detect a repeat click.
        this.lastClickedMarker = marker;
        return true;
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Forwards the lifecycle to the MapView, as the map control expects.
        mapView.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * 监听回退按钮
     */
    @Override
    public void onBackPressed() {
        // Logs the back action before the default back handling closes the activity.
        ActionUtil.setAction("1-220003");
        super.onBackPressed();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroys the map after the activity's own teardown.
        mapView.onDestroy();
    }

    @Override
    public String getPageId() {
        return "1-220000";
    }
}
