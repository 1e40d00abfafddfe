/*
 * Shows an AMap map with community and broker markers fetched for the visible area, and can let
 * the user pick a point and name it through a nearby POI search. Arguments written by newInstance
 * are read in onActivityCreated, which then builds the map in initMap; whenever the camera
 * settles, onCameraChangeFinish calls requestData, whose HTTP reply reaches onHttpSuccess and
 * becomes markers through refreshMarkers. Each marker is tied to its broker or community through
 * markerInfoMap, keyed by marker id, which onMarkerClick and getInfoWindow read back. Picking a
 * location runs onSelectLocationClick, requestLocationName and onPoiSearched, which hands the
 * point and its name to onLocationSelectListener. The MapView depends on the lifecycle calls this
 * fragment forwards to it.
 */
package com.brivazo.android.app.fragment;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.VisibleRegion;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.brivazo.android.app.BrivazoApp;
import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.property.BrokerInfoActivity;
import com.brivazo.android.app.dialog.BrokerCardDialog;
import com.brivazo.android.app.fragment.base.BaseFragment;
import com.brivazo.android.app.model.Broker;
import com.brivazo.android.app.model.Community;
import com.brivazo.android.app.model.LatLng;
import com.brivazo.android.app.net.ApiClient;
import com.brivazo.android.app.utils.ImageHelper;
import com.brivazo.android.app.utils.ImageSize;
import com.brivazo.android.commonutils.common.DevUtil;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import retrofit.client.Response;

