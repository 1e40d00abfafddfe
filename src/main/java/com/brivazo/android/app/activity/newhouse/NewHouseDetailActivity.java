/*
 * Shows the detail screen for one new-house project. It takes either a full NewHouse or just an id
 * from the Intent, shows a passed object at once, and unless no id is given, requests the detail
 * from the server and rebinds the screen from the response. onHttpSuccess merges a few fields from
 * the earlier object into the response, replaces newHouse, and then drives bindData,
 * refreshMapView and the first nearby-POI query. onHttpFailed shows a retry view or rolls back the
 * favorite icon. The map, the POI tabs and the poiResultMap cache all depend on latlng, and the
 * click handlers wired by ButterKnife read the current newHouse, so several of them return early
 * until data has arrived.
 */
package com.brivazo.android.app.activity.newhouse;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.graphics.ColorUtils;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.brivazo.android.app.BrivazoApp;
import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.ChatActivity;
import com.brivazo.android.app.activity.ImageStreetActivity;
import com.brivazo.android.app.activity.SelectMyBrokerActivity;
import com.brivazo.android.app.activity.base.BaseActivity;
import com.brivazo.android.app.activity.property.BrokerInfoActivity;
import com.brivazo.android.app.activity.property.PropDetailMapActivity;
import com.brivazo.android.app.activity.property.WechatListActivity;
import com.brivazo.android.app.activity.user.LoginActivity;
import com.brivazo.android.app.adapter.newhouse.HouseTypeTileRecycleAdapter;
import com.brivazo.android.app.dialog.ShareDialog;
import com.brivazo.android.app.manager.NotificationCenter;
import com.brivazo.android.app.model.Broker;
import com.brivazo.android.app.model.NewHouse;
import com.brivazo.android.app.model.NewHouseHouseType;
import com.brivazo.android.app.model.User;
import com.brivazo.android.app.model.event.ChatUnreadChangeEvent;
import com.brivazo.android.app.net.ApiClient;
import com.brivazo.android.app.utils.ActionUtil;
import com.brivazo.android.app.utils.AnimationUtil;
import com.brivazo.android.app.utils.IntentUtil;
import com.brivazo.android.app.utils.MapUtil;
import com.brivazo.android.app.utils.RedirectUtil;
import com.brivazo.android.app.utils.statistics.WechatStatistics;
import com.brivazo.android.app.widget.AutoLinearLayoutManager;
import com.brivazo.android.app.widget.LSScrollView;
import com.brivazo.android.commonutils.common.EventHelper;
import com.brivazo.android.commonutils.image.ImageUtil;
import com.brivazo.android.commonutils.view.ScreenUtil;
import com.brivazo.android.commonutils.widget.RoundedImageView;
import com.brivazo.android.imageupload.model.BaseImage;
import com.brivazo.android.libs.widget.AutoDivideView;
import com.brivazo.android.libs.widget.cycle.CyclePagerAdapter;
import com.brivazo.android.retrofit.response.ErrorResponse;
import com.brivazo.chat.client.ChatManager;
import com.brivazo.chat.client.callback.DBCallback;
import com.brivazo.chat.client.model.Friend;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class NewHouseDetailActivity extends BaseActivity {

    /**
     * When both extras are present, onCreate prefers the parcelable NewHouse under EXTRA_PROPERTY
     * over the long under EXTRA_PROPERTY_ID.
     */
    public static final String EXTRA_PROPERTY = "EXTRA_PROPERTY";
    public static final String EXTRA_PROPERTY_ID = "EXTRA_PROPERTY_ID";
    /**
     * Request codes travel on two channels. REQUEST_SHARE_TO_BROKER and REQUEST_LOGIN_WISH go
     * through startActivityForResult and onActivityResult, while the last three are passed to
     * getCallBack and return in onHttpSuccess and onHttpFailed. The shared value 4 therefore never
     * meets in one dispatcher.
     */
    private static final int REQUEST_SHARE_TO_BROKER = 4;
    private static final int REQUEST_LOGIN_WISH = 2;
    private static final int REQUEST_NEWHOUSE_ADD_WISH = 16;
    private static final int REQUEST_NEWHOUSE_REMOVE_WISH = 8;
    private static final int REQUEST_PROJECTS_PROPERTY_DETAIL = 4;

    /**
     * The looping pager adapter for the header images is created in initImages and filled by
     * bindData through notifyData, so initImages must run before the first bindData.
     */
    private CyclePagerAdapter<BaseImage> adapter;
    @InjectView(R.id.tv_wechat_unread)
    TextView wechatUnread;
    /**
     * Holds the current project. Each successful detail response replaces it as a whole, the click
     * handlers read it, and onDestroy clears it.
     */
    private NewHouse newHouse;
    /**
     * Holds the project coordinates used for the POI searches and the camera. refreshMapView sets
     * it, requestPoi fills it from newHouse if it is still null, and onDestroy clears it.
     */
    private LatLng latlng;
    @InjectView(R.id.action_bar_title)
    TextView actionBarTitle;
    @InjectView(R.id.vp_newhouse_detail_images)
    ViewPager vpNewHouseDetailImages; // 房源图片

    @InjectView(R.id.tv_newhouse_text_indicators)
    TextView tvNewHouseTextIndicators; // 图片指示器

    @InjectView(R.id.view_newhouse_detail_images)
    RelativeLayout viewNewHouseDetailImages; // 图片区域

    @InjectView(R.id.tv_newhouse_detail_title)
    TextView tvNewHouseDetailTitle; // 楼盘标题

    @InjectView(R.id.tv_newhouse_detail_tag)
    TextView tvNewHouseDetailTag; // 标签

    @InjectView(R.id.tv_newhouse_detail_addr)
    TextView tvNewHouseDetailAddr; // 地址

    @InjectView(R.id.tv_newhouse_detail_table_house)
    TextView tvNewHouseDetailTableHouse; // 单价

    @InjectView(R.id.tr_newhouse_info_disccount)
    TableRow trNewHouseInfoDisccount; // 优惠区域
    @InjectView(R.id.tv_newhouse_detail_table_disccount)
    TextView tvNewHouseDetailTableDisccount; // 优惠信息

    @InjectView(R.id.tv_newhouse_detail_table_square)
    TextView tvNewHouseDetailTableSquare; // 面积

    @InjectView(R.id.tv_newhouse_detail_table_sale_date)
    TextView tvNewHouseDetailTableSaleDate; // 开盘时间

    @InjectView(R.id.tb_newhouse_detail_table_show_all)
    TableLayout tbNewHouseDetailTableShowAll; // 展开

    @InjectView(R.id.tv_newhouse_detail_houseType_title)
    TextView tvNewHouseDetailHouseTypeTitle;

    @InjectView(R.id.rv_newhouse_detail_houseType)
    RecyclerView rvNewHouseDetailHouseType;// 在售户型

    @InjectView(R.id.tv_newhouse_detail_call_title)
    TextView tvNewHouseDetailCallTitle;// 拨打电话 -- title

    @InjectView(R.id.view_newhouse_detail_call_panel)
    View viewNewHouseDetailCallPanel; // 拨打电话

    @InjectView(R.id.tv_newhouse_detail_number)
    TextView tvNewHouseDetailNumber; // 电话号码

    @InjectView(R.id.tv_newhouse_detail_call_desc)
    TextView tvNewHouseDetailCallDesc; // 电话号码描述

    @InjectView(R.id.tv_broker_title)
    TextView tvBrokerTitle;

    @InjectView(R.id.iv_brokerAvatar)
    RoundedImageView ivBrokerAvatar; // 经纪人头像

    @InjectView(R.id.tv_brokerName)
    TextView tvBrokerName; // 经纪人名字

    @InjectView(R.id.iv_gold_broker)
    ImageView ivGoldBroker; // 黄金经纪人

    @InjectView(R.id.iv_wechatbest)
    ImageView ivWechatbest; // 微聊达人

    @InjectView(R.id.tv_league)
    TextView tvLeague; // 所属联盟

    @InjectView(R.id.tv_broker_dealCount)
    TextView tvBrokerDealCount; // 成交数

    @InjectView(R.id.tv_broker_reviewVisitRate)
    TextView tvBrokerReviewVisitRate; // 好评率

    @InjectView(R.id.tv_broker_visitReviewGoodCount)
    TextView tvBrokerVisitReviewGoodCount; // 推荐数

    @InjectView(R.id.view_broker)
    LinearLayout viewBroker; // 经纪人信息

    @InjectView(R.id.tv_newhouse_surroundings)
    TextView tvNewHouseSurroundings; // 地图简介

    @InjectView(R.id.map)
    MapView mapView;
    /**
     * The AMap is taken from mapView once in initMapView; it is null before that and after
     * onDestroy.
     */
    private AMap aMap;

    @InjectView(R.id.tv_newhouse_detail_report_reward)
    TextView tvNewHouseDetailReportReward; // 举报反馈

    @InjectView(R.id.tv_newhouse_detail_propId)
    TextView tvNewHouseDetailPropId; // 房源id

    @InjectView(R.id.tv_newhouse_detail_status)
    TextView tvNewHouseDetailStatus; // 房源状态

    @InjectView(R.id.view_newhouse_detail_loading)
    View viewNewHouseDetailLoading; // 加载中

    @InjectView(R.id.layout_newhouse_detail_except)
    View netExceptView; // 网络异常

    @InjectView(R.id.layout_newhouse_detail_gmapFlag)
    LinearLayout layoutNewhouseDetailGmapFlag;// 地图标记
    @InjectView(R.id.rl_unread_wechat)
    View rightIcon;
    @InjectView(R.id.view_newhouse_detail_bottom_weiliao)
    View bottomWeliaoView;
    @InjectView(R.id.view_newhouse_detail_bottom_call)
    View bottomCallView;
    @InjectView(R.id.iv_newhouse_detail_favorite_prop)
    ImageView ivNewHouseFavorite;
    @InjectView(R.id.tv_newhouse_detail_favorite_prop)
    TextView tvNewHouseFavorite;
    @InjectView(R.id.id_title_icon_favorite)
    ImageView iconFavorite;
    @InjectView(R.id.rl_title_icon_favorite)
    View viewFavorite;
    @InjectView(R.id.rg_map)
    RadioGroup rgMap;

    @InjectView(R.id.layout_newhouse_detail_map_poi_desc)
    LinearLayout layoutNewhouseDetailMapPoiDesc;
    @InjectView(R.id.line_newhouse_detail_map_show_all_desc)
    View lineMoreMap;

    @InjectView(R.id.layout_map)
    LinearLayout layoutMap;

    // 热销楼盘
    @InjectView(R.id.adv_newhouse_hotsale)
    AutoDivideView advNewhouseHotsale;

    /**
     * Caches POI results by the radio button id of their category. An entry is added only after a
     * successful search, so selecting a tab again reuses the result instead of searching.
     */
    Map<Integer, PoiResult> poiResultMap = new HashMap<Integer, PoiResult>();

    private HouseTypeTileRecycleAdapter houseTypeAdapter;

    private ShareDialog shareDialog;

    @InjectView(R.id.tv_newhouse_detail_table_fitment)
    TextView tvNewhouseDetailTableFitment;

    @InjectView(R.id.tv_newhouse_detail_table_handle_date)
    TextView tvNewhouseDetailTableHandleDate;
    @InjectView(R.id.tv_newhouse_detail_table_propertyType)
    TextView tvNewhouseDetailTablePropertyType;
    @InjectView(R.id.tv_newhouse_detail_table_propertyRight)
    TextView tvNewhouseDetailTablePropertyRight;

    @InjectView(R.id.view_newhouse_detail_scrollview)
    LSScrollView mScrollView;
    @InjectView(R.id.layout_title_bar_rootView)
    View titleView;
    @InjectView(R.id.id_title_icon_share)
    ImageView idTitleIconShare;

    /**
     * Brokers read from the local chat store in onCreate. The list stays null until that query
     * succeeds, and onShareClick does nothing while it is null or empty.
     */
    private List<Broker> mBrokerList;
    private long propId;
    private boolean isBrokerAvatarLoaded;
    /**
     * These display options are shared by the header pager and the description images: pic_fy is
     * shown while loading, for an empty URI and on failure. RGB_565 uses two bytes per pixel
     * instead of four.
     */
    private DisplayImageOptions options;
    /**
     * A copy of the current project's house images. bindData clears and refills it, and the page
     * indicator reads its size.
     */
    private ArrayList<BaseImage> propImages = new ArrayList<BaseImage>();


    /**
     * The header height in pixels (180dp). The title bar fades in as the scroll offset goes from 0
     * up to this value.
     */
    int vpHeight = ScreenUtil.dip2Px(180);
    /**
     * These colors are static, so all instances share them; each onCreate reads both from
     * resources again before the listeners use them.
     */
    static int titleBarColor;
    static int titleBarTextColor;
    WechatStatistics.LinkParm linkParm;

    // 图片简介
    @InjectView(R.id.view_newhouse_pic_figure)
    LinearLayout picFigure;
    @InjectView(R.id.tv_newhouse_pic_figure)
    TextView picFigureTitle;

    /**
     * A snapshot of the description images that is passed to ImageStreetActivity. Each thumbnail's
     * tag is its index in this list.
     */
    ArrayList<BaseImage> finalList = new ArrayList<BaseImage>();

    /**
     * onCreate binds this object immediately and still requests a fresh copy by the object's id.
     */
    public static Intent newIntent(Context context, NewHouse newHouse) {
        Intent intent = new Intent(context, NewHouseDetailActivity.class);
        intent.putExtra(EXTRA_PROPERTY, newHouse);

        return intent;
    }

    /**
     * With only an id, the screen shows the loading view until the detail request returns.
     */
    public static Intent newIntent(Context context, long newHouseId) {
        Intent intent = new Intent(context, NewHouseDetailActivity.class);
        intent.putExtra(EXTRA_PROPERTY_ID, newHouseId);
        return intent;
    }

    /**
     * The value of extra_path_key, forwarded unchanged to ChatActivity by onWeiChatClick.
     */
    private String pathPage;

    /**
     * Reuses the LinkParm from the Intent or creates an empty one, then stamps the current propId
     * on it as a string. It must therefore run after onCreate has settled propId, and the result
     * is attached to every chat Intent this screen starts.
     */
    private void initLinkParm() {
        linkParm = getIntent().getParcelableExtra("EXTRA_LINK_PARM");
        if (linkParm == null) {
            linkParm = new WechatStatistics.LinkParm();
        }

        linkParm.newHouseId = "" + propId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isShowToolbar(false);
        setContentView(R.layout.activity_newhouse_detail);
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.pic_fy).showImageForEmptyUri(R.drawable.pic_fy).showImageOnFail(R.drawable.pic_fy).imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).build();
        // Both colors are needed before any scroll or bindData call, which use them for the title
        // bar.
        titleBarColor = this.getResources().getColor(R.color.agjToolbarColor);
        titleBarTextColor = this.getResources().getColor(R.color.agjWhiteColor);
        // Injection must follow setContentView, because every view lookup searches the layout that
        // has just been set; everything below that touches a view field depends on it.
        ButterKnife.inject(this);
        // Registers for the event bus that delivers onChatUnreadChange; onDestroy unregisters it.
        EventHelper.getHelper().register(this);
        // MapView needs its own onCreate with the saved state before initMapView calls getMap.
        mapView.onCreate(savedInstanceState);
        initMapView();

        pathPage = getIntent().getStringExtra("extra_path_key");

        // 通过 Intent 传递 NewHouse 对象
        newHouse = (NewHouse) getIntent().getParcelableExtra(EXTRA_PROPERTY);

        // 通过 Intent 传递 NewHouseId
        propId = getIntent().getLongExtra(EXTRA_PROPERTY_ID, -1L);

        // 对UI进行初始化处理
        initViews();
        // initViews creates houseTypeAdapter and initImages creates adapter, and bindData uses
        // both, so these two calls must precede any binding.
        initImages();

        // 右侧消息按钮默认隐藏，默认加载loading
        rightIcon.setVisibility(View.GONE);
        // The loading view stays until either HTTP callback calls hideLoadingWithAnimation.
        viewNewHouseDetailLoading.setVisibility(View.VISIBLE);
        ActionUtil.setActionWithBp("1-4900001", getBeforePageId());

        // 获取楼盘详情
        if (newHouse != null) {
            // A passed object is shown at once. Its id then becomes propId and is requested again,
            // so the screen is bound twice; each part of bindData clears old children, which
            // prevents duplicated rows.
            bindData(newHouse);
            propId = newHouse.getId();
            reqPropDetail(propId);
        } else if (propId == -1L) {
            showToast("该房源不存在或已下架");
            finish();
            return;
        } else {
            reqPropDetail(propId);
        }

        // 默认不展开
        tbNewHouseDetailTableShowAll.setVisibility(View.GONE);
        NotificationCenter.getInstance().postNotificationName(NotificationCenter.didLoadWechatUnread);

        // Asynchronously loads the chat contacts for the current city, ordered by time, and wraps
        // each Friend as a Broker for the share dialog. On failure, mBrokerList stays null, so
        // sharing stays disabled.
        ChatManager.queryBrokersOrderByTime(this, BrivazoApp.getInstance().getCurrentCityId(), new DBCallback<List<Friend>>() {
            @Override
            public void onSuccess(List<Friend> data) {
                mBrokerList = new LinkedList<Broker>();
                // Null data produces an empty list, which onShareClick also treats as having no
                // one to share with.
                if (data != null) {
                    for (Friend friend : data) {
                        mBrokerList.add(new Broker(friend));
                    }
                }
            }

            @Override
            public void onFailed(Exception ex) {
            }
        });

        initLinkParm();

        // Logs an extra action only when the screen was launched with EXTRA_FROM_PUSH equal to
        // newHouseDetail.
        if (getIntent().hasExtra("EXTRA_FROM_PUSH")) {
            if ("newHouseDetail".equals(getIntent().getStringExtra("EXTRA_FROM_PUSH"))) {
                ActionUtil.setAction("1-960099");
            }
        }

    }

    private void initViews() {
        this.idTitleIconShare.setVisibility(View.GONE); // 不显示右边分享图标

        // The adapter starts with no items; bindData later fills it through setValues.
        houseTypeAdapter = new HouseTypeTileRecycleAdapter(null);
        houseTypeAdapter.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item view's tag carries its NewHouseHouseType. Any other tag is ignored
                // after the action has been logged.
                Object item = v.getTag();
                ActionUtil.setAction("1-4900013");
                if (item instanceof NewHouseHouseType) {
                    NewHouseHouseType houseType = (NewHouseHouseType) item;
                    startActivity(NewHouseHouseTypeDetailActivity.newIntent(NewHouseDetailActivity.this, newHouse, houseType));
                }
            }
        });
        // A horizontal strip of house types, with a height offset of 10dp passed to the project's
        // AutoLinearLayoutManager.
        AutoLinearLayoutManager layoutManager = new AutoLinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        layoutManager.setHeightOffset(ScreenUtil.dip2Px(10));
        rvNewHouseDetailHouseType.setLayoutManager(layoutManager);
        rvNewHouseDetailHouseType.setHasFixedSize(true);
        rvNewHouseDetailHouseType.setAdapter(houseTypeAdapter);
        rvNewHouseDetailHouseType.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only the idle state logs an action, so a fling is counted once after it stops
                // rather than on every frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    ActionUtil.setAction("1-4900012");
                }
            }
        });

        /**
         * 地图切换设置
         */
        rgMap.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // A cached result for the tab is rendered again from poiResultMap and no request
                // is sent. The tab's action is still logged each time it is selected.
                boolean isNeedRequest = true;

                PoiResult pr = poiResultMap.get(checkedId);
                if (pr != null) {
                    isNeedRequest = false;
                    updatePoiList(poiResultMap);
                }
                // Each known tab passes its MapUtil category string to requestPoi; an unknown id
                // does nothing.
                switch (checkedId) {
                case R.id.tv_map_school:
                    if (isNeedRequest) {
                        requestPoi(MapUtil.getSchoolCategoryStr(), checkedId);
                    }
                    ActionUtil.setAction("1-4900020");

                    break;
                case R.id.tv_map_traffic:
                    if (isNeedRequest) {
                        requestPoi(MapUtil.getTrafficCategoryStr(), checkedId);
                    }
                    ActionUtil.setAction("1-4900021");
                    break;
                case R.id.tv_map_hospital:
                    if (isNeedRequest) {
                        requestPoi(MapUtil.getHospitalCategoryStr(), checkedId);
                    }
                    ActionUtil.setAction("1-4900022");
                    break;
                case R.id.tv_map_shop:
                    if (isNeedRequest) {
                        requestPoi(MapUtil.getShopCategoryStr(), checkedId);
                    }
                    ActionUtil.setAction("1-4900023");
                    break;
                case R.id.tv_map_food:
                    if (isNeedRequest) {
                        requestPoi(MapUtil.getFoodCategoryStr(), checkedId);
                    }
                    ActionUtil.setAction("1-4900024");
                    break;
                default:
                    break;
                }
            }
        });

        // 设置头图与toolbar透明渐变
        titleView.setBackgroundResource(R.color.transparent);
        // Both title colors start transparent; the scroll listener or bindData gives them their
        // visible values.
        actionBarTitle.setTextColor(getResources().getColor(R.color.transparent));

        // x,y,oldx,oldy
        mScrollView.setOnScrollListener(new LSScrollView.OnScrollListener() {
            // Shared across scroll events. Within the header, alpha is the fade fraction; past the
            // header, it acts as a small counter.
            float alpha = 0;

            @Override
            public void onScroll(View scrollView, int x, int y, int oldx, int oldy) {
                // The fade runs only while the header images are visible. Without images, bindData
                // has already made the title bar opaque.
                if (viewNewHouseDetailImages.getVisibility() == View.VISIBLE) {
                    // Past the header, the counter grows by one per event, and the opaque colors
                    // are set only while it is at most 2. For example, starting from 0.99 the
                    // values are 1.99 (set), 2.99 (skip) and 3.99 (reset to 0), and the next event
                    // sets them again.
                    if (vpHeight < y) {
                        alpha += 1;
                        if (alpha <= 2) {
                            titleView.setBackgroundColor(titleBarColor);
                            actionBarTitle.setTextColor(titleBarTextColor);
                        }
                        if (alpha > 3) {
                            alpha = 0;
                        }
                    } else {
                        // Within the header, alpha is y divided by vpHeight; a negative y gives 0.
                        // For example, with vpHeight 540 and y 270, alpha is 0.5, so both colors
                        // get an alpha component of 127.
                        alpha = y >= 0 ? (float) y * 1.0f / vpHeight : 0;
                        int color = ColorUtils.setAlphaComponent(titleBarColor, (int) (alpha * 255f));
                        int textColor = ColorUtils.setAlphaComponent(titleBarTextColor, (int) (alpha * 255f));
                        actionBarTitle.setTextColor(textColor);
                        titleView.setBackgroundColor(color);
                    }
                }
            }
        });

    }

    /**
     * 请求附近 POI
     *
     * @param category
     */
    private void requestPoi(String category, final int resId) {
        // If refreshMapView has not set latlng yet, it is built from newHouse. With neither
        // available, no search starts and nothing is cached.
        if (latlng == null && newHouse != null) {
            latlng = new LatLng(newHouse.getLat(), newHouse.getLng());
        }
        // The query has an empty keyword and city and filters only by category. It asks for the
        // first page (0) with at most 3 results.
        PoiSearch.Query query = new PoiSearch.Query("", category, "");
        query.setPageSize(3);
        query.setPageNum(0);
        PoiSearch poiSearch = new PoiSearch(this, query);
        if (latlng != null) {
            LatLonPoint latLonPoint = new LatLonPoint(latlng.latitude, latlng.longitude);
            // The search is limited to a circle of radius 2000 around the project's point.
            poiSearch.setBound(new PoiSearch.SearchBound(latLonPoint, 2000));
            poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                @Override
                public void onPoiSearched(PoiResult poiResult, int i) {
                    // Only result code 1000 with a non-null result is cached and rendered. Any
                    // other code leaves no cache entry, so the next selection of that tab searches
                    // again.
                    if (i == 1000) {
                        if (null != poiResult) {

                            // The result is stored under the tab id captured when the request was
                            // made. updatePoiList renders only the tab checked now, so a late
                            // reply for another tab is cached but not shown.
                            poiResultMap.put(resId, poiResult);

                            updatePoiList(poiResultMap);

                        }
                    }
                }

                @Override
                public void onPoiItemSearched(PoiItem poiItem, int i) {

                }
            });
            poiSearch.searchPOIAsyn();
        }
    }

    private void updatePoiList(Map<Integer, PoiResult> poiResultMap) {

        if (poiResultMap != null) {

            // Rendering follows the tab checked at this moment, not the one whose search has just
            // finished.
            int checkedId = rgMap.getCheckedRadioButtonId();
            // Old rows are removed first, so each call replaces the list instead of appending to
            // it.
            if (layoutNewhouseDetailMapPoiDesc.getChildCount() > 0) {
                layoutNewhouseDetailMapPoiDesc.removeAllViews();
            }

            // If the checked tab has no cached entry, the list is left empty and its visibility is
            // left as it was.
            if (poiResultMap.get(checkedId) != null) {

                PoiResult poiResult = poiResultMap.get(checkedId);
                int index = 0;
                // At most 3 rows are added; the break at 3 matches the query's page size of 3.
                for (PoiItem poiItem : poiResult.getPois()) {
                    index++;
                    TextView tv = new TextView(NewHouseDetailActivity.this);
                    tv.setText(String.valueOf(poiItem.toString()));
                    tv.setPadding(getResources().getDimensionPixelOffset(R.dimen.agjFormMargin), getResources().getDimensionPixelOffset(R.dimen.agjRatingPadding), getResources().getDimensionPixelOffset(R.dimen.agjFormMargin), 0);
                    tv.setTextColor(this.getResources().getColor(R.color.agjDefaultTextColor));
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimensionPixelSize(R.dimen.agjH3Font));
                    tv.setEllipsize(TextUtils.TruncateAt.END);
                    tv.setSingleLine();
                    LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    tv.setLayoutParams(layout);
                    layoutNewhouseDetailMapPoiDesc.addView(tv);
                    Log.v("fred", poiItem.toString() + "  " + poiItem.getSnippet() + "  " + poiItem.getTypeDes());
                    if (index == 3) {
                        break;
                    }
                }
                // index stays 0 only when the result holds no POIs; the list and its divider line
                // are then hidden.
                if (index == 0) {
                    layoutNewhouseDetailMapPoiDesc.setVisibility(View.GONE);
                    lineMoreMap.setVisibility(View.GONE);
                } else {

                    layoutNewhouseDetailMapPoiDesc.setVisibility(View.VISIBLE);
                    lineMoreMap.setVisibility(View.VISIBLE);
                }
            }

        }
    }

    private void bindData(NewHouse newHouse) {
        if (newHouse == null) return;

        // The favorite and message buttons appear only after some data has been bound; onCreate
        // hides the message button at first.
        viewFavorite.setVisibility(View.VISIBLE);
        // 右侧消息按钮显示
        rightIcon.setVisibility(View.VISIBLE);
        // 更新标题
        actionBarTitle.setText(String.valueOf(newHouse.getTitle()));
        propImages.clear();
        if (null != newHouse.getHouseImages() && newHouse.getHouseImages().size() > 0) {
            propImages.addAll(newHouse.getHouseImages());
        }

        // With no images, the header is hidden, the scroll view is placed below title_bar, and the
        // title bar becomes opaque because there is nothing to fade over.
        if (propImages.size() == 0) {
            viewNewHouseDetailImages.setVisibility(View.GONE);
            ((RelativeLayout.LayoutParams) mScrollView.getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.title_bar);
            titleView.setBackgroundColor(titleBarColor);
            actionBarTitle.setTextColor(titleBarTextColor);
        } else {

            titleView.setBackgroundResource(R.color.transparent);
            actionBarTitle.setTextColor(getResources().getColor(R.color.transparent));
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mScrollView.getLayoutParams();
            layoutParams.addRule(RelativeLayout.BELOW);
            // The indicator starts at 1/N; for example, with 5 images it reads 1/5, and
            // onPageSelected updates it later.
            tvNewHouseTextIndicators.setText(String.format("%d/%d", 1, propImages.size()));
            viewNewHouseDetailImages.setVisibility(View.VISIBLE);
            adapter.notifyData(propImages);

        }

        // The house type title and strip are hidden together when the list is null or empty.
        if (newHouse.getHouseTypes() != null && newHouse.getHouseTypes().size() > 0) {
            tvNewHouseDetailHouseTypeTitle.setVisibility(View.VISIBLE);
            rvNewHouseDetailHouseType.setVisibility(View.VISIBLE);
            houseTypeAdapter.setValues(newHouse.getHouseTypes());
        } else {
            tvNewHouseDetailHouseTypeTitle.setVisibility(View.GONE);
            rvNewHouseDetailHouseType.setVisibility(View.GONE);
        }

        // 更新标题
        tvNewHouseDetailTitle.setText(newHouse.getTitle());
        // 更新标签
        if (!TextUtils.isEmpty(newHouse.getHouseStatus())) {
            // A non-empty house status is shown as the tag; otherwise the tag is cleared and
            // hidden.
            tvNewHouseDetailTag.setText(newHouse.getHouseStatus());
            tvNewHouseDetailTag.setVisibility(View.VISIBLE);
        } else {
            tvNewHouseDetailTag.setText("");
            tvNewHouseDetailTag.setVisibility(View.GONE);
        }
        // 更新地址
        tvNewHouseDetailAddr.setText(newHouse.getAddress());

        tvNewHouseDetailTableHouse.setText(newHouse.getUnitPrice());

        // The discount row is shown only when there is discount text.
        if (!TextUtils.isEmpty(newHouse.getDiscountDesc())) {
            trNewHouseInfoDisccount.setVisibility(View.VISIBLE);
            tvNewHouseDetailTableDisccount.setText(newHouse.getDiscountDesc());
        } else {
            trNewHouseInfoDisccount.setVisibility(View.GONE);
        }

        // 更新面积
        tvNewHouseDetailTableSquare.setText(newHouse.getArea());
        // 更新开盘时间
        tvNewHouseDetailTableSaleDate.setText(newHouse.getSellingDate());

        // Empty values in these four table cells are shown as --.
        tvNewhouseDetailTableFitment.setText(TextUtils.isEmpty(newHouse.getFitmentType()) ? "--" : newHouse.getFitmentType());
        tvNewhouseDetailTableHandleDate.setText(TextUtils.isEmpty(newHouse.getPlanHouseloads()) ? "--" : newHouse.getPlanHouseloads());

        tvNewhouseDetailTablePropertyType.setText(TextUtils.isEmpty(newHouse.getPropertyType()) ? "--" : newHouse.getPropertyType());
        tvNewhouseDetailTablePropertyRight.setText(TextUtils.isEmpty(newHouse.getPropertyRight()) ? "--" : newHouse.getPropertyRight());

        // 更多信息
        mkMoreInformation(newHouse);

        // 热销楼盘
        mkHotSaleInformaton(newHouse);

        mkPicFigure(newHouse);

        // The unit price is set again here, together with its color, which depends on isHighLight.
        tvNewHouseDetailTableHouse.setText(newHouse.getUnitPrice());
        if (newHouse.isHighLight()) {
            tvNewHouseDetailTableHouse.setTextColor(this.getResources().getColor(R.color.agjPriceTextColor));
        } else {
            tvNewHouseDetailTableHouse.setTextColor(this.getResources().getColor(R.color.agjDefaultTextColor));
        }
        // With sale information, the call description, the number, the number's parent row and the
        // call title are shown. initBroker runs later and sets the call title again, so its choice
        // is the one that remains.
        if (newHouse.getSale() != null) {
            tvNewHouseDetailCallDesc.setText(newHouse.getSale().getDesc());
            tvNewHouseDetailNumber.setText(newHouse.getSale().getShowPhone());
            ((View) tvNewHouseDetailNumber.getParent()).setVisibility(View.VISIBLE);
            tvNewHouseDetailCallTitle.setVisibility(View.VISIBLE);
        } else {
            ((View) tvNewHouseDetailNumber.getParent()).setVisibility(View.GONE);
            tvNewHouseDetailCallTitle.setVisibility(View.GONE);
        }

        // 初始化收藏状态
        refreshWishView(newHouse.isWished());

        // initBroker chooses between the chat bottom bar and the call panel.
        initBroker(newHouse);

        // 更新房源编号
        tvNewHouseDetailPropId.setText(String.format("楼盘编号：%s", propId));

        // INVISIBLE hides the report text but keeps its space in the layout, unlike GONE.
        tvNewHouseDetailReportReward.setVisibility(View.INVISIBLE);

    }

    private void mkPicFigure(NewHouse newHouse) {

        // The section is hidden first, so a null or empty description list leaves it hidden.
        picFigure.setVisibility(View.GONE);
        picFigureTitle.setVisibility(View.GONE);
        if (newHouse == null || newHouse.getDescriptionImages() == null || newHouse.getDescriptionImages().size() == 0) {
            return;
        }

        // Tiles from an earlier bind are removed before new ones are added.
        if (picFigure.getChildCount() > 0) {
            picFigure.removeAllViews();
        }

        picFigure.setVisibility(View.VISIBLE);
        picFigureTitle.setVisibility(View.VISIBLE);
        finalList.clear();
        finalList.addAll(newHouse.getDescriptionImages());
        for (int i = 0; i < newHouse.getDescriptionImages().size(); i++) {
            BaseImage baseImage = newHouse.getDescriptionImages().get(i);

            View view = View.inflate(this, R.layout.item_prop_image_description, null);
            ImageView ivImage = (ImageView) view.findViewById(R.id.iv_image);
            TextView tvTagName = (TextView) view.findViewById(R.id.tv_tag_name);
            TextView tvDescription = (TextView) view.findViewById(R.id.tv_description);

            ImageLoader.getInstance().displayImage(ImageUtil.transformQiNiuImageUrl(baseImage.getUrl(), getNetImageWidth()), ivImage, options);
            // The tag i is also the image's index in finalList, because both were copied from the
            // same list in the same order.
            ivImage.setTag(i);
            ivImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Integer position = (Integer) v.getTag();
                    startActivity(ImageStreetActivity.newIntent(NewHouseDetailActivity.this, finalList, position, 2));
                }
            });
            // An image without a tag shows an empty tag name.
            if (baseImage.getTag() != null) {
                tvTagName.setText(baseImage.getTag().getName());
            } else {
                tvTagName.setText("");
            }
            tvDescription.setText(baseImage.getDesc());

            picFigure.addView(view);
        }

    }

    /**
     * 热销楼盘业务处理
     *
     * @param newHouse
     */
    private void mkHotSaleInformaton(final NewHouse newHouse) {

        // With no hot projects, the parent container is hidden so the section takes no space.
        if (newHouse == null || newHouse.getHotInventories() == null || newHouse.getHotInventories().size() == 0) {

            ((View) advNewhouseHotsale.getParent()).setVisibility(View.GONE);
            return;
        }

        ((View) advNewhouseHotsale.getParent()).setVisibility(View.VISIBLE);

        if (advNewhouseHotsale.getChildCount() > 0) {
            advNewhouseHotsale.removeAllViews();
        }
        List<NewHouse> hotNewHouses = newHouse.getHotInventories();
        // Each hot project gets one tile whose tag holds the project. A click opens a new instance
        // of this activity through the EXTRA_PROPERTY path.
        for (final NewHouse h : hotNewHouses) {
            View view = View.inflate(this, R.layout.item_newhouse_hotsale_tile, null);

            ImageView ivLogo = (ImageView) view.findViewById(R.id.iv_newhouse_hotsale_tile_logo);
            TextView tvTitle = (TextView) view.findViewById(R.id.tv_newhouse_hotsale_tile_title);
            TextView tvLoc = (TextView) view.findViewById(R.id.tv_newhouse_hotsale_tile_location);
            TextView tvPrice = (TextView) view.findViewById(R.id.tv_newhouse_hotsale_tile_price);
            TextView tvDesc = (TextView) view.findViewById(R.id.tv_newhouse_hotsale_tile_desc);

            // 更新数据
            if (h.getCoverImage() != null) {
                ImageLoader.getInstance().displayImage(ImageUtil.transformQiNiuImageUrl(h.getCoverImage(), ScreenUtil.dip2Px(100)), ivLogo);
            }
            tvTitle.setText(h.getTitle());
            String blockName = h.getBlock().getName();
            String districtName = h.getDistrictName() == null ? null : h.getDistrictName();
            // The location shows the block alone when the district is empty, the district alone
            // when the block is empty, and otherwise joins them; for example, district A and block
            // B give A — B.
            if (TextUtils.isEmpty(districtName)) {
                tvLoc.setText(blockName);
            } else if (TextUtils.isEmpty(blockName)) {
                tvLoc.setText(districtName);
            } else {
                tvLoc.setText(districtName + " — " + blockName);
            }

            if (h.isHighLight()) {
                tvPrice.setTextColor(this.getResources().getColor(R.color.agjPriceTextColor));
            } else {
                tvPrice.setTextColor(this.getResources().getColor(R.color.agjDefaultTextColor));
            }
            tvPrice.setText(h.getUnitPrice());
            // The description prefers the discount text and falls back to the house status.
            if (TextUtils.isEmpty(h.getDiscountDesc())) {
                tvDesc.setText(h.getHouseStatus());
            } else {

                tvDesc.setText(h.getDiscountDesc());
            }
            view.setTag(h);

            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    ActionUtil.setActionWithVpid("1-4900028", h.getId());

                    if (v.getTag() != null) {
                        NewHouse newHouseItem = (NewHouse) v.getTag();
                        startActivity(NewHouseDetailActivity.newIntent(NewHouseDetailActivity.this, newHouseItem));
                    }

                }
            });

            advNewhouseHotsale.addView(view);

        }

    }

    /**
     * 经纪人业务处理
     *
     * @param newHouse
     */
    private void initBroker(NewHouse newHouse) {
        // With a broker for chat, the chat bottom bar is shown and the call panel is hidden.
        // Otherwise, the call bottom bar, the call panel and its title are shown.
        if (newHouse.getWeichatBroker() != null) {
            // 展示微聊按钮
            this.bottomWeliaoView.setVisibility(View.VISIBLE);
            this.bottomCallView.setVisibility(View.GONE);
            this.tvBrokerTitle.setVisibility(View.VISIBLE);
            viewNewHouseDetailCallPanel.setVisibility(View.GONE);
            tvNewHouseDetailCallTitle.setVisibility(View.GONE);
        } else {
            // 没有经纪人的情况下，需要展示400电话的信息
            tvBrokerTitle.setVisibility(View.GONE);
            viewBroker.setVisibility(View.GONE);
            this.bottomWeliaoView.setVisibility(View.GONE);
            this.bottomCallView.setVisibility(View.VISIBLE);
            viewNewHouseDetailCallPanel.setVisibility(View.VISIBLE);
            tvNewHouseDetailCallTitle.setVisibility(View.VISIBLE);
        }

        // Both the broker panel and its title end up hidden, whichever branch ran above.
        viewBroker.setVisibility(View.GONE);
        tvBrokerTitle.setVisibility(View.GONE);
    }

    /**
     * 更多业务处理
     *
     * @param newHouse
     */
    private void mkMoreInformation(NewHouse newHouse) {
        // A LinkedHashMap keeps insertion order, so the rows appear in the order they are put; an
        // empty value becomes --.
        LinkedHashMap<String, String> sets = new LinkedHashMap<String, String>();
        sets.put("楼盘位置", TextUtils.isEmpty(newHouse.getLoopLine()) ? "--" : newHouse.getLoopLine());
        sets.put("开发商", TextUtils.isEmpty(newHouse.getBuilder()) ? "--" : newHouse.getBuilder());
        sets.put("物业公司", TextUtils.isEmpty(newHouse.getManager()) ? "--" : newHouse.getManager());
        sets.put("建筑类型", TextUtils.isEmpty(newHouse.getBuildingType()) ? "--" : newHouse.getBuildingType());
        sets.put("车位配比", TextUtils.isEmpty(newHouse.getCarbarnState()) ? "--" : newHouse.getCarbarnState());
        sets.put("容积率", TextUtils.isEmpty(newHouse.getContainRate()) ? "--" : newHouse.getContainRate());
        sets.put("绿化率", TextUtils.isEmpty(newHouse.getGreenPert()) ? "--" : newHouse.getGreenPert());


        // The table is cleared first, so binding a second time does not duplicate rows.
        if (tbNewHouseDetailTableShowAll.getChildCount() > 0) {
            tbNewHouseDetailTableShowAll.removeAllViews();
        }
        for (String key : sets.keySet()) {
            tbNewHouseDetailTableShowAll.addView(mkTableRow(key, sets.get(key)));
        }
    }

    /**
     * Builds a two-cell row: a gray label followed by a full-width colon, then the value in the
     * default color, with a top padding of 6dp.
     */
    private View mkTableRow(String key, String value) {
        TableRow tr = new TableRow(this);
        TextView tv1 = new TextView(this);
        tv1.setText(key + "：");
        TextView tv2 = new TextView(this);
        tv2.setText(value);
        tv1.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimensionPixelSize(R.dimen.agjH3Font));
        tv2.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimensionPixelSize(R.dimen.agjH3Font));

        tv1.setTextColor(this.getResources().getColor(R.color.agjGrayTextColor));
        tv2.setTextColor(this.getResources().getColor(R.color.agjDefaultTextColor));
        tr.addView(tv1);
        tr.addView(tv2);
        tr.setPadding(0, ScreenUtil.dip2Px(6), 0, 0);
        return tr;
    }

    private void initImages() {
        adapter = new CyclePagerAdapter<BaseImage>(getApplicationContext(), null, -1) {

            @Override
            public void onViewInstantiate(View view, BaseImage item, int realPosition) {
                // The real position is kept in the view's tag so the click opens the image viewer
                // at that image.
                view.setTag(realPosition);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int realPosition = (Integer) v.getTag();
                        ActionUtil.setAction("1-4900004");

                        // 判断 图片 Url
                        if (!TextUtils.isEmpty(items.get(0).getUrl())) {
                            // The viewer opens only when the first item has a non-empty URL, and
                            // it receives the whole item list and the tapped position.
                            startActivity(ImageStreetActivity.newIntent(NewHouseDetailActivity.this, (ArrayList<BaseImage>) items, realPosition, 4));
                        }

                    }
                });

                ImageLoader.getInstance().displayImage(ImageUtil.transformQiNiuImageUrl(item.getUrl(), getNetImageWidth()), (ImageView) view, options);
            }
        };
        vpNewHouseDetailImages.setAdapter(adapter);
        vpNewHouseDetailImages.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // 处理指示器事件
                ActionUtil.setAction("1-4900005");
                // Maps the pager position to a 1-based index. For example, with 3 images, position
                // 1 gives 2, and position 4 gives 4 % 3 + 1 = 2.
                position = position + 1 > propImages.size() ? position % propImages.size() + 1 : position + 1;
                tvNewHouseTextIndicators.setText(String.format("%d/%d", position, propImages.size()));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initMapView() {
        // The guard ensures that a second call does not reconfigure the map or attach its
        // listeners again.
        if (aMap == null) {
            aMap = mapView.getMap();
            UiSettings mUiSettings;
            mUiSettings = aMap.getUiSettings();
            mUiSettings.setScaleControlsEnabled(true);
            mUiSettings.setZoomControlsEnabled(false);

            // 地图手势
            mUiSettings.setAllGesturesEnabled(false);
            // Gestures are off, so the small map stays fixed; a tap is sent to onMapViewClick,
            // which opens the full map screen.
            mUiSettings.setZoomGesturesEnabled(false);

            // 地图点击
            aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
                @Override
                public void onMapClick(LatLng latLng) {
                    ActionUtil.setAction("1-4900014");
                    onMapViewClick();
                }
            });

            aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
                @Override
                public void onMapLoaded() {
                    // If the detail response arrived before the map finished loading, this call
                    // centers the camera and selects the school tab. Otherwise, onHttpSuccess does
                    // both.
                    if (latlng != null) {
                        aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latlng, 15, 30, 0)));
                        rgMap.check(R.id.tv_map_school);
                    }
                }
            });

        }
    }

    private void refreshMapView(NewHouse newHouse) {
        latlng = new LatLng(newHouse.getLat(), newHouse.getLng());

        // The coordinates (0, 0) are treated as having no location, and the map, address and
        // surroundings are hidden.
        if (latlng.latitude == 0 && latlng.longitude == 0) {
            mapView.setVisibility(View.GONE);
            layoutMap.setVisibility(View.GONE);
            tvNewHouseDetailAddr.setVisibility(View.GONE);
            tvNewHouseSurroundings.setVisibility(View.GONE);
            layoutNewhouseDetailGmapFlag.setVisibility(View.INVISIBLE);

        } else {
            mapView.setVisibility(View.VISIBLE);
            tvNewHouseSurroundings.setVisibility(View.VISIBLE);
            tvNewHouseDetailAddr.setVisibility(View.VISIBLE);
            layoutNewhouseDetailGmapFlag.setVisibility(View.VISIBLE);
            layoutMap.setVisibility(View.VISIBLE);

            // Each call adds a marker at latlng and moves the camera there with zoom 15, tilt 30
            // and bearing 0.
            aMap.addMarker(new MarkerOptions().position(latlng).icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_location_map)));
            aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latlng, 15, 30, 0)));
        }
    }

    private void refreshWishView(boolean isWish) {
        // A wished project shows icon_fav_white, and any other shows icon_fav_white_pre.
        if (isWish) {
            iconFavorite.setImageResource(R.drawable.icon_fav_white);
        } else {
            iconFavorite.setImageResource(R.drawable.icon_fav_white_pre);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored for both request codes.
        if (resultCode != RESULT_OK) return;
        // After a successful login, the favorite toggle is tried again, now with a user present.
        if (requestCode == REQUEST_LOGIN_WISH) {
            onWishClick();
        } else if (requestCode == REQUEST_SHARE_TO_BROKER && data != null) {
            // The broker picked in SelectMyBrokerActivity receives the project through the same
            // path as a broker tapped in the share dialog.
            Broker broker = data.getParcelableExtra("EXTRA_BROKER");
            shareNewHouseToBroker(broker);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MapView needs each lifecycle call forwarded from the activity that hosts it.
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
        // After the map is destroyed and the observer and bus registrations are removed,
        // ButterKnife.reset nulls the view fields, and the activity's own references are then
        // dropped.
        super.onDestroy();
        mapView.onDestroy();
        NotificationCenter.getInstance().removeObserver(this, NotificationCenter.didLoadWechatUnread);
        EventHelper.getHelper().unregister(this);
        ButterKnife.reset(this);
        aMap = null;
        adapter = null;
        newHouse = null;
        houseTypeAdapter = null;
        latlng = null;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ActionUtil.setAction("1-4900002");
    }

    /**
     * 获取统计ID
     */
    @Override
    public String getPageId() {
        return "1-4900000";
    }

    void shareNewHouseToBroker(Broker broker) {
        // A null broker is ignored. Otherwise, a chat opens that sends the project with a fixed
        // greeting and carries linkParm.
        if (broker == null) return;
        Intent intent = ChatActivity.newIntentWithAutoSendNewHouse(this, broker, newHouse, "您好，我要看这个楼盘");
        intent.putExtra("EXTRA_LINK_PARM", linkParm);
        startActivity(intent);
    }

    @OnClick(R.id.tv_order_visit_prop)
    void OnClickBookBroker(View view) {
        // Booking works only when the project has a broker for chat; the request goes through the
        // same share path.
        if (newHouse == null || newHouse.getWeichatBroker() == null) {
            return;
        }
        shareNewHouseToBroker(newHouse.getWeichatBroker());
    }

    @OnClick({R.id.view_broker, R.id.iv_brokerAvatar})
    void onBrokerClick() {
        // Opens the profile of the project's chat broker, looked up by that broker's id.
        if (newHouse == null || newHouse.getWeichatBroker() == null) return;
        startActivity(BrokerInfoActivity.newIntent(this, newHouse.getWeichatBroker().getId()));
    }

    /**
     * 底部微聊以及底部经纪人的微聊按钮
     *
     * @param v
     */
    @OnClick({R.id.tv_broker_weiliao, R.id.view_weiliao})
    void onWeiChatClick(View v) {
        // The action is logged only for view_weiliao; both ids then build the same chat Intent,
        // which is passed to RedirectUtil.loginAndRedirct instead of being started directly.
        if (v.getId() == R.id.view_weiliao && newHouse != null) {
            ActionUtil.setActionWithVpid("1-4900016", newHouse.getId());
        }
        Intent intent = ChatActivity.newIntentWithNewHouse(this, newHouse.getWeichatBroker(), newHouse, null);
        intent.putExtra("extra_path_key", pathPage);
        intent.putExtra("EXTRA_LINK_PARM", linkParm);
        RedirectUtil.loginAndRedirct(NewHouseDetailActivity.this, intent);
    }

    @Subscribe
    public void onChatUnreadChange(ChatUnreadChangeEvent event) {
        // A count of 0 hides the badge. Above 99, the badge shows 99 with 15px of horizontal
        // padding, so 120 appears as 99; otherwise it shows the number.
        if (event.getNum() == 0) {
            wechatUnread.setVisibility(View.GONE);
        } else {
            wechatUnread.setVisibility(View.VISIBLE);
            if (event.getNum() > 99) {
                wechatUnread.setPadding(15, 0, 15, 0);
                wechatUnread.setText("99");
            } else {
                wechatUnread.setText(event.getNum() + "");
            }
        }
    }

    @OnClick(R.id.rl_unread_wechat)
    void onUnreadWechatClick() {
        ActionUtil.setAction("1-4900003");
        startActivity(WechatListActivity.newIntent(this, ""));
    }

    @OnClick(R.id.ll_back)
    void onBackClick() {
        onBackPressed();
    }

    @OnClick(R.id.layout_newhouse_detail_table_show_all_desc)
    void onViewMoreInfoClick(final View v) {
        ActionUtil.setAction("1-4900007");

        // The hidden table is expanded, and the tapped row is hidden 200ms later.
        tbNewHouseDetailTableShowAll.setVisibility(View.VISIBLE);
        AnimationUtil.expand(tbNewHouseDetailTableShowAll);
        v.postDelayed(new Runnable() {
            @Override
            public void run() {
                v.setVisibility(View.GONE);
            }
        }, 200);
    }

    @OnClick(R.id.layout_newhouse_detail_except)
    void onExceptClick() {
        // Retry swaps the exception view for the loading view and requests the current propId
        // again.
        netExceptView.setVisibility(View.GONE);
        viewNewHouseDetailLoading.setVisibility(View.VISIBLE);
        reqPropDetail(propId);
    }

    // 点击热区更新
    @OnClick({R.id.layout_newhouse_detail_gmapFlag, R.id.tv_newhouse_detail_addr})
    void onAddrClick() {
        ActionUtil.setAction("1-4900006");
        // Does nothing without a project or with (0, 0) coordinates; -1 opens the map screen with
        // no POI tab selected.
        if (newHouse == null || (newHouse.getLat() == 0 && newHouse.getLng() == 0)) return;
        startActivity(PropDetailMapActivity.newIntent(this, newHouse, -1));
    }

    // 地图查看更多更新
    @OnClick(R.id.tv_newhouse_detail_map_show_all_desc)
    void onMapMoreClick() {
        ActionUtil.setAction("1-4900025");
        onMapViewClick();

    }

    void onMapViewClick() {
        if (newHouse == null || (newHouse.getLat() == 0 && newHouse.getLng() == 0)) return;

        // 当前选中的周边分类对应地图页的 POI 类型，未选中为 -1
        int poiType = -1;
        switch (rgMap.getCheckedRadioButtonId()) {
        case R.id.tv_map_school:
            poiType = 0;
            break;
        case R.id.tv_map_traffic:
            poiType = 1;
            break;
        case R.id.tv_map_hospital:
            poiType = 2;
            break;
        case R.id.tv_map_shop:
            poiType = 3;
            break;
        case R.id.tv_map_food:
            poiType = 4;
            break;
        }
        startActivity(PropDetailMapActivity.newIntent(this, newHouse, poiType));
    }

    @OnClick(R.id.view_newhouse_detail_bottom_weiliao_call)
    public void onClickCallBottomBroker() {

        // Only a project with a chat broker has a number to call from the bottom bar.
        if (this.newHouse == null || this.newHouse.getWeichatBroker() == null) {
            return;
        }

        ActionUtil.setActionWithVpid("1-4900017", this.newHouse.getId());
        // Spaces are removed before dialing; for example, 12 34 56 becomes 123456.
        if (!TextUtils.isEmpty(this.newHouse.getWeichatBroker().getAssignedPhone())) {

            IntentUtil.startCall(this, this.newHouse.getWeichatBroker().getAssignedPhone().replace(" ", ""));
        }

    }

    @OnClick({R.id.iv_newhouse_detail_call, R.id.view_newhouse_detail_call_panel})
    public void onClickCall400() {
        // The action is logged before the guard, so a tap is counted even when there is no sale
        // phone.
        ActionUtil.setAction("1-4900008");

        if (this.newHouse == null || newHouse.getSale() == null || TextUtils.isEmpty(newHouse.getSale().getPhone())) {
            return;
        }
        IntentUtil.startCall(this, newHouse.getSale().getPhone().replace(" ", ""));
    }

    @OnClick(R.id.btn_newhouse_detail_call)
    public void onClickCallFreeCall() {
        // Makes the same checks and the same call as onClickCall400, but without logging an
        // action.
        if (this.newHouse == null || this.newHouse.getSale() == null || TextUtils.isEmpty(newHouse.getSale().getPhone())) {
            return;
        }

        IntentUtil.startCall(this, newHouse.getSale().getPhone().replace(" ", ""));
    }

    @OnClick(R.id.view_newhouse_detail_share_prop)
    void onShareClick() {
        // Sharing waits for the broker list that onCreate loads.
        if (mBrokerList == null || mBrokerList.size() == 0) return;
        // The dialog is built once and shown again on later taps.
        if (shareDialog != null) {
            shareDialog.show();
        } else {
            shareDialog = new ShareDialog(this, new ShareDialog.ShareItemClickListener() {
                @Override
                public void onWxhyClick() {

                }

                @Override
                public void onWxpyqClick() {

                }

                @Override
                public void onSinaWeiboClick() {

                }

                @Override
                public void onCopyLink() {

                }

                @Override
                public void onCancleClick() {

                }

                @Override
                public void onWxShareSuccess() {

                }

                @Override
                public void onBrokerClick(Broker broker) {
                    shareNewHouseToBroker(broker);
                    shareDialog.dismiss();
                }

                @Override
                public void onBrokerMoreClick() {
                    // The chosen broker comes back in onActivityResult under
                    // REQUEST_SHARE_TO_BROKER.
                    startActivityForResult(new Intent(NewHouseDetailActivity.this, SelectMyBrokerActivity.class), REQUEST_SHARE_TO_BROKER);
                    shareDialog.dismiss();
                }
            }, 8, mBrokerList, false);
            shareDialog.show();
        }
    }

    @OnClick({R.id.view_newhouse_detail_favorite_prop, R.id.rl_title_icon_favorite})
    void onWishClick() {
        // Without a user, the login screen opens for a result, and onActivityResult calls this
        // method again on RESULT_OK.
        User user = BrivazoApp.getUser_2();
        if (user == null) {
            showToast("请先登录");
            Intent intent = new Intent(this, LoginActivity.class);
            startActivityForResult(intent, REQUEST_LOGIN_WISH);
            return;
        }

        if (newHouse == null) return;
        // The icon flips before the request is sent. isWished changes only in onHttpSuccess, and
        // onHttpFailed restores the icon.
        refreshWishView(!newHouse.isWished());
        if (newHouse.isWished()) {
            ActionUtil.setAction("1-4900027");
            ApiClient.getNewHouseApi().removeWish("0", String.valueOf(propId), getCallBack(REQUEST_NEWHOUSE_REMOVE_WISH));
        } else {
            ActionUtil.setAction("1-4900019");
            ApiClient.getNewHouseApi().addWish("0", String.valueOf(propId), getCallBack(REQUEST_NEWHOUSE_ADD_WISH));
        }
    }

    private void reqPropDetail(long propId) {
        // The detail request uses propId as a string, and its reply arrives under
        // REQUEST_PROJECTS_PROPERTY_DETAIL.
        ApiClient.getNewHouseApi().getNewHouse(propId + "", null, getCallBack(REQUEST_PROJECTS_PROPERTY_DETAIL));
    }

    @Override
    protected void onHttpSuccess(int requestCode, String result, Response response) {
        if (requestCode == REQUEST_PROJECTS_PROPERTY_DETAIL) {
            // The loading and exception views are hidden before parsing; a null parse shows the
            // exception view again below.
            hideLoadingWithAnimation();
            netExceptView.setVisibility(View.GONE);
            NewHouse newHouseTemp = JSON.parseObject(result, NewHouse.class);
            if (newHouseTemp != null) {
                // The intent object's cover image is kept when it has one; otherwise the share
                // image is used when it is present.
                if (newHouse != null && !TextUtils.isEmpty(newHouse.getCoverImage())) {
                    newHouseTemp.setCoverImage(newHouse.getCoverImage());
                } else if (newHouseTemp.getShare() != null && !TextUtils.isEmpty(newHouseTemp.getShare().getImage())) {
                    newHouseTemp.setCoverImage(newHouseTemp.getShare().getImage());
                }
                // An id of 0 in the response is replaced by propId, so later requests and the
                // displayed project number keep the right id.
                if (newHouseTemp.getId() == 0) {
                    newHouseTemp.setId(propId);
                }
                if (newHouse != null) {
                    // Tags, district and block from the earlier object fill gaps in the response,
                    // and tags count as missing when the array is empty.
                    if (newHouse.getTags() != null && (newHouseTemp.getTags() == null || newHouseTemp.getTags().length == 0)) {
                        newHouseTemp.setTags(newHouse.getTags());
                    }
                    if (newHouseTemp.getDistrict() == null) {
                        newHouseTemp.setDistrict(newHouse.getDistrict());
                    }
                    if (newHouseTemp.getBlock() == null) {
                        newHouseTemp.setBlock(newHouse.getBlock());
                    }
                }
            }
            if (newHouseTemp == null) {
                netExceptView.setVisibility(View.VISIBLE);
                return;
            }
            newHouse = newHouseTemp;
            bindData(newHouse);
            refreshMapView(newHouse);
            // RadioGroup.check returns early when the id is already checked, so a school tab
            // already selected by onMapLoaded does not trigger a second search.
            rgMap.check(R.id.tv_map_school);
        } else if (requestCode == REQUEST_NEWHOUSE_ADD_WISH) {
            if (newHouse != null) {
                // The local flag changes only after the server confirms, matching the icon that
                // was flipped earlier.
                newHouse.isWished(true);
            }
            showToast("收藏成功", R.drawable.common_favorite_toast);
        } else if (requestCode == REQUEST_NEWHOUSE_REMOVE_WISH) {
            if (newHouse != null) {
                newHouse.isWished(false);
            }
            showToast("已取消收藏", R.drawable.common_favorite_toast);
        }
    }

    private void hideLoadingWithAnimation() {
        AnimationUtil.hideOpacityAnimation(viewNewHouseDetailLoading);
    }

    @Override
    protected boolean onHttpFailed(int requestCode, RetrofitError error, ErrorResponse errorResponse) {
        // The loading view is hidden on every failure, including failed favorite requests.
        hideLoadingWithAnimation();
        if (requestCode == REQUEST_PROJECTS_PROPERTY_DETAIL) {
            netExceptView.setVisibility(View.VISIBLE);
        } else if (requestCode == REQUEST_NEWHOUSE_ADD_WISH) {
            // A failed add restores the not-wished icon, and a failed remove restores the wished
            // icon.
            refreshWishView(false);
            showToast("操作失败，请稍后重试");
            return true;
        } else if (requestCode == REQUEST_NEWHOUSE_REMOVE_WISH) {
            showToast("操作失败，请稍后重试");
            refreshWishView(true);
            return true;
        }
        // Detail failures and unknown codes fall through to the base handler; favorite failures
        // return true after showing their own toast.
        return super.onHttpFailed(requestCode, error, errorResponse);
    }

}
