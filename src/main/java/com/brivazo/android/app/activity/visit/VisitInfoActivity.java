/*
 * Shows one visit on an AMap map. It loads the visit by id, adds markers for the meeting place,
 * communities and new houses, and lets the user pick a marker to see its listings. onCreate reads
 * the id from the intent and starts the detail request; onHttpSuccess parses the reply into visit
 * and calls refreshView, which clears the map and rebuilds the markers and camera. Marker clicks,
 * map taps and camera drags share lastSelectedMarker, animState and isCameraAutoMove to keep the
 * selected icon, the viewAdd panel and automatic camera moves in step. The activity also feeds the
 * map's my-location layer from an AMapLocationClient and updates the meeting-place marker on
 * VisitBrokerReachEvent.
 */
package com.brivazo.android.app.activity.visit;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.base.BaseActivity;
import com.brivazo.android.app.activity.newhouse.NewHouseDetailActivity;
import com.brivazo.android.app.activity.property.PropDetailActivity;
import com.brivazo.android.app.adapter.PropVisitAdapter;
import com.brivazo.android.app.dialog.VisitReviewDialog;
import com.brivazo.android.app.model.Community;
import com.brivazo.android.app.model.MeetingPlace;
import com.brivazo.android.app.model.NewHouse;
import com.brivazo.android.app.model.Review;
import com.brivazo.android.app.model.Visit;
import com.brivazo.android.app.model.event.VisitBrokerReachEvent;
import com.brivazo.android.app.net.ApiClient;
import com.brivazo.android.app.utils.ActionUtil;
import com.brivazo.android.app.utils.MapUtil;
import com.brivazo.android.app.widget.BrokerVisitView;
import com.brivazo.android.commonutils.common.EventHelper;
import com.brivazo.android.commonutils.concurrent.HandlerUtil;
import com.brivazo.android.libs.widget.DynamicBox;
import com.brivazo.android.retrofit.response.ErrorResponse;
import com.squareup.otto.Subscribe;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 顾问带看信息详情页
 * 
 */
public class VisitInfoActivity extends BaseActivity implements AMap.OnMarkerClickListener, LocationSource, AMapLocationListener {
	
	/**
	 * Boolean extra set only by the three-argument newIntent; handleReview reads it to choose
	 * which action code to log when it shows the review dialog.
	 */
	private static final String EXTRA_OPEN_APP = "EXTRA_OPEN_APP";

    /**
     * Long extra holding the visit id; when it is absent the default -1 makes onCreate and
     * onNewIntent finish the activity.
     */
    private static final String EXTRA_VISIT_ID = "EXTRA_VISIT_ID";
    
    /**
     * Request codes passed to getCallBack and switched on in onHttpSuccess and onHttpFailed, to
     * tell the detail load apart from the review post.
     */
    private static final int REQUEST_VISIT_DETAIL = 101;

    private static final int REQUEST_POST_VISIT_REVIEW = 102;

    @InjectView(R.id.brokerVisitView)
    BrokerVisitView brokerVisitView;
    
    @InjectView(R.id.mapView)
	MapView mapView;
    
    @InjectView(R.id.view_add)
	LinearLayout viewAdd;
    
    @InjectView(R.id.tv_community_name)
	TextView tvCommunityName;
	
    @InjectView(R.id.lv_prop)
	ListView lvProp;
    
    @InjectView(R.id.view_hide)
	ImageView viewHide;
    
    /**
     * Taken once from mapView in initMapView; every marker, camera and location call goes through
     * it.
     */
    private AMap aMap;
    
    /**
     * True while moveCamera's animation runs and for 100 ms after it ends; while it is set, the
     * camera-change listener doesn't hide the panel, so code-driven pans aren't treated as user
     * drags.
     */
    private boolean isCameraAutoMove = false;
    
    long visitId;
    
    Visit visit;
    
    /**
     * Marker currently drawn selected. hideView and onMarkerClick redraw it unselected by reading
     * back the Community or NewHouse object attached to it.
     */
    private Marker lastSelectedMarker;
    
    /**
     * Listener the map hands over in activate and deactivate clears; onLocationChanged forwards
     * fixes only while it is set.
     */
    private LocationSource.OnLocationChangedListener mListener;
    
    private AMapLocationClient mlocationClient;
    
    private AMapLocationClientOption mLocationOption;
    