public class GuideMapFragment extends BaseFragment implements AMap.OnCameraChangeListener, AMap.OnMapLoadedListener,
        AMap.OnMarkerClickListener,AMap.InfoWindowAdapter, PoiSearch.OnPoiSearchListener {

    /**
     * Values stored under ARGUMENT_MODE: requestData fetches guide data (communities, brokers and
     * a listing count) for MODE_DISPLAY and only brokers for MODE_BROKER, and onMarkerClick passes
     * an extra flag to the broker page only in MODE_DISPLAY.
     */
    public static int MODE_DISPLAY = 1;
    public static int MODE_BROKER = 2;

    private static final String ARGUMENT_IS_SHOW_BROKER = "ARGUMENT_IS_SHOW_BROKER";
    private static final String ARGUMENT_IS_SELECT_LOCATION = "ARGUMENT_IS_SELECT_LOCATION";

    /**
     * Zoom used for every camera move this class makes; initMap turns off the map's zoom gestures
     * and zoom controls.
     */
    private static final int DEFAULT_ZOOM = 14;

    private static final String EXTRA_DEFAULT_LOCATION = "EXTRA_DEFAULT_LOCATION";

    private static final String TAG_BROKER_DIALOG = "TAG_BROKER_DIALOG";


    private static final String ARGUMENT_MODE = "ARGUMENT_MODE";

    /**
     * Request codes handed to getCallBack and switched on in onHttpSuccess.
     */
    private static final int REQUEST_GUIDE_MAP_DATA = 101;
    private static final int REQUEST_LOCATION_NAME = 102;
    private static final int REQUEST_BROKERS = 103;

    /**
     * Message code MapHandler reacts to by showing the next broker overlay.
     */
    private static final int MSG_LOOP = 1;

    /**
     * Looked up by id in onCreateView rather than injected, and given the fragment's lifecycle
     * calls.
     */
    MapView mapView;
    /**
     * Floating window added to the activity's WindowManager by showBrokerActionView; non-null only
     * while such a window is attached, which is how dismissActionView knows whether there is one
     * to remove.
     */
    View brokerActionView;

    @InjectView(R.id.tv_prop_count)
    TextView tvPropCount;

    @InjectView(R.id.view_select_location)
    LinearLayout viewSelectLocation;

    /**
     * 初始化经纬度
     */
    private LatLng location;
    /**
     * Obtained once in initMap and reused for the rest of the fragment's life.
     */
    private AMap aMap;
    /**
     * Optional; both places that report a picked location check it for null, so with none set the
     * result is dropped.
     */
    private onLocationSelectListener onLocationSelectListener;

    /**
     * 是否显示经纪人， 默认显示
     */
    private boolean isShowBroker = true;
    /**
     * Maps each marker id to the broker or community it was created for; filled by
     * initCommunityMarker and initBrokerMarker.
     */
    private Map<String, MarkerInfo> markerInfoMap = new HashMap<>();
    /**
     * Markers the broker overlay cycles through, paired with the index of the last one shown;
     * MapHandler advances the index and wraps it to 0 past the end.
     */
    private List<Marker> currentLoopMarkers = new LinkedList<>();
    private int currentMarkerPosition = -1;
    private boolean isMapLoaded = false;
    /**
     * Map view size in pixels, written by the global layout listener; showBrokerActionView uses
     * the width to choose a side. Both read 0 until the first layout pass.
     */
    int mapViewWidth;
    int mapViewHeight;
    /**
     * Markers currently on the map; refreshMarkers destroys and clears them before adding new
     * ones.
     */
    List<Marker> markers = new LinkedList<>();
    /**
     * Lower-left corners of the visible region at the last recorded request and at the current
     * one, compared by isNeedRequestData.
     */
    private LatLng oldRequestPosition;
    private LatLng newRequestPosition;
    /**
     * True until onResume and again from onPause on; MapHandler shows nothing while it is set.
     */
    private boolean isPause = true;
    /**
     * Map point under the location picker, written by requestLocationName and passed to the
     * listener together with the place name.
     */
    private LatLng lastPoint;
    boolean isSelectLocation = false;
    boolean isNoServiceDialogShown = false;

    int mode;

    public static GuideMapFragment newInstance(LatLng location) {
        // Display mode, no location picker, brokers shown.
        return newInstance(location, MODE_DISPLAY, false, true);
    }

    /**
     * @param location
     *            经纬度坐标
     * @param isSelectLocation
     *            是否选择坐标
     * @param isShowBroker
     *            是否显示经纪人
     */
    public static GuideMapFragment newInstance(LatLng location, int mode, boolean isSelectLocation,
            boolean isShowBroker) {
        // Everything goes into the arguments Bundle so onActivityCreated can read it back, also
        // after the system re-creates the fragment; a null location makes getDefaultPosition fall
        // back to a fixed coordinate.
        GuideMapFragment guideMapFragment = new GuideMapFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(EXTRA_DEFAULT_LOCATION, location);
        bundle.putBoolean(ARGUMENT_IS_SELECT_LOCATION, isSelectLocation);
        bundle.putBoolean(ARGUMENT_IS_SHOW_BROKER, isShowBroker);
        bundle.putInt(ARGUMENT_MODE, mode);
        guideMapFragment.setArguments(bundle);
        return guideMapFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_guide_map, container, false);
        // The map view is looked up by hand before ButterKnife.inject binds the two annotated
        // views from the same root.
        mapView = (MapView) rootView.findViewById(R.id.map);
        ButterKnife.inject(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // mapView.onCreate has to run before initMap calls getMap, and receives the saved state so
        // the map can restore itself.
        mapView.onCreate(savedInstanceState);

        // The listener stays registered and runs on every layout pass, so the stored size follows
        // any resize.
        mapView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mapViewHeight = mapView.getHeight();
                mapViewWidth = mapView.getWidth();
            }
        });

        // Reading the flags overwrites the field defaults: when ARGUMENT_IS_SHOW_BROKER is absent,
        // getBoolean returns false and brokers are hidden.
        location = getArguments().getParcelable(EXTRA_DEFAULT_LOCATION);
        isSelectLocation = getArguments().getBoolean(ARGUMENT_IS_SELECT_LOCATION);
        isShowBroker = getArguments().getBoolean(ARGUMENT_IS_SHOW_BROKER);
        mode = getArguments().getInt(ARGUMENT_MODE);

        // Picker visibility starts from the argument; showLocationSelect can change it later.
        if (isSelectLocation) {
            viewSelectLocation.setVisibility(View.VISIBLE);
        } else {
            viewSelectLocation.setVisibility(View.GONE);
        }

        initMap();
    }

    public void setOnLocationSelectListener(onLocationSelectListener onLocationSelectListener) {
        this.onLocationSelectListener = onLocationSelectListener;
    }

    /**
     * Sends at most one request, covering the rectangle between the visible region's near-left and
     * far-right corners at the current zoom, and only when isNeedRequestData says the near-left
     * corner has moved far enough.
     */
    private void requestData() {
        VisibleRegion visibleRegion = aMap.getProjection().getVisibleRegion();
        newRequestPosition = new com.brivazo.android.app.model.LatLng(
                visibleRegion.nearLeft.latitude, visibleRegion.nearLeft.longitude);

        // Only the MODE_BROKER branch updates oldRequestPosition, so in MODE_DISPLAY the baseline
        // stays null and every settled camera sends a request, while in MODE_BROKER a new request
        // needs a move of more than 300 m.
        if (isNeedRequestData(oldRequestPosition, newRequestPosition)) {
            if (mode == MODE_DISPLAY) {
                ApiClient.getPropertyApi().getGuideMapData(
                        visibleRegion.nearLeft.longitude,
                        visibleRegion.nearLeft.latitude,
                        visibleRegion.farRight.longitude,
                        visibleRegion.farRight.latitude,
                        aMap.getCameraPosition().zoom,
                        getCallBack(REQUEST_GUIDE_MAP_DATA));
            } else if (mode == MODE_BROKER) {
                // The baseline is stored when the request is sent, not when it succeeds, so a
                // failed request still holds back further requests until the corner moves over 300
                // m away.
                oldRequestPosition = newRequestPosition;
                ApiClient.getUserApi().getBrokerMapList(
                        visibleRegion.nearLeft.longitude,
                        visibleRegion.nearLeft.latitude,
                        visibleRegion.farRight.longitude,
                        visibleRegion.farRight.latitude,
                        aMap.getCameraPosition().zoom,
                        getCallBack(REQUEST_BROKERS));
            }
        }
    }

    private void initMap() {
        // The null check keeps listener and style setup to a single run; the camera move below
        // runs on every call.
        if (aMap == null) {
            aMap = mapView.getMap();
            aMap.setInfoWindowAdapter(this);// 设置自定义InfoWindow样式
            aMap.setOnMarkerClickListener(this);// 设置点击marker事件监听器
            aMap.setOnCameraChangeListener(this);
            aMap.setOnMapLoadedListener(this);
            aMap.getUiSettings().setZoomGesturesEnabled(false);
            aMap.getUiSettings().setZoomControlsEnabled(false);

            MyLocationStyle myLocationStyle = new MyLocationStyle();
            myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.icon_round_blue));
            // Fully transparent stroke and accuracy fill leave only the icon, centred by the 0.5
            // anchor, to mark the user's position.
            myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
            myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
            myLocationStyle.strokeWidth(1.0f);
            myLocationStyle.anchor(0.5f, 0.5f);
            aMap.setMyLocationStyle(myLocationStyle);
            aMap.getUiSettings().setMyLocationButtonEnabled(true);
            aMap.setMyLocationEnabled(true);
        }

        // Start point priority: the app's last known location, then the location argument, then
        // the fixed coordinate in getDefaultPosition.
        LatLng myLocation = BrivazoApp.getInstance().getMyLocation();
        if (myLocation != null) {
            aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(
                    myLocation.toLatLng(), DEFAULT_ZOOM, 0, 0)));
        } else {
            aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(
                    getDefaultPosition(), DEFAULT_ZOOM, 0, 0)));
        }
    }

    private com.amap.api.maps.model.LatLng getDefaultPosition() {
        return location != null ? location.toLatLng() : new com.amap.api.maps.model.LatLng(31.238068, 121.501654);
    }

    /**
     * Markers are replaced wholesale: existing ones are destroyed first, then communities are
     * always drawn and brokers only when isShowBroker is set; a null list draws nothing of that
     * kind.
     */
    private void refreshMarkers(List<Broker> brokers, List<Community> communities) {
        for (Marker marker : markers) {
            marker.destroy();
        }
        markers.clear();

        if (communities != null) {
            for (Community community : communities) {
                initCommunityMarker(community);
            }
        }
        if (isShowBroker && brokers != null) {
            for (Broker broker : brokers) {
                initBrokerMarker(broker);
            }
        }
    }

    /**
     * Community markers use a fixed icon and carry the community's news as snippet; their
     * MarkerInfo keeps width and height at 0.
     */
    private void initCommunityMarker(Community community) {
        MarkerOptions markerOption = new MarkerOptions();
        markerOption.position(new com.amap.api.maps.model.LatLng(community.getLat(), community.getLng()));
        markerOption.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_house));
        markerOption.anchor(0.5f, 0.5f).draggable(false);
        markerOption.snippet(community.getNews());
        Marker marker = aMap.addMarker(markerOption);
        markerInfoMap.put(marker.getId(), new MarkerInfo(community));
        markers.add(marker);
    }

    /**
     * Broker markers are rendered from an inflated layout with its info part hidden, and are added
     * only once the avatar finishes loading, so they appear after refreshMarkers has returned, and
     * a broker whose avatar load fails or is cancelled gets no marker.
     */
    private void initBrokerMarker(final Broker broker) {
        final MarkerOptions markerOption = new MarkerOptions();
        markerOption.position(broker.getLocation().toLatLng());
        final View markerView = View.inflate(getActivity(), R.layout.mapitem_broker_action_left, null);
        ImageView brokerAvatarIv = (ImageView) markerView.findViewById(R.id.iv_brokerAvatar);
        RatingBar ratingBar = (RatingBar) markerView.findViewById(R.id.rb_brokerLevel);
        View brokerInfoView = markerView.findViewById(R.id.view_broker_info);
        brokerInfoView.setVisibility(View.GONE);
        ratingBar.setRating(broker.getLevel());
        ImageHelper.displayImage(broker.getAvatar(), ImageSize.w100, brokerAvatarIv, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {

            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                // Measuring with UNSPECIFIED in both directions gives the view its natural size,
                // which fromView needs to render it and which MarkerInfo keeps for positioning the
                // overlay later.
                markerView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

                markerOption.icon(BitmapDescriptorFactory.fromView(markerView));
                markerOption.anchor(0.5f, 0.5f);

                Marker marker = aMap.addMarker(markerOption);
                MarkerInfo markerInfo = new MarkerInfo(broker, markerView.getMeasuredWidth(),
                        markerView.getMeasuredHeight());
                markerInfoMap.put(marker.getId(), markerInfo);
                markers.add(marker);
            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        });
    }

    /**
     * Shows a broker's name, action text and rating in a floating window over the marker, on the
     * map side nearer to it; tapping the window opens BrokerInfoActivity for that broker. A
     * previous window is not removed here, so callers dismiss it first, as MapHandler does.
     */
    @Deprecated
    private void showBrokerActionView(Marker marker) {
        MarkerInfo markerInfo = markerInfoMap.get(marker.getId());
        final Broker broker = markerInfo.broker;
        Point point = aMap.getProjection().toScreenLocation(broker.getLocation().toLatLng());

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // NOT_TOUCH_MODAL lets touches outside the window reach the map beneath, and NOT_FOCUSABLE
        // keeps key input with the activity.
        lp.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.format = PixelFormat.RGBA_8888;

        //从屏幕左侧滑出
        if (point.x < mapViewWidth / 2) {
            // Left half: x counts from the left edge and lands on the marker's left edge, e.g.
            // point.x 200 with marker width 100 gives lp.x 150.
            brokerActionView = View.inflate(getActivity(), R.layout.mapitem_broker_action_left, null);
            lp.x = point.x - markerInfo.width / 2;
            lp.y = point.y - markerInfo.height / 2;
            lp.gravity = Gravity.LEFT | Gravity.TOP;
        } else {//从屏幕右侧滑出
            brokerActionView = View.inflate(getActivity(), R.layout.mapitem_broker_action_right, null);
            // Right half: RIGHT gravity makes x an offset from the right edge, e.g. width 1080,
            // point.x 800 and marker width 100 give 1080 - 800 - 50 = 230, the marker's right
            // edge; in both branches y is the marker's top, e.g. point.y 500 and height 120 give
            // 440.
            lp.x = mapViewWidth - point.x - markerInfo.width / 2;
            lp.y = point.y - markerInfo.height / 2;
            lp.gravity = Gravity.RIGHT | Gravity.TOP;
        }

        brokerActionView.setBackgroundResource(R.drawable.bg_broker_acton_show);
        ImageView brokerAvatarIv = (ImageView) brokerActionView.findViewById(R.id.iv_brokerAvatar);
        TextView brokerNameTv = (TextView) brokerActionView.findViewById(R.id.tv_brokerName);
        TextView brokerActionTv = (TextView) brokerActionView.findViewById(R.id.tv_brokerAction);
        View brokerInfoView = brokerActionView.findViewById(R.id.view_broker_info);
        RatingBar ratingBar = (RatingBar) brokerActionView.findViewById(R.id.rb_brokerLevel);
        ratingBar.setRating(broker.getLevel());

        ImageHelper.displayImage(broker.getAvatar(), ImageSize.s100x100, brokerAvatarIv);

        brokerNameTv.setText(broker.getName());
        brokerActionTv.setText(broker.getContent());
        // The broker rides on the view's tag so the click listener reads it from the clicked view.
        brokerActionView.setTag(broker);
        brokerActionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Broker broker = (Broker) v.getTag();
                startActivity(BrokerInfoActivity.newIntent(getActivity(), broker.getId()));
            }
        });

        lp.windowAnimations = R.style.brokerMapActionAnimation;
        brokerInfoView.setVisibility(View.VISIBLE);
        // Added to the activity's window manager, so it lives outside the fragment's layout until
        // dismissActionView removes it; brokerActionView keeps the reference until then.
        getActivity().getWindowManager().addView(brokerActionView, lp);
    }

    /**
     * Parses the body as one JSON object and branches on requestCode, whose values match the
     * REQUEST_ constants passed when the calls were made.
     */
    @Override
    protected void onHttpSuccess(int requestCode, String result, Response response) {
        JSONObject jsonObject = JSON.parseObject(result);
        switch (requestCode) {
            case REQUEST_GUIDE_MAP_DATA:

                List<Broker> brokers = JSON.parseArray(
                        jsonObject.getJSONArray("brokers").toString(), Broker.class);
                List<Community> communities = JSON.parseArray(
                        jsonObject.getJSONArray("communities").toString(), Community.class);
                String inventoryTotal = jsonObject.getString("inventoryTotal");

                // An empty or absent inventoryTotal shows as "--"; the count and a unit label go
                // on two lines of tvPropCount.
                if (TextUtils.isEmpty(inventoryTotal)) {
                    inventoryTotal = "--";
                }

                tvPropCount.setText(inventoryTotal + "\n套");
                refreshMarkers(brokers, communities);
                break;
            case REQUEST_LOCATION_NAME :
                String locationName = jsonObject.getString("locationName");
                if (onLocationSelectListener != null) {
                    //返回经纬度和位置名称
                    onLocationSelectListener.onLocationSelect(lastPoint, locationName);
                }
                break;
            case REQUEST_BROKERS :
                // Broker-only replies pass null communities, so refreshMarkers draws brokers
                // alone.
                refreshMarkers(JSON.parseArray(
                        jsonObject.getJSONArray("brokers").toString(), Broker.class), null);
            default:
                break;
        }
    }

    private void startLoop() {
        currentLoopMarkers.clear();
        for (Marker marker : aMap.getMapScreenMarkers()) {
            MarkerInfo markerInfo = markerInfoMap.get(marker.getId());
            Point point = aMap.getProjection().toScreenLocation(
                    markerInfo.broker.getLocation().toLatLng());
            if (point.y + markerInfo.height / 2 < mapViewHeight &&
                    point.y - markerInfo.height / 2 > 0 &&
                    point.x + markerInfo.width / 2 < mapViewWidth &&
                    point.x - markerInfo.width / 2 > 0) {
                // TODO: 是不是可以做到在loop中计算，而不是这里计算
                currentLoopMarkers.add(marker);
            }
        }

        if (currentLoopMarkers.size() > 1) {
            currentMarkerPosition = (int) (Math.random() * currentLoopMarkers.size());
            handler.sendEmptyMessageDelayed(MSG_LOOP, 1000);
        }
    }

    private void stopLoop() {
    }

    @Override
    public void onMapLoaded() {
        isMapLoaded = true;
    }

    /**
     * 弹出经纪人名片
     */
    private void showBrokerCard(Broker broker) {
        dismissActionView();
        stopLoop();

        BrokerCardDialog brokerCardDialog = BrokerCardDialog.newInstance(broker, new BrokerCardDialog.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        Fragment prev = getChildFragmentManager().findFragmentByTag(TAG_BROKER_DIALOG);
        if (prev != null) {
            // DialogFragment.show() will take care of adding the fragment
            // in a transaction.  We also want to remove any currently showing
            // dialog, so make our own transaction and take care of that here.
            getChildFragmentManager().beginTransaction().remove(prev).commit();
        }
        brokerCardDialog.show(getChildFragmentManager(), TAG_BROKER_DIALOG);
    }

    /**
     * Brokers open their detail page; communities toggle their info window. Returning true
     * consumes the click, so the map skips its own default marker handling.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        MarkerInfo markerInfo = markerInfoMap.get(marker.getId());

        if (markerInfo.broker != null) {
            if (mode == MODE_DISPLAY) {
                // 带1代表这次的请求是来自于地图模式
                startActivity(BrokerInfoActivity.newIntent(getActivity(), markerInfo.broker.getId(), 1));
            } else {
                startActivity(BrokerInfoActivity.newIntent(getActivity(), markerInfo.broker.getId()));
            }
        } else if (markerInfo.community != null) {
            if (marker.isInfoWindowShown()) {
                marker.hideInfoWindow();
            } else {
                marker.showInfoWindow();
            }
        }
        return true;
    }

    /**
     * Builds the whole info window from a layout showing the community's news; because a view is
     * returned here, AMap does not use getInfoContents. For a marker without a community the text
     * stays as inflated and an error is logged.
     */
    @Override
    public View getInfoWindow(Marker marker) {
        View view = View.inflate(getActivity(), R.layout.view_map_house_info_window, null);
        TextView newsTv = (TextView) view.findViewById(R.id.tv_news);
        MarkerInfo markerInfo = markerInfoMap.get(marker.getId());
        if (markerInfo.community != null) {
            newsTv.setText(markerInfo.community.getNews());
        } else {
            DevUtil.e("grj", "markerInfo中的community为空！");
        }
        return view;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    /**
     * After reset both injected views are null, so showLocationSelect and requestLocationName must
     * not run until the next onCreateView binds them again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @Override
    public void onResume() {
        // The flag is cleared before the map resumes, so messages handled from here on may show
        // overlays again.
        isPause = false;
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        isPause = true;
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * The activity is still attached during onDestroy, which dismissActionView needs to reach its
     * window manager.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        dismissActionView();
    }

    /**
     * The int cast binds before the multiplication: Math.random() * 3 + 3 lies in [3, 6) and
     * truncates to 3, 4 or 5, giving 3000, 4000 or 5000 ms.
     */
    public static int getActionTime() {
        return (int) (Math.random() * 3 + 3) * 1000;
    }

    /**
     * The overlay sits at fixed window coordinates, so it is removed as soon as the map starts
     * moving instead of drifting away from its marker.
     */
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        dismissActionView();
        stopLoop();
    }

    /**
     * A null baseline always asks for data; otherwise the straight-line distance in metres between
     * the two corners must exceed 300, e.g. 250 m gives false and 350 m gives true.
     */
    private boolean isNeedRequestData(LatLng oldLatLng, LatLng newLatLng) {
        if (oldLatLng == null) {
            return true;
        }
        float distance = AMapUtils.calculateLineDistance(oldLatLng.toLatLng(), newLatLng.toLatLng());
        DevUtil.v("grj", "distance= " + distance);
        return distance > 300 ? true : false;
    }

    /**
     * Each time the camera settles, requestData decides whether a new fetch is due.
     */
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        requestData();

        if (isSelectLocation) {
        }

        if (isMapLoaded) {
        }
    }

    /**
     * Removes the window synchronously so a new one can be added right after, as MapHandler does;
     * clearing the field makes repeated calls do nothing.
     */
    void dismissActionView() {
        if (brokerActionView != null) {
            getActivity().getWindowManager().removeViewImmediate(brokerActionView);
            brokerActionView = null;
        }
    }

    /**
     * Exactly one of broker or community is set, depending on the constructor used; width and
     * height are a broker marker view's measured size and stay 0 for communities.
     */
    private class MarkerInfo {
        int width;
        int height;
        Broker broker;
        Community community;

        private MarkerInfo(Community community) {
            this.community = community;
        }

        private MarkerInfo(Broker broker, int width, int height) {
            this.width = width;
            this.height = height;
            this.broker = broker;
        }
    }

    static MapHandler handler;
    /**
     * Holds the fragment through a weak reference so delayed messages do not keep a destroyed
     * fragment alive; once the reference is cleared, a message is dropped without scheduling
     * another.
     */
    static class MapHandler extends Handler {
        private final WeakReference<GuideMapFragment> fragmentWeakReference;

        MapHandler(GuideMapFragment activity) {
            fragmentWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            GuideMapFragment activity = fragmentWeakReference.get();

            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case MSG_LOOP:
                    // While paused nothing is shown, but the next tick is still scheduled below,
                    // so showing resumes on the first tick after onResume.
                    if (!activity.isPause) {
                        activity.dismissActionView();

                        if (activity.currentLoopMarkers != null && activity.currentLoopMarkers.size() != 0) {
                            // Advances with wrap-around: with 3 markers and index 2, the next
                            // marker shown is at index 0.
                            activity.currentMarkerPosition++;
                            if (activity.currentMarkerPosition >= activity.currentLoopMarkers.size()) {
                                activity.currentMarkerPosition = 0;
                            }
                            Marker marker = activity.currentLoopMarkers.get(activity.currentMarkerPosition);
                            activity.showBrokerActionView(marker);
                        }
                    }
                    // The next tick lands 3 to 5 seconds later, as picked by getActionTime.
                    handler.sendEmptyMessageDelayed(MSG_LOOP, GuideMapFragment.getActionTime());
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Takes the map point at the horizontal centre of the picker view's bottom edge, stores it in
     * lastPoint, and starts an asynchronous POI search around it whose answer arrives in
     * onPoiSearched.
     */
    private void requestLocationName() {
        Point point = new Point();
        point.x = viewSelectLocation.getLeft() + viewSelectLocation.getWidth() / 2;
        point.y = viewSelectLocation.getBottom();
        com.amap.api.maps.model.LatLng latLng = aMap.getProjection().fromScreenLocation(point);
        lastPoint = new com.brivazo.android.app.model.LatLng(latLng.latitude, latLng.longitude);

        LatLonPoint latLonPoint = new LatLonPoint(latLng.latitude, latLng.longitude);
        // Empty keyword plus a fixed list of category codes separated by "|"; one result from the
        // first page is enough to name the spot.
        String ctgr = "060101|090101|110100|110101|150100|150200|150500|150600|190302|141201|141202|141203|141204";
        PoiSearch.Query query = new PoiSearch.Query("", ctgr, "");
        //keyWord表示搜索字符串，第二个参数表示POI搜索类型，二者选填其一
        query.setPageSize(1);// 设置每页最多返回多少条poiitem
        query.setPageNum(0);//设置查询页码
        PoiSearch poiSearch = new PoiSearch(getActivity(), query);
        // Limits the search to a 1500 m radius around the chosen point.
        poiSearch.setBound(new PoiSearch.SearchBound(latLonPoint, 1500));
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();

    }

    @OnClick(R.id.view_select_location)
    public void onSelectLocationClick() {
        // The loading indicator shown here is dismissed by onPoiSearched on every outcome.
        showLoading();
        requestLocationName();
    }

    /**
     * 如果选择的城市没有服务
     */
    private void showNoServiceDialog() {
        if (!isNoServiceDialogShown) {
            MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity())
                    .positiveText("确定").negativeText("取消").content("您所在的城市暂时还没有安家顾问")
                    .callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(
                                    getDefaultPosition(), DEFAULT_ZOOM, 0, 0)));
                        }
                    });
            builder.build().show();
            isNoServiceDialogShown = true;
        }
    }

    /**
     * 显示或者隐藏选择地点图标
     * @param isShow
     */
    public void showLocationSelect(boolean isShow) {
        // Keeps isSelectLocation and the picker's visibility in step; viewSelectLocation must be
        // bound, so call this only while the fragment's view exists.
        if (isShow) {
            isSelectLocation = true;
            viewSelectLocation.setVisibility(View.VISIBLE);
        } else {
            isSelectLocation = false;
            viewSelectLocation.setVisibility(View.GONE);
        }
    }

    /**
     * Receives the picked point and its name; from the POI path the name is the first POI's title
     * plus a suffix meaning "nearby".
     */
    public interface onLocationSelectListener {
        public void onLocationSelect(LatLng latLng, String name);
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int rCode) {
        dismissLoading();
        // Only rCode 1000 (the search service's success) with a result counts as success; anything
        // else shows a generic error.
        if (rCode == 1000 && poiResult != null) {
            // A successful search with no POIs shows a retry toast and returns without calling the
            // listener.
            if (poiResult.getPois() == null || poiResult.getPois().size() == 0) {
                showToast("地点错误，请换一个地点重试");
                return;
            }
            // Only the first POI is read, matching the page size of 1 set in requestLocationName.
            String locationName = poiResult.getPois().get(0).getTitle();
            locationName += "附近";
            if (onLocationSelectListener != null) {
                //返回经纬度和位置名称
                onLocationSelectListener.onLocationSelect(lastPoint, locationName);
            }
        } else {
            showToast("数据异常");
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    private void initTestData() {
        location = new com.brivazo.android.app.model.LatLng(31.238068, 121.501654);
        //测试样例数据
        List<Broker> brokers = new ArrayList<>();
        Broker b1 = new Broker();
        b1.setName("黎塞留");
        b1.setAvatar("http://m.example/www/image/avatar.png");
        b1.setLevel(5);
        b1.setContent("接受了 x 女士的买房需求");
        b1.setLocation(new com.brivazo.android.app.model.LatLng(31.248068, 121.502654));

        Broker b2 = new Broker();
        b2.setName("胡德");
        b2.setAvatar("http://cdn.example/nopic.png");
        b2.setLevel(3);
        b2.setContent("为 x 女士带看房源");
        b2.setLocation(new com.brivazo.android.app.model.LatLng(31.238068, 121.512654));

        Broker b3 = new Broker();
        b3.setName("企业");
        b3.setAvatar("https://www.baidu.com/img/bdlogo.png");
        b3.setLevel(4);
        b3.setContent("接受了 x 先生的售房委托");
        b3.setLocation(new com.brivazo.android.app.model.LatLng(31.254068, 121.542654));

        Broker b4 = new Broker();
        b4.setName("列克星敦");
        b4.setAvatar("https://www.baidu.com/img/bdlogo.png");
        b4.setLevel(4);
        b4.setContent("接受了 x 先生的售房委托");
        b4.setLocation(new com.brivazo.android.app.model.LatLng(31.294068, 121.502654));

        Broker b5 = new Broker();
        b5.setName("海伦娜");
        b5.setAvatar("https://www.baidu.com/img/bdlogo.png");
        b5.setLevel(4);
        b5.setContent("接受了 x 先生的售房委托");
        b5.setLocation(new com.brivazo.android.app.model.LatLng(31.194068, 121.532654));

        brokers.add(b1);
        brokers.add(b2);
        brokers.add(b3);
        brokers.add(b4);
        brokers.add(b5);
    }
}
