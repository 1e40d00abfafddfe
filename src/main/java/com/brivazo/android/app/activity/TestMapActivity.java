/*
 * Shows a map centred on a fixed point with markers for sample brokers, each marker drawn from an
 * inflated broker layout once its avatar has loaded. onCreate injects views, forwards saved state
 * to the map view, fills location and brokers, then initMap moves the camera and calls initMarker
 * per broker. When an avatar load completes, the broker's position is turned into a screen point,
 * the marker is added and addBrokerContent floats a detail card in its own window there. Camera
 * changes and onDestroy remove that card, and the destroyed flag stops late image callbacks.
 */
package com.brivazo.android.app.activity;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.base.BaseActivity;
import com.brivazo.android.app.model.Broker;
import com.brivazo.android.app.model.LatLng;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图 测试
 *
 */
public class TestMapActivity extends BaseActivity
        implements AMap.OnCameraChangeListener, AMap.OnMapLoadedListener, AMap.OnMarkerClickListener {

    /**
     * Filled by ButterKnife.inject in onCreate; it cannot be private because the view injector
     * class assigns it directly.
     */
    @InjectView(R.id.map)
    MapView mapView;

    /**
     * Obtained from mapView in initMap; the null check there means a repeat call reuses it without
     * registering the three listeners again.
     */
    private AMap aMap;

    /**
     * Camera centre; initMap skips both the camera move and all markers when this or brokers is
     * null.
     */
    private LatLng location; // 地图中心点位置

    private List<Broker> brokers; // 经纪人

    private static final int DEFAULT_ZOOM = 14;
    private static final int ACTION_TIME = 2000;

    /**
     * Floating card added through the window manager by addBrokerContent; kept so onCameraChange
     * and onDestroy can remove it, and null whenever no card is shown.
     */
    View brokerActionView;

    /**
     * Set at the start of onDestroy so avatar callbacks that arrive afterwards return before
     * touching aMap or adding a window.
     */
    private boolean destroyed;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isShowToolbar(false);
        setContentView(R.layout.activity_test_map);
        ButterKnife.inject(this);
        // The map view needs the activity's saved state here and its own lifecycle calls, which
        // the overrides below forward.
        mapView.onCreate(savedInstanceState);
        // Test data must be in place before initMap, which reads location and brokers.
        initTestData();
        initMap();
    }

    /**
     * 初始化地图并添加经纪人 marker
     */
    private void initMap() {
        if (aMap == null) {
            aMap = mapView.getMap();
            aMap.setOnMarkerClickListener(this);
            aMap.setOnCameraChangeListener(this);
            aMap.setOnMapLoadedListener(this);
        }
        if (location != null && brokers != null) {
            // Camera at location with zoom 14, tilt 0 and bearing 0.
            aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(location.toLatLng(), DEFAULT_ZOOM, 0, 0)));
            for (Broker broker : brokers) {
                // Markers are added without name and action text; that detail is shown by the
                // floating card instead.
                initMarker(broker, false);
            }
        }
    }

    /**
     * 测试数据
     */
    private void initTestData() {
        location = new LatLng(31.238068, 121.501654);
        brokers = new ArrayList<>();
        Broker b1 = new Broker();
        b1.setName("黎塞留");
        b1.setAvatar("http://m.homes.example/www/image/mascot-avatar.png");
        b1.setLevel(5F);
        b1.setContent("接受了 x 女士的买房需求");
        b1.setLocation(new LatLng(31.248068, 121.502654));
        Broker b2 = new Broker();
        b2.setName("胡德");
        b2.setAvatar("http://7teb43.com2.z0.glb.qiniucdn.com/nopic.png");
        b2.setLevel(3F);
        b2.setContent("为 x 女士带看房源");
        b2.setLocation(new LatLng(31.238068, 121.512654));
        Broker b3 = new Broker();
        b3.setName("企业");
        b3.setAvatar("https://www.baidu.com/img/bdlogo.png");
        b3.setLevel(4F);
        b3.setContent("接受了 x 先生的售房委托");
        b3.setLocation(new LatLng(31.254068, 121.542654));
        Broker b4 = new Broker();
        b4.setName("列克星敦");
        b4.setAvatar("https://www.baidu.com/img/bdlogo.png");
        b4.setLevel(4F);
        b4.setContent("接受了 x 先生的售房委托");
        b4.setLocation(new LatLng(31.294068, 121.502654));
        Broker b5 = new Broker();
        b5.setName("海伦娜");
        b5.setAvatar("https://www.baidu.com/img/bdlogo.png");
        b5.setLevel(4F);
        b5.setContent("接受了 x 先生的售房委托");
        b5.setLocation(new LatLng(31.194068, 121.532654));

        brokers.add(b1);
    }

    /**
     * 为经纪人添加 marker
     *
     * @param broker   经纪人
     * @param isDetail 是否显示经纪人信息
     */
    private void initMarker(Broker broker, boolean isDetail) {
        // marker 的基本设置
        final MarkerOptions markerOption = new MarkerOptions();
        // Anchor 0.5, 0.5 centres the icon on the broker's position, which is why the card point
        // is later shifted by half the measured size.
        markerOption.position(broker.getLocation().toLatLng())
                .anchor(0.5F, 0.5F);

        // marker 的布局
        final View markerView = View.inflate(this, R.layout.mapitem_broker_action_left, null);
        final ImageView brokerAvatarIv = (ImageView) markerView.findViewById(R.id.iv_brokerAvatar);
        markerView.setBackgroundColor(getResources().getColor(R.color.agjRedColor));
        final TextView brokerNameTv = (TextView) markerView.findViewById(R.id.tv_brokerName);
        final TextView brokerActionTv = (TextView) markerView.findViewById(R.id.tv_brokerAction);
        final View brokerInfoView = markerView.findViewById(R.id.view_broker_info);

        // isDetail decides whether the name and action text appear inside the marker icon itself;
        // the avatar is shown either way.
        if (isDetail) {
            brokerInfoView.setVisibility(View.VISIBLE);
            brokerNameTv.setText(broker.getName());
            brokerActionTv.setText(broker.getContent());
        } else {
            brokerInfoView.setVisibility(View.GONE);
        }

        // 加载 marker 图片
        ImageLoader.getInstance().displayImage(broker.getAvatar(), brokerAvatarIv, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                // The image may arrive after the activity is gone; returning here avoids using the
                // map after mapView.onDestroy.
                if (destroyed) {
                    return;
                }
                // Zero-size UNSPECIFIED specs let the view take its natural size, so
                // getMeasuredWidth and getMeasuredHeight are valid for the offset below.
                markerView.measure(
                        View.MeasureSpec.makeMeasureSpec(0,
                                View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0,
                                View.MeasureSpec.UNSPECIFIED));
                // Screen pixel of the broker at the current camera; for example (540, 960) with a
                // 200 by 80 view becomes (440, 920), the top-left corner that centres the card
                // there.
                Point point = aMap.getProjection().toScreenLocation(broker.getLocation().toLatLng());
                point.x -= markerView.getMeasuredWidth() / 2;
                point.y -= markerView.getMeasuredHeight() / 2;

                // The icon is a snapshot of markerView taken now, after the avatar has been loaded
                // into it.
                markerOption.icon(BitmapDescriptorFactory.fromView(markerView));

                aMap.addMarker(markerOption);

                addBrokerContent(broker, point);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });
    }

    /**
     * 经纪人对房源动作的展示布局
     *
     * @param broker 经纪人
     * @param point  屏幕位置
     */
    private void addBrokerContent(Broker broker, Point point) {

        // Parameters for a separate window laid over the activity at the given screen point.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();

        //位置
        params.x = point.x;

        params.y = point.y;

        //以左上角为原点
        params.gravity = Gravity.LEFT | Gravity.TOP;

        //控制器flag，设置了这个属性后，这个控件将不会获得焦点，事件只会传给后面的有能力处理的窗口
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;

        //宽度自适应
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;

        //高度自适应
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;

        // marker 的布局
        brokerActionView = View.inflate(this, R.layout.mapitem_broker_action_left, null);
        final ImageView brokerAvatarIv = (ImageView) brokerActionView.findViewById(R.id.iv_brokerAvatar);
        final TextView brokerNameTv = (TextView) brokerActionView.findViewById(R.id.tv_brokerName);
        final TextView brokerActionTv = (TextView) brokerActionView.findViewById(R.id.tv_brokerAction);
        final View brokerInfoView = brokerActionView.findViewById(R.id.view_broker_info);

        brokerActionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                showToast("点击");
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        brokerInfoView.setVisibility(View.VISIBLE);
        brokerNameTv.setText(broker.getName());
        brokerActionTv.setText(broker.getContent());
        // Loads without a listener, so the card is shown at once and the avatar fills in when
        // ready.
        ImageLoader.getInstance().displayImage(broker.getAvatar(), brokerAvatarIv);


        // Adding through the window manager places the card above the map, outside the activity's
        // layout, so it has to be removed explicitly.
        getWindowManager().addView(brokerActionView, params);


    }

    // 生命周期
    // ========================================================
    @Override
    protected void onResume() {
        super.onResume();
        // Each lifecycle step is passed on to mapView so the map pauses, resumes, saves and
        // releases with the activity.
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
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        destroyed = true;
        super.onDestroy();
        mapView.onDestroy();
        // The card window is removed here because a view added through the window manager does not
        // go away with the activity's own layout.
        if (brokerActionView != null) {
            getWindowManager().removeView(brokerActionView);
            brokerActionView = null;
        }

    }

    // Listener
    // ========================================================

    /**
     * 地图变化回调
     */
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        // Any camera movement makes the card's fixed screen position stale, so it is removed
        // rather than moved, and nothing adds it back when the camera stops.
        if (brokerActionView != null) {
            getWindowManager().removeView(brokerActionView);
            brokerActionView = null;
        }
    }

    /**
     * 地图变化结束回调
     */
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {

    }

    /**
     * 地图加载回调
     */
    @Override
    public void onMapLoaded() {

    }

    /**
     * marker 点击回调
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning false leaves the click to the map's default marker handling.
        return false;
    }
}
