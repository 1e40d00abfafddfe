/*
 * Shows a community's detail screen. It opens with either a Community parcel or a community id,
 * requests the full record from the property API, and on success `onHttpSuccess` parses the
 * response into the `community` field and calls `initView`. `initView` then fills the text fields,
 * the broker card, an endless image pager, a static map preview, the in-sale listing rows and the
 * deal-history section. When a parcel is given, `initView` runs at once and again after the fetch,
 * so the avatar and map setup are guarded to run only once. The map view's lifecycle calls are
 * forwarded from the activity's own lifecycle, and taps open related screens after recording an
 * action code through ActionUtil.
 */
package com.brivazo.android.app.activity.property;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.ImageDetailActivity;
import com.brivazo.android.app.activity.base.BaseActivity;
import com.brivazo.android.app.adapter.PropertyAdapter;
import com.brivazo.android.app.model.Broker;
import com.brivazo.android.app.model.Community;
import com.brivazo.android.app.model.Property;
import com.brivazo.android.app.net.ApiClient;
import com.brivazo.android.app.utils.ActionUtil;
import com.brivazo.android.commonutils.image.ImageUtil;
import com.brivazo.android.imageupload.model.BaseImage;
import com.brivazo.android.libs.widget.DynamicBox;
import com.brivazo.android.libs.widget.cycle.CycleCircleIndicator;
import com.brivazo.android.libs.widget.cycle.CyclePagerAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import retrofit.client.Response;

/**
 * 小区详情
 */
public class CommunityDetailActivity extends BaseActivity implements AMap.OnMapLoadedListener {

    /*
     * intent参数
     */
    public static final String EXTRA_COMMUNITY = "EXTRA_COMMUNITY";
    /**
     * Holds a long id. `onCreate` reads it with a default of -1, so -1 means the extra was not
     * supplied.
     */
    public static final String EXTRA_COMMUNITY_ID = "EXTRA_COMMUNITY_ID";

    /*
     * request Code
     */
    private static final int REQUEST_COMMUNITY = 1;

    /*
     * control view
     */
    @InjectView(R.id.tv_name) TextView nameTv;
    @InjectView(R.id.tv_unitPrice) TextView unitPriceTv;
    @InjectView(R.id.tv_riseFall) TextView riseFallTv;
    @InjectView(R.id.tv_buildingTypes) TextView buildingTypesTv;
    @InjectView(R.id.tv_builtYear) TextView builtYearTv;
    @InjectView(R.id.tv_propertyPrice) TextView propertyPriceTv;
    @InjectView(R.id.tv_afforestRate) TextView afforestRateTv;
    @InjectView(R.id.tv_totalDoor) TextView totalDoorTv;
    @InjectView(R.id.tv_carCount) TextView carCountTv;
    @InjectView(R.id.tv_developer) TextView developerTv;
    @InjectView(R.id.tv_propertyCompany) TextView propertyCompanyTv;
    @InjectView(R.id.tv_address) TextView addressTv;
    @InjectView(R.id.vp_image) ViewPager imageVp;
    @InjectView(R.id.indicator) CycleCircleIndicator indicator;
    @InjectView(R.id.view_images) View imagesView;
    @InjectView(R.id.prop_container) ViewGroup propContainer;
    @InjectView(R.id.map) MapView mapView;
    @InjectView(R.id.ll_map) LinearLayout ll_map;

    // 近期成交
    @InjectView(R.id.tv_deal_price) TextView dealHistoryPrice;
    @InjectView(R.id.tv_deal_history_count) TextView dealHistoryCount;
    @InjectView(R.id.tv_deal_price_title) TextView dealHistoryPriceTitle;
    @InjectView(R.id.tv_deal_price_unit) TextView dealHistoryPriceUnit;
    @InjectView(R.id.view_deal_history_info) View dealHistotyInfoView;
    @InjectView(R.id.tv_deal_history) TextView dealHistoryTv;

    // 在售房源
    @InjectView(R.id.tv_community_in_sale_prop_title) TextView inSalePropTitle;
    @InjectView(R.id.tv_community_in_sale_prop_more) TextView inSalePropMore;

