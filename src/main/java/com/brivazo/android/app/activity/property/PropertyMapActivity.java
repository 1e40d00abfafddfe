/*
 * Searches resale homes on a map, one marker per community labelled with its listing count.
 * onCreate wires the title bar, the filter bar, a hidden community panel and the map, then
 * positions the camera. Each finished camera move calls requestData for the visible region with
 * the current filters, and onHttpSuccess redraws all markers and sets the status bar text.
 * isLocateOnResult switches one request to a whole-map query whose result only recentres the
 * camera; that move triggers the regular visible-region request. A marker click opens the panel,
 * and the map view must receive every lifecycle call forwarded below.
 */
package com.brivazo.android.app.activity.property;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.VisibleRegion;
import com.brivazo.android.app.BrivazoApp;
import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.base.BaseActivity;
import com.brivazo.android.app.db.BaseInfoDbHelper;
import com.brivazo.android.app.fragment.property.MapCommunityFragment;
import com.brivazo.android.app.model.Block;
import com.brivazo.android.app.model.Community;
import com.brivazo.android.app.model.District;
import com.brivazo.android.app.model.LatLng;
import com.brivazo.android.app.model.Pager;
import com.brivazo.android.app.model.PropFilterParm;
import com.brivazo.android.app.net.ApiClient;
import com.brivazo.android.app.utils.RedirectUtil;
import com.brivazo.android.app.widget.SelectBarHelper;
import com.brivazo.android.app.widget.titlebar.TitleBar;
import com.brivazo.android.libs.widget.selectbar.SelectBar;
import com.brivazo.android.retrofit.response.ErrorResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 地图找房: 地图上每个小区一个标记(在售套数), 点小区在下方列出它的房源; 筛选条件与列表找房相同,
 * 区域标签把地图移到所选区域/板块。标题栏的列表按钮回到列表找房。
 */