    /**
     * Captured at the start of each moveCamera; only its target is read, as the pan's origin.
     */
    CameraPosition cameraPosition;
    
    PropVisitAdapter propVisitAdapter;
    
    VisitReviewDialog visitReviewDialog;
    
    /**
     * Review built from the dialog's input before posting; it is stored on visit once the post
     * succeeds.
     */
    private Review lastReview;
    
    /**
     * Taken from the detail reply's defaultReviewContent and given to the review dialog as its
     * starting text.
     */
    private String defaultReviewContent;
    
    /**
     * Set only when the visit has a meeting place with a non-zero coordinate; the camera listener,
     * onMarkerClick and onBrokerReach rebuild its icon.
     */
    Marker meetingPlaceMarker;
    
    Animation animation;
    
    /**
     * Panel animation states. animState starts at 0, which matches none of them, so the first
     * showView or hideView call always runs.
     */
    private static final int STATE_SHOWING = 1;
    
    private static final int STATE_SHOW = 2;
    
    private static final int STATE_HIDING = 3;
    
    private static final int STATE_HIDE = 4;
    
    private int animState = 0;
    
    public static Intent newIntent(Context packageContext, long visitId) {
        Intent intent = new Intent(packageContext, VisitInfoActivity.class);
        intent.putExtra(EXTRA_VISIT_ID, visitId);

        return intent;
    }
    public static Intent newIntent(Context packageContext, long visitId, boolean isOpenApp) {
        Intent intent = new Intent(packageContext, VisitInfoActivity.class);
        intent.putExtra(EXTRA_VISIT_ID, visitId);
        intent.putExtra(EXTRA_OPEN_APP, isOpenApp);
        
        return intent;
    }
    