    // 房源咨询
    @InjectView(R.id.view_broker) View brokerView;
    @InjectView(R.id.iv_brokerAvatar) ImageView brokerAvatarIv;
    @InjectView(R.id.tv_brokerName) TextView brokerNameTv;
    @InjectView(R.id.tv_broker_visitReviewGoodCount) TextView tvBrokerVisitReviewGoodCount;
    @InjectView(R.id.tv_broker_dealCount) TextView tvBrokerDealCount;
    @InjectView(R.id.tv_broker_reviewVisitRate) TextView tvBrokerReviewVisitRate;
    @InjectView(R.id.tv_league) TextView leagueTv;
    @InjectView(R.id.tv_broker_title) View tvBrokerTitle;
    @InjectView(R.id.tv_gold_broker) TextView tvGoldenBroker;
    @InjectView(R.id.tv_wechatbest) TextView tvWechatBest;
    
    /*
     * model view
     */
    private Community community;
    /**
     * Set by `initMapView` and read by `onMapLoaded`. It stays null until `initMapView` has run.
     */
    private LatLng latlng = null;
    /**
     * Fetched from `mapView` the first time `initMapView` sees usable coordinates. A non-null
     * value tells later calls that the marker and listeners are already set up.
     */
    private AMap aMap; // 地图

    /*
     * other
     */
    private boolean isBrokerAvatarLoaded = false; //经纪人头像是否已经加载


    /**
     * Opens the screen with a full Community, which is rendered at once and then refreshed from
     * the server.
     */
    public static Intent newIntent(Context context, Community community) {
        Intent intent = new Intent(context, CommunityDetailActivity.class);
        intent.putExtra(EXTRA_COMMUNITY, community);

        return intent;
    }

    /**
     * Opens the screen with only an id, so nothing is rendered until the request returns.
     */
    public static Intent newIntent(Context context, long communityId) {
        Intent intent = new Intent(context, CommunityDetailActivity.class);
        intent.putExtra(EXTRA_COMMUNITY_ID, communityId);

        return intent;
    }