public class PropertyMapActivity extends BaseActivity implements AMap.OnCameraChangeListener,
        AMap.OnMarkerClickListener, SelectBarHelper.OnParamChangeListener,
        SelectBarHelper.OnLocationChangeListener, MapCommunityFragment.OnCloseClickListener {

    /**
     * Request code passed to getCallBack and checked in both HTTP callbacks.
     */
    private static final int REQUEST_MAP_DATA = 101;

    /**
     * Zoom level used for every camera move made by moveTo.
     */
    private static final int DEFAULT_ZOOM = 14;

    /**
     * Tag used to find the community panel's fragment again after recreation.
     */
    private static final String TAG_COMMUNITY = "TAG_COMMUNITY";

    @InjectView(R.id.map)
    TextureMapView mapView;
    @InjectView(R.id.selectBar)
    SelectBar selectBar;
    @InjectView(R.id.view_main)
    LinearLayout viewMain;
    @InjectView(R.id.pb_loading)
    ProgressBar pbLoading;
    @InjectView(R.id.tv_toast)
    TextView tvToast;
    @InjectView(R.id.view_toast)
    LinearLayout viewToast;
    @InjectView(R.id.titlebar)
    TitleBar titlebar;
    @InjectView(R.id.community_container)
    FrameLayout communityContainer;
    @InjectView(R.id.iv_location)
    ImageView ivLocation;

    private AMap aMap;
    private SelectBarHelper selectBarHelper;
    /**
     * Current filters, shared with SelectBarHelper and the community panel and handed to the list
     * screen; replaced by a copy in onParamChange but edited in place in onLocationChange.
     */
    private PropFilterParm propFilter = new PropFilterParm();
    private MapCommunityFragment communityFragment;

    /** 小区标记 -> 小区 */
    private final Map<String, Community> markerCommunities = new HashMap<>();

    /** 开始时没有位置, 或选了区域/板块: 下一次结果把地图移到找到的小区中间 */
    private boolean isLocateOnResult = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isShowToolbar(false);
        setContentView(R.layout.activity_property_map);
        ButterKnife.inject(this);

        // Must receive the saved state before the map is used in initMap.
        mapView.onCreate(savedInstanceState);

        initTitleBar();
        initSelectBar();
        initCommunityView(savedInstanceState);
        initMap();
    }

    private void initTitleBar() {
        titlebar.setTitle("地图找房");
        titlebar.setShowBack(true);
        titlebar.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // 回到列表找房, 带上当前的筛选条件
        titlebar.showMapListView(R.drawable.icon_list_map, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(RedirectUtil.intentPropertyList(PropertyMapActivity.this, propFilter, false));
                finish();
            }
        });
    }

    private void initSelectBar() {
        // Cleared first so the helper's tabs are the only ones on the bar.
        selectBar.removeAllViews();
        selectBarHelper = new SelectBarHelper(selectBar, propFilter, this, getPageId());
        selectBarHelper.addMapDistrictTab(BaseInfoDbHelper.getHelper(BrivazoApp.getInstance()), this);
        selectBarHelper.addPriceTab();
        selectBarHelper.addRoomTypeTab();
        selectBarHelper.addPropertyMoreTab();
    }

    private void initCommunityView(Bundle savedInstanceState) {
        // After recreation the fragment manager already holds the panel, so it is looked up by tag
        // instead of being added twice.
        communityFragment = (MapCommunityFragment) getSupportFragmentManager().findFragmentByTag(TAG_COMMUNITY);
        if (communityFragment == null) {
            communityFragment = MapCommunityFragment.newInstance();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.community_container, communityFragment, TAG_COMMUNITY).commit();
        }
        // Set on every creation, because a restored fragment does not keep this activity as its
        // listener.
        communityFragment.setOnCloseClickListener(this);
        // The panel starts hidden and is shown only by a marker click.
        communityContainer.setVisibility(View.GONE);
    }

    /**
     * No request is made when a location is known: the camera move ends in onCameraChangeFinish,
     * which asks for the visible region.
     */
    private void initMap() {
        aMap = mapView.getMap();
        aMap.setOnCameraChangeListener(this);
        aMap.setOnMarkerClickListener(this);
        aMap.getUiSettings().setZoomControlsEnabled(false);

        // 先看自己的位置; 没有就取当前城市的房源, 地图移到它们中间
        LatLng myLocation = BrivazoApp.getInstance().getMyLocation();
        if (myLocation != null) {
            moveTo(myLocation);
        } else {
            isLocateOnResult = true;
            requestData();
        }
    }

    private void moveTo(LatLng latLng) {
        // Bearing and tilt are 0, so the visible region stays an upright box for requestData.
        aMap.moveCamera(CameraUpdateFactory.newCameraPosition(
                new CameraPosition(latLng.toLatLng(), DEFAULT_ZOOM, 0, 0)));
    }

    /**
     * 取可见区域里符合筛选条件的房源(按小区); 要定位时取整个城市(或所选区域)的
     */
    private void requestData() {
        pbLoading.setVisibility(View.VISIBLE);
        viewToast.setVisibility(View.GONE);

        Map<String, String> params = propFilter.getParm();
        // The locate request covers the whole coordinate range, so only the filter parameters,
        // such as a chosen district, limit the result.
        if (isLocateOnResult) {
            ApiClient.getPropertyApi().getPropMapData(-180, -90, 180, 90,
                    aMap.getCameraPosition().zoom, params, getCallBack(REQUEST_MAP_DATA));
        } else {
            // The box is sent as near-left and far-right corners, longitude before latitude,
            // together with the current zoom.
            VisibleRegion region = aMap.getProjection().getVisibleRegion();
            ApiClient.getPropertyApi().getPropMapData(
                    region.nearLeft.longitude, region.nearLeft.latitude,
                    region.farRight.longitude, region.farRight.latitude,
                    aMap.getCameraPosition().zoom, params, getCallBack(REQUEST_MAP_DATA));
        }
    }

    private void refreshMarkers(List<Community> communities) {
        // Removes every map overlay before new markers are added, so stale markers and their map
        // entries never outlive a result.
        aMap.clear();
        markerCommunities.clear();
        for (Community community : communities) {
            // Each marker's icon is a rendered layout showing the community name and its listing
            // count followed by "套".
            View markerView = View.inflate(this, R.layout.mapitem_community, null);
            ((TextView) markerView.findViewById(R.id.tv_community_name)).setText(community.getName());
            ((TextView) markerView.findViewById(R.id.tv_community_count)).setText(community.getInventoryCount() + "套");

            Marker marker = aMap.addMarker(new MarkerOptions()
                    .position(new com.amap.api.maps.model.LatLng(community.getLat(), community.getLng()))
                    .icon(BitmapDescriptorFactory.fromView(markerView))
                    .anchor(0.5f, 1.0f)
                    .title(community.getName()));
            markerCommunities.put(marker.getId(), community);
        }
    }

    private void showToastBar(String text) {
        tvToast.setText(text);
        viewToast.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onHttpSuccess(int requestCode, String result, Response response) {
        if (requestCode == REQUEST_MAP_DATA) {
            pbLoading.setVisibility(View.GONE);
            JSONObject json = JSON.parseObject(result);
            List<Community> communities = JSON.parseArray(json.getString("communities"), Community.class);
            Pager pager = JSON.parseObject(json.getString("pager"), Pager.class);

            // A locate result only moves the camera; its markers are drawn by the request that
            // follows the move.
            if (isLocateOnResult) {
                isLocateOnResult = false;
                if (communities != null && communities.size() > 0) {
                    // 移到找到的小区中间; 相机停下后再按可见区域取一次
                    double lat = 0;
                    double lng = 0;
                    for (Community community : communities) {
                        lat += community.getLat();
                        lng += community.getLng();
                    }
                    moveTo(new LatLng(lat / communities.size(), lng / communities.size()));
                } else {
                    refreshMarkers(communities == null ? java.util.Collections.<Community>emptyList() : communities);
                    showToastBar("该区域暂无符合条件的房源");
                }
                return;
            }

            refreshMarkers(communities == null ? java.util.Collections.<Community>emptyList() : communities);
            if (communities == null || communities.size() == 0) {
                showToastBar("当前区域暂无符合条件的房源");
            } else {
                // The text shows the number of communities received and the pager's total
                // listings, with 0 when no pager was returned.
                showToastBar("当前区域共" + communities.size() + "个小区, " + (pager == null ? 0 : pager.getTotal()) + "套房源");
            }
        }
    }

    @Override
    protected boolean onHttpFailed(int requestCode, RetrofitError error, ErrorResponse errorResponse) {
        // Only the map request is handled here and returns true; any other request code returns
        // false without reaching the base handler.
        if (requestCode == REQUEST_MAP_DATA) {
            pbLoading.setVisibility(View.GONE);
            // Cleared so the next camera move asks for the visible region rather than repeating
            // the whole-map query.
            isLocateOnResult = false;
            showToastBar("网络异常, 请移动地图重试");
            return true;
        }
        return false;
    }

    // 回到我的位置
    void onLocationClick() {
        LatLng myLocation = BrivazoApp.getInstance().getMyLocation();
        if (myLocation == null) {
            BrivazoApp.getInstance().initMyLocation();
            showToast("正在定位, 请稍后再试");
        } else {
            moveTo(myLocation);
        }
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
    }

    /**
     * Every completed camera move, whether from moveTo or a drag, leads to a new request.
     */
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        requestData();
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Markers from a previous result are absent from the map, so their clicks do nothing.
        Community community = markerCommunities.get(marker.getId());
        if (community != null) {
            communityContainer.setVisibility(View.VISIBLE);
            // The panel is filled with the community and the current filters.
            communityFragment.refreshCommunity(community, propFilter);
        }
        // Returning true marks the click as handled, so the map skips its default marker
        // behaviour.
        return true;
    }

    @Override
    public void onCloseClicked() {
        communityContainer.setVisibility(View.GONE);
    }

    @Override
    public void onParamChange(PropFilterParm propFilterParm) {
        // 区域标签只经 onLocationChange 报来, 不在 SelectBarHelper 的条件里, 要保留
        PropFilterParm changed = new PropFilterParm(propFilterParm);
        changed.districtId = propFilter.districtId;
        changed.blockId = propFilter.blockId;
        propFilter = changed;
        requestData();
    }

    @Override
    public void onLocationChange(District district, Block block) {
        // A null district or block clears that filter.
        propFilter.districtId = district == null ? null : String.valueOf(district.getId());
        propFilter.blockId = block == null ? null : String.valueOf(block.getId());
        // A chosen district makes the next result recentre the map; clearing it keeps the current
        // view and requests the visible region.
        isLocateOnResult = district != null;
        requestData();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open community panel and leaves the activity only when the panel is
        // already hidden.
        if (communityContainer.getVisibility() == View.VISIBLE) {
            communityContainer.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map view pauses and resumes with the activity.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the map's own state into the same bundle that onCreate later passes to
        // mapView.onCreate.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The map view is destroyed after the base teardown, and the filter helper is released
        // last.
        mapView.onDestroy();
        selectBarHelper.onDestory();
    }
}