    @Override
    protected void onNewIntent(Intent intent) {
    	super.onNewIntent(intent);
    	setIntent(intent);
    	
    	// Re-reads the id from the new intent and reloads. The map, listeners and event
    	// registration from onCreate stay as they are.
    	visitId = getIntent().getLongExtra(EXTRA_VISIT_ID, -1);
        
		if (visitId != -1) {
			dynamicBox.showLoadingLayout();
			requestVisit(visitId);

		} else {
			// 数据异常
			showToast("数据异常");
			finish();
		}
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        dynamicBox = new DynamicBox(this, R.layout.activity_visit_info);
        ButterKnife.inject(this);
        
        // Passes the saved state into the map view; the lifecycle overrides below forward the
        // remaining lifecycle calls.
        mapView.onCreate(savedInstanceState);// 此方法必须重写
        
        visitId = getIntent().getLongExtra(EXTRA_VISIT_ID, -1);
        
		if (visitId != -1) {
			dynamicBox.showLoadingLayout();
			
			requestVisit(visitId);
			
			// Retry handler: a tap on the DynamicBox shows the loading layout again and reloads
			// the same visit.
			dynamicBox.setClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dynamicBox.showLoadingLayout();
					
					requestVisit(visitId);
				}
			});
		} else {
			// 数据异常
			showToast("数据异常");
			finish();
			
			// Returning here skips event registration and view and map setup for the finishing
			// activity.
			return;
		}
        
        // Registration lets onBrokerReach receive VisitBrokerReachEvent posts; onDestroy
        // unregisters.
        EventHelper.getHelper().register(this);
        
        initView();
        initMapView();
        
        // Logs the page action with the previous page id; a non-empty EXTRA_FROM_PUSH_ACTION adds
        // a second action that carries the visit id.
        ActionUtil.setActionWithBp("1-4600001", getBeforePageId());
        String fromPushAction = getIntent().getStringExtra("EXTRA_FROM_PUSH_ACTION");
        if (!TextUtils.isEmpty(fromPushAction)) {
        	ActionUtil.setActionWithVistId(fromPushAction, "" + visitId);
        }
    }
    
    private void initView() {
    	viewHide.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ActionUtil.setAction("1-4600009");
				hideView();
			}
		});
    	
    	// The adapter starts with no data; onMarkerClick fills it with the clicked community's
    	// inventories, and an item click opens the detail of the listing at that position.
    	propVisitAdapter = new PropVisitAdapter(this, null);
    	lvProp.setAdapter(propVisitAdapter);
    	
    	lvProp.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				ActionUtil.setAction("1-4600008");
				startActivity(PropDetailActivity.newIntent(VisitInfoActivity.this, propVisitAdapter.getItem(position).getId()));
			}
		});
    }
    
    /**
	 * 初始化AMap对象
	 */
	private void initMapView() {
		// The null check keeps the listeners from being added a second time if this runs again.
		if (aMap == null) {
			aMap = mapView.getMap();
			
			UiSettings mUiSettings = aMap.getUiSettings();
			mUiSettings.setScaleControlsEnabled(false);
			mUiSettings.setZoomControlsEnabled(false);
			
			setupLocation();
			
			aMap.setOnMarkerClickListener(this);// 设置点击marker事件监听器
			
			// A tap on the map, or a camera move not started by moveCamera, hides the panel. In
			// the camera case the meeting-place marker is also redrawn without its location text,
			// undoing the detail label that a meeting-place click sets.
			aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
				
				@Override
				public void onMapClick(LatLng point) {
					hideView();
				}
			});
			
			aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
				
				@Override
				public void onCameraChangeFinish(CameraPosition cameraPosition) {
					
				}
				
				@Override
				public void onCameraChange(CameraPosition cameraPosition) {
					if (!isCameraAutoMove) {
						hideView();
						
						if (meetingPlaceMarker != null) {
							meetingPlaceMarker.setIcon(BitmapDescriptorFactory.fromView(getMeetingPlaceMarkView((MeetingPlace) meetingPlaceMarker.getObject(), false)));
					    	aMap.invalidate();
						}
					}
				}
			});
		}
	}
    /**
     * Makes this activity the map's location source, so the map calls activate to start the
     * location client and deactivate to stop it. The fix is drawn with the blue icon inside a
     * translucent circle with a black border.
     */
    private void setupLocation() {
    	MyLocationStyle myLocationStyle = new MyLocationStyle();
    	myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.icon_round_blue));
    	myLocationStyle.strokeColor(Color.BLACK);
    	myLocationStyle.radiusFillColor(Color.argb(100, 0, 0, 180));
    	myLocationStyle.strokeWidth(1.0f);// 设置圆形的边框粗细
    	aMap.setMyLocationStyle(myLocationStyle);
    	
    	aMap.setLocationSource(this);
    	aMap.getUiSettings().setMyLocationButtonEnabled(true);
    	aMap.setMyLocationEnabled(true);
    }
    
    private void moveCamera(final LatLng destination) {
    	// Pans without zooming by moving linearly from the current target to destination over 400
    	// ms. At percent 0.5, going from (30, 120) to (32, 121), the camera sits at (31, 120.5).
    	final ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
    	valueAnimator.setDuration(400);
    	valueAnimator.setInterpolator(new LinearInterpolator());
    	
    	cameraPosition = aMap.getCameraPosition();
    	final LatLng origin = cameraPosition.target;
    	valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float percent = (Float) animation.getAnimatedValue();
				
				aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(origin.latitude + (destination.latitude - origin.latitude) * percent, origin.longitude + (destination.longitude - origin.longitude) * percent)));
			}

		});
    	
    	valueAnimator.addListener(new Animator.AnimatorListener() {

			@Override
			public void onAnimationStart(Animator animation) {
				isCameraAutoMove = true;
			}
			
			@Override
			public void onAnimationRepeat(Animator animation) {
			}
			
			@Override
			public void onAnimationEnd(Animator animation) {
				// The flag is cleared 100 ms after the end, so camera-change callbacks still
				// arriving from the last frames don't hide the panel.
				HandlerUtil.postDelay(new Runnable() {
					
					@Override
					public void run() {
						isCameraAutoMove = false;
					}
				}, 100);
			}
			
			@Override
			public void onAnimationCancel(Animator animation) {
			}
		});
    	
    	valueAnimator.start();
    }
    
    private void moveCameraToMapCentre(LatLng centrePoint) {
    	// The offset is half the gap between the visitBottomHeight dimension and brokerVisitView's
    	// height. With 600 and 200 px, the point moves 200 px down on screen before being
    	// converted back, so the camera centres below the marker and the marker ends up 200 px
    	// above the centre. A zero or negative gap leaves the point unchanged.
    	int mapCentreDeviationInPixel = getResources().getDimensionPixelSize(R.dimen.visitBottomHeight) - brokerVisitView.getHeight();
    	if (mapCentreDeviationInPixel > 0) {
    		Point centrePointScreen = aMap.getProjection().toScreenLocation(centrePoint);
        	
        	centrePointScreen.y += mapCentreDeviationInPixel / 2;
        	
        	centrePoint = aMap.getProjection().fromScreenLocation(centrePointScreen);
    	}
    	
    	moveCamera(centrePoint);
    }
    
    /**
	 * 方法必须重写
	 */
	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
		// Stops and destroys the location client; a new one is created only in activate.
		deactivate();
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
	 * 方法必须重写
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
		EventHelper.getHelper().unregister(this);
	}
	
	private void showView() {
		// Returns early while showing or shown, so repeated marker clicks don't restart the
		// fade-in. The panel and list are made visible before the fade starts so that it can be
		// seen.
		if (animState == STATE_SHOWING || animState == STATE_SHOW) {
			return;
		}
		
		viewAdd.clearAnimation();
		viewAdd.setVisibility(View.VISIBLE);
		
		lvProp.setVisibility(View.VISIBLE);
		
		animation = AnimationUtils.loadAnimation(this, R.anim.fade_in);
		animation.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				animState = STATE_SHOWING;
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				animState = STATE_SHOW;
			}
		});
		
		viewAdd.setAnimation(animation);
		animation.setFillAfter(true);// 停在最后一帧
        animation.setFillEnabled(true);
		animation.start();
	}  

	private void hideView() {
		if (animState == STATE_HIDE || animState == STATE_HIDING) {
			return;
		}
		
		// Before fading out, any selected marker is redrawn unselected. A Community label carries
		// its inventory count in parentheses, such as Name(3), matching the form used when the
		// marker was created.
		if (lastSelectedMarker != null) {
			if (lastSelectedMarker.getObject() instanceof Community) {
				Community community = (Community) lastSelectedMarker.getObject();
				lastSelectedMarker.setIcon(BitmapDescriptorFactory.fromView(getMarkerView(community.getName() + "(" + community.getInventories().size() + ")", false)));
			} else if (lastSelectedMarker.getObject() instanceof NewHouse) {
				NewHouse newHouse = (NewHouse) lastSelectedMarker.getObject();
				lastSelectedMarker.setIcon(BitmapDescriptorFactory.fromView(getMarkerView(newHouse.getTitle(), false)));
			}
	    	aMap.invalidate();
		}
		
		viewAdd.clearAnimation();
		
		animation = AnimationUtils.loadAnimation(this,R.anim.fade_out);
		animation.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				animState = STATE_HIDING;
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				animState = STATE_HIDE;
				// The panel and list drop to GONE only when the fade-out ends, so they stay on
				// screen while it plays.
				viewAdd.setVisibility(View.GONE);
				lvProp.setVisibility(View.GONE);
			}
		});

		viewAdd.setAnimation(animation);
		animation.setFillAfter(true);// 停在最后一帧
        animation.setFillEnabled(true);
		animation.start();
	}
	
	private void requestVisit(long visitId) {
        // The id is sent as a string; the reply arrives in onHttpSuccess or onHttpFailed under
        // REQUEST_VISIT_DETAIL.
        ApiClient.getVisitApi().getVisitDetail(visitId + "", getCallBack(REQUEST_VISIT_DETAIL));
    }
	
	private void refreshView() {
		// Clearing the map removes every marker before they are rebuilt from visit, so a reload
		// doesn't stack duplicates. The review dialog is handled first; the camera is fitted after
		// the community and meeting-place markers, and new-house markers are added last and are
		// not part of that fit.
		aMap.clear();

		handleReview();

		brokerVisitView.setVisit(visit);
		
		initCommunitiesMarker();
		
		initMeetingPlaceMarker();
		
		initCameraPosition();
		
		initNewHousesMarker();
	}
	
	private void initCameraPosition() {
		List<LatLng> latLngs = new LinkedList<LatLng>();
		// The bounds hold the meeting place, if at least one of its coordinates is non-zero, and
		// every community; new houses are left out. Padding 0 fits the bounds to the map's edges.
		if (visit.getMeetingPlace() != null && (visit.getMeetingPlace().getLat() != 0 || visit.getMeetingPlace().getLng() != 0)) {
			latLngs.add(new LatLng(visit.getMeetingPlace().getLat(), visit.getMeetingPlace().getLng()));
		}
		
		List<Community> communities = visit.getVisitCommunity();
		for (Community community : communities) {
			latLngs.add(new LatLng(community.getLat(), community.getLng()));
		}
		
		aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(MapUtil.createLatLngBounds(latLngs), 0));
    }
	
	private void initMeetingPlaceMarker() {
		MeetingPlace meetingPlace = visit.getMeetingPlace();
		// A place at (0, 0) counts as having no position and gets no marker.
		if (meetingPlace != null && (meetingPlace.getLat() != 0 || meetingPlace.getLng() != 0)) {// 有效的经纬度
			MarkerOptions markerOptions = new MarkerOptions()
			.anchor(0.5f, 1)// 图标相对于marker的偏移位置
			.icon(BitmapDescriptorFactory.fromView(getMeetingPlaceMarkView(meetingPlace, false)))
			.position(new LatLng(meetingPlace.getLat(), meetingPlace.getLng()))
			.title("");
			
			meetingPlaceMarker = aMap.addMarker(markerOptions);
			// Attaching the MeetingPlace lets onMarkerClick and the camera listener recognise this
			// marker and rebuild its icon.
			meetingPlaceMarker.setObject(meetingPlace);
		}
	}
	
	private View getMeetingPlaceMarkView(MeetingPlace meetingPlace, boolean isDetail) {
    	View v = View.inflate(this, R.layout.mapitem_visit_meeting_place, null);
    	
    	TextView textView = (TextView) v.findViewById(R.id.text);
    	
    	// The arrived wording and the selected look need both the place's isArrive and visit
    	// status 2; isDetail appends the location after a colon.
    	if (meetingPlace.isArrive() && visit.getStatus() == 2) {
    		textView.setText("顾问已到达见面地点" + (isDetail ? "：" + meetingPlace.getLocation() : ""));
    		v.setSelected(true);
    	} else {
    		textView.setText("见面地点" + (isDetail ? "：" + meetingPlace.getLocation() : ""));
    		v.setSelected(false);
    	}

    	return v;
    }
    
	private void initCommunitiesMarker() {
    	List<Community> communities = visit.getVisitCommunity();
    	for (Community community : communities) {
    		initCommunityMarker(community);
		}
	}
	
	private void initNewHousesMarker() {
    	List<NewHouse> newHouses = visit.getVisitHouse();
    	for (NewHouse newHouse : newHouses) {
    		initNewHouseMarker(newHouse);
		}
	}
    
    /**
     * Shows the review dialog only when the status is 3 and the visit needs a review. Submitting
     * stores the input in lastReview and posts it, and the reply comes back under
     * REQUEST_POST_VISIT_REVIEW.
     */
    private void handleReview() {
		if (visit.getStatus() == 3 && visit.isNeedReview()) {
			visitReviewDialog = new VisitReviewDialog(this, visit.getBroker(), defaultReviewContent);
			visitReviewDialog.setOnSubmitClickListener(new VisitReviewDialog.OnSubmitClickListener() {
				
				@Override
				public void onSubmitClick(String content, int levelType) {
					lastReview = new Review();
					lastReview.setLevelType(levelType);
					lastReview.setContent(content);
					
					showLoading();
					ActionUtil.setActionWithVistId("1-4600015", "" + visit.getId());
					ApiClient.getVisitApi().postVisitReview(visit.getId(), levelType, content,
                            getCallBack(REQUEST_POST_VISIT_REVIEW));
				}
			});
			
			visitReviewDialog.show();
			
			if (getIntent().getBooleanExtra(EXTRA_OPEN_APP, false)) {
            	ActionUtil.setActionWithVistId("1-4600011", "" + visit.getId());
            } else {
            	ActionUtil.setActionWithVistId("1-4600010", "" + visit.getId());
            }
		}
		
	}
	
	@Override
	public void onBackPressed() {
		ActionUtil.setAction("1-4600002");
		super.onBackPressed();
	}
    
    /**
     * The label is the name followed by the inventory count in parentheses, and the Community is
     * attached so clicks can read it back. hideView and onMarkerClick rebuild this same label
     * form.
     */
    private Marker initCommunityMarker(Community community) {
    	MarkerOptions markerOptions = new MarkerOptions()
		.anchor(0.5f, 1)// 图标相对于marker的偏移位置
		.icon(BitmapDescriptorFactory.fromView(getMarkerView(community.getName() + "(" + community.getInventories().size() + ")", false)))
		.position(new LatLng(community.getLat(), community.getLng()));
    	
    	Marker marker = aMap.addMarker(markerOptions);
    	marker.setObject(community);
    	
    	return marker;
    }

    private Marker initNewHouseMarker(NewHouse newHouse) {
    	MarkerOptions markerOptions = new MarkerOptions()
		.anchor(0.5f, 1)// 图标相对于marker的偏移位置
		.icon(BitmapDescriptorFactory.fromView(getMarkerView(newHouse.getTitle(), false)))
		.position(new LatLng(newHouse.getLat(), newHouse.getLng()));
    	
    	Marker marker = aMap.addMarker(markerOptions);
    	marker.setObject(newHouse);
    	
    	return marker;
    }

    /**
     * 创建marker的icon view
     * 
     * @param textViewString marker上显示的文字
     * @param isSelected 是否为选中状态
     */
    private View getMarkerView(String textViewString, boolean isSelected) {
    	// Community and new-house markers share this layout; isSelected sets the view's selected
    	// state, which the layout can style.
    	View v = View.inflate(this, R.layout.mapitem_visit_community, null);
    	
    	TextView textView = (TextView) v.findViewById(R.id.text);
    	textView.setText(textViewString);
    	
    	v.setSelected(isSelected);

    	
    	return v;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
    	// Community click: unselect the previous marker, fill the panel with this community's name
    	// and listings, redraw this marker selected, show the panel, and centre the marker above
    	// it.
    	if (marker.getObject() instanceof Community) {
    		// 用户上次选中的marker改变颜色为未选中
			if (lastSelectedMarker != null) {
				if (lastSelectedMarker.getObject() instanceof Community) {
					Community lastCommunity = (Community) lastSelectedMarker.getObject();
					lastSelectedMarker.setIcon(BitmapDescriptorFactory.fromView(getMarkerView(lastCommunity.getName() + "(" + lastCommunity.getInventories().size() + ")", false)));
				} else if (lastSelectedMarker.getObject() instanceof NewHouse) {
					NewHouse lastNewHouse = (NewHouse) lastSelectedMarker.getObject();
					lastSelectedMarker.setIcon(BitmapDescriptorFactory.fromView(getMarkerView(lastNewHouse.getTitle(), false)));
				}
			}
			
			lastSelectedMarker = marker;
	    	
	    	Community community = (Community) marker.getObject();
	    	tvCommunityName.setText(community.getName());
	    	propVisitAdapter.notify(community.getInventories());
	    	
	    	marker.setIcon(BitmapDescriptorFactory.fromView(getMarkerView(community.getName() + "(" + community.getInventories().size() + ")", true)));
	    	aMap.invalidate();
	    	
	    	showView();
	    	moveCameraToMapCentre(marker.getPosition());
	    	
	    	HashMap<String, String> maps = new HashMap<String, String>();
			maps.put("communityId", String.valueOf(community.getId()));
			ActionUtil.setActionWithCols("1-4600004", maps);
    	} else if (marker.getObject() instanceof MeetingPlace) {
    		ActionUtil.setAction("1-4600003");
    		
    		MeetingPlace meetingPlace = (MeetingPlace) marker.getObject();
    		meetingPlaceMarker.setIcon(BitmapDescriptorFactory.fromView(getMeetingPlaceMarkView(meetingPlace, true)));
	    	aMap.invalidate();
    		
    		moveCamera(new LatLng(meetingPlace.getLat(), meetingPlace.getLng()));
    		hideView();
    	} else if (marker.getObject() instanceof NewHouse) {
    		if (lastSelectedMarker != null) {
    			if (lastSelectedMarker.getObject() instanceof NewHouse) {
    				NewHouse lastNewHouse = (NewHouse) lastSelectedMarker.getObject();
    				lastSelectedMarker.setIcon(BitmapDescriptorFactory.fromView(getMarkerView(lastNewHouse.getTitle(), false)));
    			} else if (lastSelectedMarker.getObject() instanceof Community) {
    				Community lastCommunity = (Community) lastSelectedMarker.getObject();
    				lastSelectedMarker.setIcon(BitmapDescriptorFactory.fromView(getMarkerView(lastCommunity.getName() + "(" + lastCommunity.getInventories().size() + ")", false)));
    			}
    		}
    		
			lastSelectedMarker = marker;
	    	
	    	NewHouse newHouse = (NewHouse) marker.getObject();
	    	ActionUtil.setActionWithVpid("1-4600024", newHouse.getId());
	    	
	    	marker.setIcon(BitmapDescriptorFactory.fromView(getMarkerView(newHouse.getTitle(), true)));
	    	aMap.invalidate();

	    	moveCameraToMapCentre(marker.getPosition());
	    	
	    	startActivity(NewHouseDetailActivity.newIntent(this, newHouse));
    	}
    	
        // Returning true consumes the click, so the map's default marker handling, such as showing
        // the info window, doesn't run.
        return true;
    }
    
	@Override
    protected void onHttpSuccess(int requestCode, String result, Response response) {
    	switch (requestCode) {
		case REQUEST_VISIT_DETAIL:
			// The reply's item object becomes visit and defaultReviewContent is kept for the
			// dialog; refreshView then rebuilds the map from them.
			JSONObject jsonObject = JSON.parseObject(result);
			visit = JSON.parseObject(jsonObject.getJSONObject("item").toJSONString(), Visit.class);
			defaultReviewContent = jsonObject.getString("defaultReviewContent");
			
			refreshView();
			
			break;
		case REQUEST_POST_VISIT_REVIEW:
			showToast("评价成功", R.drawable.pic_post_smile);
			
			if (visitReviewDialog != null) {
				visitReviewDialog.dismiss();
			}
			
			// After a successful post, lastReview is stored on visit and the broker view is
			// redrawn from it without reloading.
			visit.setReview(lastReview);
			brokerVisitView.setVisit(visit);
			
			break;
		}
	}
    
    @Override
    protected boolean onHttpFailed(int requestCode, RetrofitError error, ErrorResponse errorResponse) {
    	// Error code 2683 on a review post closes the dialog and reloads the visit. Every failure
    	// is still passed to the base handler, and its result is returned.
    	if (requestCode == REQUEST_POST_VISIT_REVIEW && errorResponse.getCode() == 2683) { 
    		if (visitReviewDialog != null) {
				visitReviewDialog.dismiss();
			}
    		
    		dynamicBox.showLoadingLayout();
			requestVisit(visitId);
    	}
    	
    	return super.onHttpFailed(requestCode, error, errorResponse);
    	
    }
    
    @Subscribe
	public void onBrokerReach(VisitBrokerReachEvent event) {
    	// Acts only once a visit is loaded, the event's id matches it and the meeting-place marker
    	// exists. It then sets check status 1 on the meeting place and rebuilds that marker's
    	// icon.
    	if (visit != null && event.getVisitId() == visit.getId()
    			&& meetingPlaceMarker != null)// 如果已经请求到数据
    	{
    		visit.getMeetingPlace().setCheckStatus(1);
    		meetingPlaceMarker.setIcon(BitmapDescriptorFactory.fromView(getMeetingPlaceMarkView(visit.getMeetingPlace(), false)));
	    	aMap.invalidate();
    	}
	}


	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		// Fixes reach the map only while the listener from activate is set; a fix with a non-zero
		// error code is only logged.
		if (mListener != null && amapLocation != null) {
			if (amapLocation != null && amapLocation.getErrorCode() == 0) {
				mListener.onLocationChanged(amapLocation);// 显示地图蓝点
			} else {
				String errText = "定位失败," + amapLocation.getErrorCode()+ ": " + amapLocation.getErrorInfo();
                Log.e("AmapErr",errText);
			}
		}
	}
	
	/**
	 * 激活定位
	 */
	@Override
	public void activate(LocationSource.OnLocationChangedListener listener) {
		mListener = listener;
		// The client is built once per activation, and deactivate destroys it and nulls it so the
		// next activate makes a new one. A second activate while the client is running only swaps
		// the listener.
		if (mlocationClient == null) {
			mlocationClient = new AMapLocationClient(this);
			mLocationOption = new AMapLocationClientOption();
			//设置定位监听
			mlocationClient.setLocationListener(this);
			//设置为高精度定位模式
			mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
			//设置定位参数
			mlocationClient.setLocationOption(mLocationOption);
			mlocationClient.startLocation();//启动定位
		}
	}

	/**
	 * 停止定位
	 */
	@Override
	public void deactivate() {
		mListener = null;
		if (mlocationClient != null) {
			mlocationClient.stopLocation();
			mlocationClient.onDestroy();
		}
		mlocationClient = null;
	}
	@Override
	public String getPageId() {
		return "1-4600000";
	}
}