    /**
     * The order matters here. The DynamicBox receives the layout before `ButterKnife.inject` looks
     * up the views. `mapView.onCreate` must receive the saved state before `initMapView` calls
     * `getMap`.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        dynamicBox = new DynamicBox(this, R.layout.activity_community_detail);

        ButterKnife.inject(this);
        mapView.onCreate(savedInstanceState);

        community = getIntent().getParcelableExtra(EXTRA_COMMUNITY);
        // A default of -1 lets the branches below tell "no id extra" apart from a real id.
        long communityId = getIntent().getLongExtra(EXTRA_COMMUNITY_ID, -1);

        // Activity初始化
        if (community != null) {
            // The parcel branch shows the passed data immediately, then fetches the full record,
            // which makes `onHttpSuccess` call `initView` a second time.
            initView();
            reqCommunityDetail(community.getId());

        } else if (communityId != -1) {
            reqCommunityDetail(communityId);
        } else {
            // With neither extra supplied, only a toast is shown: no request is made and the
            // fields stay as inflated.
            showToast("数据加载失败");
        }

        /**
         * 推广统计 - 进入小区页
         */
        ActionUtil.setActionWithBp("1-200001", getBeforePageId());
    }

    /////////////////////////////////////////////////////////////////////////////////

    /**
     * 获取小区详情
     */
    private void reqCommunityDetail(long communityId) {
        // The loading layout is shown before the request. The numeric id is sent as a string (for
        // example, 42 becomes "42"). The reply is routed to `onHttpSuccess` under
        // `REQUEST_COMMUNITY`.
        dynamicBox.showLoadingLayout();

        ApiClient.getPropertyApi().getCommunity(communityId + "", getCallBack(REQUEST_COMMUNITY));
    }

    /////////////////////////////////////////////////////////////////////////////////

    /**
     * 更新界面
     */
    private void initView() {
        // Reads everything from the `community` field and can run twice, so every step either
        // resets its views or is guarded against repeating.
        initBrokerView(community.getBroker());
        initImages();
        initMapView();

        getSupportActionBar().setTitle(community.getName());
        nameTv.setText(community.getName());
        unitPriceTv.setText(community.getAveragePrice());
        riseFallTv.setText(community.getRiseFall());
        buildingTypesTv.setText(community.getBuildingTypeString());
        builtYearTv.setText(community.getBuiltYear());
        propertyPriceTv.setText(community.getPropertyPrice() + community.getPropertyPriceUnit());
        afforestRateTv.setText(community.getAfforestRate());
        totalDoorTv.setText(community.getTotalDoor());
        carCountTv.setText(community.getCarCount());
        developerTv.setText(community.getDeveloper());
        propertyCompanyTv.setText(community.getPropertyCompany());
        addressTv.setText(community.getAddress());
        
        // 处理多出3套房源显示更多
        if (community.getInventoryCount() > 3) {
        	// The "more" link appears only when the inventory count exceeds 3. A count of 4 shows
        	// it and a count of 3 hides it. The rows below are drawn from whatever
        	// `getInventories` returns, regardless of this count.
        	inSalePropMore.setVisibility(View.VISIBLE);
        }else {
        	inSalePropMore.setVisibility(View.GONE);
		}

        // 绘制房源列表
        propContainer.removeAllViews();
       
        // The container was just emptied, so a second `initView` does not append duplicate rows.
        // The adapter only builds row views here and is never attached to a list view.
        PropertyAdapter propertyAdapter = new PropertyAdapter(this, community.getInventories());
        int propCount = propertyAdapter.getCount();
        
        // 当无在售房源时，隐藏标题
        if (propCount == 0) {
        	inSalePropTitle.setVisibility(View.GONE);
        }else {
        	 inSalePropTitle.setVisibility(View.VISIBLE);
		}
       
        // Each row is followed by a divider, including the last one. For example, 3 items add 6
        // children to the container.
        for (int i = 0; i < propCount; i++) {
           
            // No recycled view or parent is passed, so each call returns a separate row view.
            View view = propertyAdapter.getView(i, null, null);
            // The row's Property is stored in its tag so the click listener reads it from the
            // clicked view instead of capturing the loop index.
            view.setTag(propertyAdapter.getItem(i));
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Property property = (Property) v.getTag();
                    
                    /**
                     * 推广统计 - 进入房源页
                     */
                    ActionUtil.setActionWithVpid("1-200006", property.getId());
                    startActivity(PropDetailActivity.newIntent(CommunityDetailActivity.this, property));
                }
            });
            propContainer.addView(view);

            /*
             * 设置间隔
             */
            View line = new View(this);
            line.setBackgroundResource(R.color.agjLine);
            // The divider is 1 raw pixel high and not scaled by screen density.
            line.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            propContainer.addView(line);
        }
        
       // 无近期成交，隐藏
        if(community.getDealHistoryTotal() != null && community.getDealHistoryTotal().equals("0")) {
        	// The section is hidden only when the total is exactly the string "0". A null total,
        	// or any other value, shows it.
        	dealHistotyInfoView.setVisibility(View.GONE);
        	dealHistoryTv.setVisibility(View.GONE);
        }else {
        	dealHistotyInfoView.setVisibility(View.VISIBLE);
        	dealHistoryTv.setVisibility(View.VISIBLE);
        	
        	//显示最近成交均价
        	dealHistoryPriceTitle.setText(community.getLastMonthAvgDesc() + "：");
        	
        	// A last-month average of "0" shows a placeholder text, and the unit view is left with
        	// its current text.
        	if ("0".equals(community.getLastMonthAvg())) {
        		dealHistoryPrice.setText("暂无成交");
        	}else {
        		dealHistoryPrice.setText(community.getLastMonthAvg());
        		dealHistoryPriceUnit.setText(community.getLastMonthAvgUnit());
        	}

        }
       
        // 处理近期成交数量
        dealHistoryCount.setText(String.format(getResources().getString(R.string.deal_history_count_str), community.getDealHistoryTotal()));
        
        // 近期成交小区列表
        dealHistoryCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // `community` is read when the tap happens, so the id comes from the most recently
                // fetched record.
                ActionUtil.setAction("1-200007");
                startActivity(PropertyDealHistoryListActivity.newIntent(CommunityDetailActivity.this, community.getId()));
            }
        });
    }

    /**
     * 更多房源
     */
    @OnClick(R.id.tv_community_in_sale_prop_more)
    void onPropCountClick() {
        /**
         * 推广统计 - 更多房源
         */
        ActionUtil.setAction("1-200005");
        
        // Passes the whole current Community object to the listing screen, not just its id.
        startActivity(CommunityPropertyActivity.newIntent(this, community));
    }

    /**
     * 经纪人信息
     */
    @OnClick(R.id.view_broker)
    void onBrokerInfoClick() {
        
        /**
         * 推广统计 - 经纪人信息
         */
        ActionUtil.setAction("1-200008");
        // The broker card is only visible when the broker is non-null (see `initBrokerView`), so a
        // tap arrives only in that case.
        Intent intent = BrokerInfoActivity.newIntent(CommunityDetailActivity.this,
                community.getBroker().getId());

        startActivity(intent);
    }

    /**
     * 经纪人信息是否显示
     *
     * @param broker
     */
    private void initBrokerView(Broker broker) {
        // A null broker hides both the section title and the card.
        if (broker != null) {

        	tvBrokerTitle.setVisibility(View.VISIBLE);
        	brokerView.setVisibility(View.VISIBLE);
        	
            // The avatar is requested at most once per activity. A second `initView` keeps the
            // first image even if the URL changed.
            if (!TextUtils.isEmpty(broker.getAvatar()) && !isBrokerAvatarLoaded) {
                ImageLoader.getInstance().displayImage(broker.getAvatar(), brokerAvatarIv);
                isBrokerAvatarLoaded = true;
            }
            brokerNameTv.setText(broker.getName());
            
            // 经纪人级别处理
            if (broker.isGoldBroker()){
            	// A gold broker keeps whatever left drawable the layout gives this label. A silver
            	// broker shows the same label with `silver_guwen` as its left drawable.
            	tvGoldenBroker.setVisibility(View.VISIBLE);
            }else if (broker.isSilverBroker()) {
            	tvGoldenBroker.setVisibility(View.VISIBLE);
            	
            	Drawable draw = getResources().getDrawable(R.drawable.silver_guwen);
            	draw.setBounds(0, 0, draw.getMinimumWidth(), draw.getMinimumHeight());
            	tvGoldenBroker.setCompoundDrawablesWithIntrinsicBounds(draw, null, null, null);
            	
            }else {
            	tvGoldenBroker.setVisibility(View.GONE);
			}
            
            // 微信大咖处理
            if (broker.isSuperMan()) {
            	tvWechatBest.setVisibility(View.VISIBLE);
			}else {
				tvWechatBest.setVisibility(View.GONE);
			}
            
            // 看带评回给好评次数处理
            tvBrokerVisitReviewGoodCount.setText(String.format(getResources().getString(R.string.broker_review_visit_count_str), broker.getVisitReviewGoodCount()));
            
             // 当成交套数为零时，隐藏
            if (broker.getDealCount() == 0) {
            	// A deal count of zero hides the line. Otherwise the count is wrapped in a prefix
            	// and suffix; for example, 12 becomes "成交：12套".
            	tvBrokerDealCount.setVisibility(View.GONE);
			}else {
				tvBrokerDealCount.setVisibility(View.VISIBLE);
				tvBrokerDealCount.setText("成交：" + broker.getDealCount() + "套");
			}
            
            
            // 处理看带评回给率样式
            String rate = String.format(getResources().getString(R.string.broker_review_visit_rate_str), broker.getReviewVisitRate());
            // The string is built from a resource format, then everything from character index 4
            // to the end is styled with `broker_rate_style`. The first four characters keep the
            // view's own style.
            SpannableString styleText = new SpannableString(rate);
            styleText.setSpan(new TextAppearanceSpan(this, R.style.broker_rate_style), 4, rate.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvBrokerReviewVisitRate.setText(styleText, TextView.BufferType.SPANNABLE);
            
            // 加盟经纪人
            if (broker.getId() != 0 && !broker.isBrivazo()) {
            	// The label is shown only when the broker has a nonzero id and `isBrivazo()`
            	// returns false.
            	leagueTv.setVisibility(View.VISIBLE);
			}else {
				leagueTv.setVisibility(View.GONE);
			}
            
        }else {
        	tvBrokerTitle.setVisibility(View.GONE);
        	brokerView.setVisibility(View.GONE);
		}
    }

    /**
     * 小区大图是否显示
     */
    private void initImages() {
        // A null or empty image list hides the whole image block.
        if (community.getImages() != null && community.getImages().size() > 0) {
            imagesView.setVisibility(View.VISIBLE);

            // `realPosition` is an index into `community.getImages()`, which the adapter passes in
            // for each view it creates.
            CyclePagerAdapter<BaseImage> adapter = new CyclePagerAdapter<BaseImage>(this, community.getImages(), -1) {
                @Override
                public void onViewInstantiate(View view, BaseImage item, int realPosition) {
                    // 点击查看图片
                    view.setTag(realPosition);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The position is read from the tag when the tap happens, so the
                            // detail screen opens on the tapped image.
                            int realPosition = (Integer) v.getTag();
                            startActivity(ImageDetailActivity.newIntent(CommunityDetailActivity.this, community.getImages(), realPosition));
                        }
                    });

                    // 图片处理
                    DisplayImageOptions simpleOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.pic_fy).showImageForEmptyUri(R.drawable.pic_fy).showImageOnFail(R.drawable.pic_fy).build();
                    // The URL is rewritten by `transformQiNiuImageUrl` with `getNetImageWidth`
                    // before loading. `pic_fy` is shown while loading, for an empty URI and on
                    // failure.
                    ImageLoader.getInstance().displayImage(ImageUtil.transformQiNiuImageUrl(item.getUrl(), getNetImageWidth()), (ImageView) view, simpleOptions);
                }
            };
            imageVp.setAdapter(adapter);

            // 设置开始位置
            imageVp.setCurrentItem(community.getImages().size() * 1000);
            // The pager was just moved to page size×1000, which is a multiple of the image count,
            // so it starts on image 0. For example, 5 images start at page 5000. This matches dot
            // 0 here.
            indicator.initDot(community.getImages().size(), 0);
            imageVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int position) {
                    // The raw pager position is passed on, not reduced by the image count.
                    indicator.setChecked(position);
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
        } else {
            imagesView.setVisibility(View.GONE);
        }
    }

    /**
     * 地图是否显示
     */
    private void initMapView() {
        // A latitude and longitude of exactly 0,0 is treated as "no coordinates", and the map
        // block is hidden.
        latlng = new LatLng(community.getLat(), community.getLng());

        if (latlng.latitude == 0 && latlng.longitude == 0) {
            /*
             * 没有经纬度不显示地图
             */
            ll_map.setVisibility(View.GONE);
        } else {
            ll_map.setVisibility(View.VISIBLE);

            // The marker, gesture limits and tap listener are added only on the first call with
            // coordinates. A second `initView` adds no second marker.
            if (aMap == null) {
                aMap = mapView.getMap();
                aMap.setOnMapLoadedListener(this);

                //设置地图手势功能限制
                UiSettings mUiSettings = aMap.getUiSettings();
                mUiSettings.setScaleControlsEnabled(false);
                mUiSettings.setZoomControlsEnabled(false);
                // All gestures and controls are off, so the map acts as a still preview. Only a
                // tap reacts, and it opens the full map screen.
                mUiSettings.setAllGesturesEnabled(false);
                mUiSettings.setZoomGesturesEnabled(false);

                // 绘制mark
                aMap.addMarker(new MarkerOptions()
                        .position(latlng)
                        .icon(BitmapDescriptorFactory
                                .fromResource(R.drawable.icon_location_map)));

                /**
                 * 地图点击进入详情页面
                 */
                aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
                    @Override
                    public void onMapClick(LatLng latLng) {
                        ActionUtil.setAction("1-200004");
                        // `community` is read when the tap happens, so the full map screen gets
                        // the latest record.
                        startActivity(PropDetailMapActivity.newIntent(CommunityDetailActivity.this, community));
                    }
                });
            }
        }
    }

    /**
     * 设置初始位置
     */
    @Override
    public void onMapLoaded() {
        // `latlng` is null if `initMapView` has not run yet. `CameraPosition` takes target, zoom
        // 16, tilt 30 and bearing 0.
        if (latlng != null) {
            // 设置地图初始位置级别
            aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latlng, 16, 30, 0)));
        }
    }

    @Override
    protected void onHttpSuccess(int requestCode, String result, Response response) {
        // Only `REQUEST_COMMUNITY` is handled. Results with any other code are ignored.
        JSONObject jsonObject = null;

        switch (requestCode) {
            case REQUEST_COMMUNITY:
                // The Community is read from the "community" key of the response object. It
                // replaces the current field before the view is rebuilt.
                jsonObject = JSON.parseObject(result);
                community = JSON.parseObject(jsonObject.getString("community"), Community.class);

                initView();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwarded after the activity's own resume, as the AMap MapView requires, to keep the map
        // drawing.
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
        // Stores the map's state in the same bundle that `onCreate` later passes to
        // `mapView.onCreate`.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Forwarded so the map view releases its resources along with the activity.
        mapView.onDestroy();
    }

    @Override
    public String getPageId() {
        return "1-200000";
    }

    @Override
    public void onBackPressed() {
        // The back action is recorded before the default back handling closes the screen.
        ActionUtil.setAction("1-200003");
        super.onBackPressed();
    }

}
