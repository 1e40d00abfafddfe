/*
 * Shows the detail screen for one property listing: price, layout, a seller or broker card, the
 * community block, a map, metro stations, follow-up records, description images and related
 * listings. onCreate either renders a Property passed in at once and then refreshes it from the
 * server, or shows a loading view and waits for the server. onHttpSuccess parses the "inventory"
 * object of the reply and reruns initPropView, which calls one init method per section, so every
 * section must cope with being rebuilt. Favorite toggles update the icon before the request and
 * are rolled back in onHttpFailed; login and broker picking come back through onActivityResult.
 * The map is driven from the lifecycle callbacks, and user actions are logged through setAction
 * with the property id and aid.
 */
package com.brivazo.android.app.activity.property;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.brivazo.android.app.BrivazoApp;
import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.ChatActivity;
import com.brivazo.android.app.activity.ImageDetailActivity;
import com.brivazo.android.app.activity.ImageStreetActivity;
import com.brivazo.android.app.activity.NearbyPropertyActivity;
import com.brivazo.android.app.activity.SelectMyBrokerActivity;
import com.brivazo.android.app.activity.base.BaseActivity;
import com.brivazo.android.app.activity.user.LoginActivity;
import com.brivazo.android.app.adapter.PropDevelopmentAdapter;
import com.brivazo.android.app.adapter.PropertyAdapter;
import com.brivazo.android.app.adapter.builder.PropertyViewBuilder;
import com.brivazo.android.app.dialog.ShareDialog;
import com.brivazo.android.app.manager.NotificationCenter;
import com.brivazo.android.app.model.Broker;
import com.brivazo.android.app.model.Community;
import com.brivazo.android.app.model.MetroLine;
import com.brivazo.android.app.model.MetroStation;
import com.brivazo.android.app.model.Property;
import com.brivazo.android.app.model.Seller;
import com.brivazo.android.app.model.User;
import com.brivazo.android.app.model.VisitedRecordItem;
import com.brivazo.android.app.model.event.ChatUnreadChangeEvent;
import com.brivazo.android.app.net.ApiClient;
import com.brivazo.android.app.share.Share;
import com.brivazo.android.app.share.ShareUtil;
import com.brivazo.android.app.utils.ActionUtil;
import com.brivazo.android.app.utils.IntentUtil;
import com.brivazo.android.app.utils.RedirectUtil;
import com.brivazo.android.app.utils.statistics.WechatStatistics;
import com.brivazo.android.commonutils.common.DevUtil;
import com.brivazo.android.commonutils.common.EventHelper;
import com.brivazo.android.commonutils.image.ImageUtil;
import com.brivazo.android.commonutils.widget.RoundedImageView;
import com.brivazo.android.imageupload.model.BaseImage;
import com.brivazo.android.imageupload.model.ImageTag;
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
import java.util.LinkedList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class PropDetailActivity extends BaseActivity {

    /**
     * Intent extra keys read in onCreate: either a whole parcelable Property or only its numeric
     * id, plus an optional recommending broker.
     */
    public final static String EXTRA_PROPERTY = "EXTRA_PROPERTY";
    public final static String EXTRA_PROPERTY_ID = "EXTRA_PROPERTY_ID";
    public final static String EXTRA_RECOMMEND_BROKER = "EXTRA_RECOMMEND_BROKER";

    /**
     * EXTRA_DID is always written as a decimal string (for example "-1"), not as a long, so a
     * reader must use getStringExtra.
     */
    private final static String EXTRA_AID = "EXTRA_AID";
    public final static String EXTRA_DID = "EXTRA_DID";
    private final static String EXTRA_ISFROMWECHAT = "EXTRA_ISFROMWECHAT";
    
    /**
     * Request codes passed to getCallBack or startActivityForResult; the same values are matched
     * in onHttpSuccess, onHttpFailed and onActivityResult, so each one must stay unique.
     */
    private static final int REQUEST_PROP_DETAIL = 1; // 请求房源详情
    private static final int REQUEST_PROP_ADD_WISH = 2; // 收藏房源
    private static final int REQUEST_PROP_REMOVE_WISH = 3; // 取消收藏房源
    private static final int REQUEST_LOGIN = 4; // 登入界面
    private static final int REQUEST_LOGIN_WISH = 5; // 登入界面(收藏)
    private static final int REQUEST_PROP_CONSULT_PROPERTY_DETAIL = 6; // 看房预约 提交 
    private static final int REQUEST_PROP_SELLER_CONSULT = 7; // 房源卖家沟通 提交
    private static final int REQUEST_USER_PHONE_BROKER = 8; // 回报给安个家 用户使用经纪人电话
    private static final int REQUEST_SHARE_TO_BROKER = 9;

    /**
     * Paging of follow-up records in initDevelopment: three rows are shown at first, and each
     * "show all" click appends up to 100 more.
     */
    private static final int DEVELOPMENT_FIRST_PAGE_COUNT = 3;
    private static final int DEVELOPMENT_PER_PAGE_COUNT = 100;
    
    @InjectView(R.id.action_bar_title)
    TextView actionBarTitle;

    @InjectView(R.id.ll_back)
    LinearLayout actionBarBack;

    @InjectView(R.id.tv_title_content)
    TextView titleTv;

    @InjectView(R.id.tv_status)
    TextView tvStatus;

    @InjectView(R.id.tv_propId)
    TextView propIdTv;

    @InjectView(R.id.tv_price)
    TextView priceTv;

    @InjectView(R.id.tv_brokerName)
    TextView brokerNameTv;

    @InjectView(R.id.iv_brokerAvatar)
    ImageView brokerAvatarIv;

    @InjectView(R.id.iv_recommend_broker_avatar)
    ImageView ivRecommendBrokerAvatar;

    @InjectView(R.id.tv_communityPrice)
    TextView communityPriceTv;

    @InjectView(R.id.tv_communityAddress)
    TextView communityAddressTv;

    @InjectView(R.id.tv_communityInventoryCount)
    TextView communityInventoryCountTv;

    @InjectView(R.id.tv_houseType)
    TextView houseTypeTv;

    @InjectView(R.id.tv_area)
    TextView areaTv;

    @InjectView(R.id.tv_unitPrice)
    TextView unitPriceTv;

    @InjectView(R.id.tv_orientation)
    TextView orientationTv;

    @InjectView(R.id.tv_builtYear)
    TextView builtYearTv;

    @InjectView(R.id.tv_builtType)
    TextView builtTypeTv;

    @InjectView(R.id.tv_floor)
    TextView floorTv;

    @InjectView(R.id.tv_report_reward)
    TextView reportRewardTv;

    @InjectView(R.id.tv_development_title)
    TextView developmentTitleTv;

    @InjectView(R.id.view_development)
    View developmentView;

    @InjectView(R.id.view_broker)
    View brokerView;

    @InjectView(R.id.development_record)
    TextView developmentRecordTv;

    @InjectView(R.id.development_listed_days)
    TextView developmentListedDaysTv;

    @InjectView(R.id.view_prop_description_all)
    View viewPropDescriptionAll;

    @InjectView(R.id.vp_image)
    ViewPager imageVp;

    @InjectView(R.id.indicator)
    TextView indicator;

    @InjectView(R.id.view_images)
    View imagesView;

    @InjectView(R.id.id_title_icon_favorite)
    ImageView iconFavorite;

    @InjectView(R.id.tv_phone_prop)
    TextView phoneView;

    @InjectView(R.id.map)
    MapView mapView;

    @InjectView(R.id.tv_deal_history_count)
    TextView dealHistoryCount;

    @InjectView(R.id.tv_community_name)
    TextView communityNameTv;

    @InjectView(R.id.iv_community_cover)
    ImageView ivCommunityCover;

    @InjectView(R.id.tv_seller_alias)
    TextView sellerAliasTv;

    @InjectView(R.id.tv_seller_logininfo)
    TextView tvSellerLogininfo;

    @InjectView(R.id.tv_community_image_size)
    TextView tvCommunityImageSize;

    @InjectView(R.id.view_weiliao)
    View weiliaoView;

    @InjectView(R.id.tv_broker_reviewVisitRate)
    TextView tvBrokerReviewVisitRate;

    @InjectView(R.id.tv_broker_visitReviewGoodCount)
    TextView tvBrokerVisitReviewGoodCount;

    @InjectView(R.id.tv_fitment)
    TextView tvFitment;

    @InjectView(R.id.publish_at)
    TextView publishAt;

    @InjectView(R.id.rl_prop_description_map)
    RelativeLayout propDescriptionMap;

    @InjectView(R.id.tv_broker_weiliao)
    View tvBrokerWeiliao;

    @InjectView(R.id.tv_league)
    TextView leagueTv;

    @InjectView(R.id.tv_gold_broker)
    TextView tvGoldenBroker;

    @InjectView(R.id.tv_wechatbest)
    TextView tvWechatBest;

    @InjectView(R.id.tv_bottom_broker_name)
    TextView tvBottomBrokerName;

    @InjectView(R.id.tv_broker_dealCount)
    TextView tvBrokerDealCount;

    @InjectView(R.id.view_bottom_broker)
    View bottomBrokerView;

    @InjectView(R.id.view_bottom_seller)
    View bottomSellerView;

    @InjectView(R.id.iv_bottom_broker_avatar)
    RoundedImageView ivBottomBrokerAvatar;

    @InjectView(R.id.view_bottom_broker_info)
    LinearLayout viewBottomBrokerInfo;

    @InjectView(R.id.tv_communityAddress2)
    TextView tvCommunityAddress2;

    @InjectView(R.id.view_communityAddress2)
    LinearLayout viewCommunityAddress2;

    @InjectView(R.id.tv_broker_title)
    View tvBrokerTitle;
    
    @InjectView(R.id.view_loading)
    RelativeLayout viewLoading;

    @InjectView(R.id.view_bottom_order)
    LinearLayout bottomOrderView;
    
    @InjectView(R.id.view_seller)
    View sellerView;
    
    @InjectView(R.id.iv_sellerAvatar)
    RoundedImageView ivSellerAvatar;
    
    @InjectView(R.id.tv_other_communityName)
    TextView otherCommunityNameTv;
    
    @InjectView(R.id.view_no_image_prop_description)
    ViewGroup viewNoImagePropDescription;
    
    @InjectView(R.id.view_image_prop_description)
    ViewGroup viewImagePropDescription;
    
    
    @InjectView(R.id.tv_recommend_reason)
    TextView tvRecommendReason;
    
    @InjectView(R.id.guessLike_container)
    ViewGroup guessLikeContainer;
    
    @InjectView(R.id.guessLike_more)
    View guessLikeMore;
    
    @InjectView(R.id.tv_guessLike_title)
    View guessLikeTitleView;
    

    @InjectView(R.id.development_container)
    ViewGroup developmentContainer;
    
    @InjectView(R.id.view_recommend_broker)
    View viewRecommendBroker;
    
    @InjectView(R.id.tv_show_all_development)
    View tvShowAllDevelopment;

    @InjectView(R.id.rl_unread_wechat)
    RelativeLayout unreadWechat;
    
    @InjectView(R.id.tv_wechat_unread)
    TextView wechatUnread;
    
    @InjectView(R.id.nearby_container)
    ViewGroup nearbyContainer;
    
    @InjectView(R.id.nearby_more)
    View nearbyMore;
    
    @InjectView(R.id.tv_nearby_title)
    View nearbyTitleView;
    
    @InjectView(R.id.view_metro)
    LinearLayout viewMetro;
    
    @InjectView(R.id.metroStation_container)
    LinearLayout metroStationContainer;
    
    
    /**
     * Community position set by refreshMapView and read again by the map-loaded listener, because
     * the map may finish loading after the camera was first moved.
     */
    private LatLng latlng = null;
    private AMap aMap;
    /**
     * Path key of the previous page, read from "extra_path_key"; it is re-read before phone
     * statistics and forwarded to the chat screen.
     */
    private String pathPage = "";

    /**
     * Set once the broker avatar has been requested, so a second rendering pass after the server
     * reply does not load both avatar images again.
     */
    private boolean isBrokerAvatarLoaded = false;
    ShareDialog shareDialog;
    Html.ImageGetter imgGetter;
    private int suspendLayoutTop;
    long propId;

    /**
     * Brokers from the local chat store, filled by onShareActiveClick just before the share dialog
     * is built; stays null until the first share attempt.
     */
    private List<Broker> mBrokerList;
    private CountDownTimer mCountDownTimer;
    
    /**
     * Number of 100-record pages still hidden behind "show all"; set in initDevelopment and
     * lowered by one on each click.
     */
    private int developmentsPageCount = 0;
    
    
    /**
     * 执行打开界面传递的参数
     * 
     * @param context
     * @param property
     * @return
     */
    public static Intent newIntent(Context context, Property property) {
        // Only the Property is stored, so onCreate renders it at once and then asks the server for
        // the live state.
        Intent intent = new Intent(context, PropDetailActivity.class);
        intent.putExtra(EXTRA_PROPERTY, property);
        return intent;
    }
    
    
    /**
     * 执行打开界面传递的参数
     * 
     * @param context
     * @param property
     * @return
     */
    public static Intent newIntent(Context context, Property property, Broker recommendBroker, long did) {
        // The did value is turned into a string; the recommending broker may be null, in which
        // case the recommendation card stays hidden.
        Intent intent = new Intent(context, PropDetailActivity.class);
        intent.putExtra(EXTRA_PROPERTY, property);
        intent.putExtra(EXTRA_RECOMMEND_BROKER, recommendBroker);
        intent.putExtra(EXTRA_DID, ""+did);
        return intent;
    }

    
    /**
     * 执行打开界面传递的参数
     * 
     * @param context
     * @param propertyId
     * @return
     */
    public static Intent newIntent(Context context, long propertyId, long aid,Broker recommendBroker, long did) {
    	// Delegates with isFromWechat false, so the bottom bar shows the broker or seller contacts
    	// rather than the viewing-order bar.
    	return newIntent(context, propertyId, aid, recommendBroker, did,false);
    }
    
    /**
     * 执行打开界面传递的参数
     * 
     * @param context
     * @param propertyId
     * @return
     */
    public static Intent newIntent(Context context, long propertyId, long aid,Broker recommendBroker, long did,boolean isFromWechat) {
        // Builds an id-only launch: the activity shows its loading view and renders nothing until
        // the detail request returns. aid is sent with that request.
        Intent intent = new Intent(context, PropDetailActivity.class);
        intent.putExtra(EXTRA_PROPERTY_ID, propertyId);
        intent.putExtra(EXTRA_RECOMMEND_BROKER, recommendBroker);
        intent.putExtra(EXTRA_AID, aid);
        intent.putExtra(EXTRA_DID, ""+did);
        intent.putExtra(EXTRA_ISFROMWECHAT, isFromWechat);
        return intent;
    }

    
    /**
     * 执行打开界面传递的参数
     * 
     * @param context
     * @param propertyId
     * @return
     */
    public static Intent newIntent(Context context, long propertyId) {
        // Id-only launch without aid; onCreate then falls back to 0 for aid when requesting
        // details.
        Intent intent = new Intent(context, PropDetailActivity.class);
        intent.putExtra(EXTRA_PROPERTY_ID, propertyId);
        return intent;
    }

    
    /**
     * 执行打开界面传递的参数
     * 
     * @param context
     * @param propertyId
     * @return
     */
    public static Intent newIntent(Context context, long propertyId, long aid) {
        // Passes null for the recommending broker and -1 for did, which ends up as the string
        // "-1".
        return newIntent(context, propertyId, aid,null,-1);
    }
    
    /**
     * Current listing; replaced wholesale by the parsed server reply in onHttpSuccess. Null until
     * then on an id-only launch.
     */
    private Property property;
    /**
     * Time of the last onStart in milliseconds; onStop logs the elapsed time since then.
     */
    private long startTime = 0;
    Broker recommendBroker;
    /**
     * Order matters here: views are injected and the map is created before any rendering, because
     * initPropView uses aMap through refreshMapView and reads the injected views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

         isShowToolbar(false);

        setContentView(R.layout.activity_property_detail);
        // 初始化注解元素
        ButterKnife.inject(this);
        // 注册消息
        EventHelper.getHelper().register(this);

        // 初始化地图
        mapView.onCreate(savedInstanceState);
        // Must follow mapView.onCreate, since getMap is only usable after the MapView has been
        // created with the saved state.
        initMapView();

        // 获取上个页面的id
        pathPage = getIntent().getStringExtra("extra_path_key");

        // Both extras are read; a Property extra wins over an id. propId falls back to -1, which
        // is the "nothing passed" marker tested below.
        property = getIntent().getParcelableExtra(EXTRA_PROPERTY);
        propId = getIntent().getLongExtra(EXTRA_PROPERTY_ID, -1);
        recommendBroker = getIntent().getParcelableExtra(EXTRA_RECOMMEND_BROKER);
        // A Property is rendered straight away from the intent and refreshed with the server copy;
        // with only an id the screen stays behind viewLoading until onHttpSuccess or onHttpFailed
        // hides it.
        if (property != null) { // 已有property，显示房源信息
            property.initDetailData();
            initPropView();
            reqPropDetail(property.getId(), property.getAid()); // 更新房源实时状态
        } else if (propId != -1) {
        	viewLoading.setVisibility(View.VISIBLE);
            // 只有propId，请求API获取相关数据
            reqPropDetail(propId, getIntent().getLongExtra(EXTRA_AID, 0));
        } else {
            showToast("数据异常");
        }
    
        // Runs after the first render; on an id-only launch property is still null here, so the
        // card is hidden until the server reply calls this again.
        initRecommendBrokerView();
        
        // Needs getAid and getPropId, which fall back to intent values when property is still
        // null.
        initLinkParm();
        
        // The aid argument is null rather than a number when only an id was passed in.
        ActionUtil.setAction("1-100001", ""+ getPropId(), getBeforePageId(), null, null, null, property == null ? null : property.getAid()+"");
        // 从文章推送进入时额外统计
        String extraFromPush = getIntent().getStringExtra("EXTRA_FROM_PUSH");
        // "EXTRA_FROM_PUSH" is optional; comparing against the literal avoids a null check.
        if ("articleDetail".equals(extraFromPush)) {
            ActionUtil.setAction("1-960080");
        }
        // The plain title is hidden and the favorite and share icons in the custom title bar are
        // shown instead.
        actionBarTitle.setVisibility(View.GONE);
        findViewById(R.id.rl_title_icon_favorite).setVisibility(View.VISIBLE);
        findViewById(R.id.id_title_icon_share).setVisibility(View.VISIBLE);
        
        // Asks for the unread chat count to be published, which should arrive later in
        // onChatUnreadChange.
        NotificationCenter.getInstance().postNotificationName(NotificationCenter.didLoadWechatUnread);
    }
    
    WechatStatistics.LinkParm linkParm;

    /**
     * Reuses the statistics parameters handed over by the caller when present, otherwise starts a
     * fresh set; in both cases articleId and inventoryId are overwritten with this listing's aid
     * and id as decimal strings.
     */
    private void initLinkParm() {
        linkParm = getIntent().getParcelableExtra("EXTRA_LINK_PARM");
        if (linkParm == null) {
            linkParm = new WechatStatistics.LinkParm();
        } 
        linkParm.articleId = getAid() +"";
        linkParm.inventoryId = getPropId()+"";
    }

    
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu is rebuilt each time; the icon reflects property.isWished() only when a
        // property has been loaded, otherwise the icon from the menu resource is kept.
        if (menu != null) {
            menu.clear();
            getMenuInflater().inflate(R.menu.menu_favorite, menu);
            MenuItem favoriteItem = menu.findItem(R.id.action_favorite);
            if (property != null) {
                if (property.isWished()) {
                    favoriteItem.setIcon(getResources().getDrawable(R.drawable.common_favorite));
                } else {
                    favoriteItem.setIcon(getResources().getDrawable(R.drawable.common_favorite_pre));
                }
            }
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Both items fall through to super after handling, so base-class menu handling still runs.
        switch (item.getItemId()) {
            case R.id.action_share: {
                setAction("1-100051");
                onShareActiveClick();
            }
                break;
            case R.id.action_favorite: {
                onWishClick();
            }
                break;
        }

        return super.onOptionsItemSelected(item);
    }
    
    
    /**
     * The share dialog needs the recent broker list, so it is opened only from the success
     * callback of the chat store query for the current city; on failure nothing is shown. A null
     * result gives an empty list rather than null.
     */
    private void onShareActiveClick() {
        ChatManager.queryBrokersOrderByTime(this, BrivazoApp.getInstance().getCurrentCityId(), new DBCallback<List<Friend>>() {
            @Override
            public void onSuccess(List<Friend> data) {
                mBrokerList = new LinkedList<Broker>();
                if (data != null) {
                    for (Friend item : data) {
                        mBrokerList.add(new Broker(item));
                    }
                }
                onShareClick();
            }
            @Override
            public void onFailed(Exception e) {}
        });
    }

    
    /**
     * 渲染推荐经纪人信息
     */
    private void initRecommendBrokerView() {
        // The card needs three things: a loaded property, a non-empty recommendation reason and a
        // recommending broker; any one missing hides it.
        if (property == null || TextUtils.isEmpty(property.getRecommendReason()) || recommendBroker == null) {
            viewRecommendBroker.setVisibility(View.GONE);
        } else { // 显示推荐经纪人
            viewRecommendBroker.setVisibility(View.VISIBLE);
            // The reason text is parsed as HTML with a bold label in front of it.
            tvRecommendReason.setText(Html.fromHtml("<strong>推荐理由：</strong>" + property.getRecommendReason()));
            ImageLoader.getInstance().displayImage(recommendBroker.getAvatar(), ivRecommendBrokerAvatar); // 经纪人头像
        }
    }

    /**
     * 渲染房源View
     */
    private void initPropView() {
        // Single rendering pass used both for the intent property and for the server reply. Every
        // section it calls either resets its container or overwrites its views, so running it
        // twice does not duplicate rows.
        if (property != null) {
            actionBarBack.setVisibility(View.VISIBLE);
         
            unreadWechat.setVisibility(View.VISIBLE);
            
            // 渲染地图
            refreshMapView();

            // 基本信息
            initBasePropInfo();

            // 朝向
            orientationTv.setText(property.getOrientation());
            // 房源编号
            propIdTv.setText("房源编号：" + property.getId());
            // 建成年代
            if (TextUtils.isEmpty(property.getBuiltYear()) || property.getBuiltYear().equals("0")) {
                builtYearTv.setText("--");
            } else {
                builtYearTv.setText(property.getBuiltYear());
            }
           
            // 楼层总层高
            floorTv.setText(property.getFloor());
            // 建筑类型
            builtTypeTv.setText(property.getBuildingType().getName());
            

            // 配套描述
            initPopDescription();

            // Status label is hidden only for status 2; every other value shows it.
            if (property.getStatus() == 2) {
                tvStatus.setVisibility(View.GONE);
            } else {
                tvStatus.setVisibility(View.VISIBLE);
            }

            // A seller-entered listing shows the seller card and hides the broker card and its
            // title; otherwise the broker card is built from property.getBroker().
            if (property.isSellerInput()) {
                brokerView.setVisibility(View.GONE);
                tvBrokerTitle.setVisibility(View.GONE);
                
                sellerView.setVisibility(View.VISIBLE);
                reportRewardTv.setVisibility(View.VISIBLE);
                initSellerView(property.getSeller());
            } else {
                initBrokerView(property.getBroker());
                sellerView.setVisibility(View.GONE);
                reportRewardTv.setVisibility(View.VISIBLE);
            }

            // The isFromWechat launch flag replaces both contact bars with the viewing-order bar;
            // otherwise the bottom bar follows the seller or broker choice above.
            if (getIntent().getBooleanExtra(EXTRA_ISFROMWECHAT, false)) { // 显示预约看房
                bottomBrokerView.setVisibility(View.GONE);
                bottomSellerView.setVisibility(View.GONE);
                bottomOrderView.setVisibility(View.VISIBLE);
                
            } else { // 显示其他
                bottomOrderView.setVisibility(View.GONE);
                if (property.isSellerInput()) {
                    bottomBrokerView.setVisibility(View.GONE);
                    bottomSellerView.setVisibility(View.VISIBLE);
                } else {
                    bottomBrokerView.setVisibility(View.VISIBLE);
                    bottomSellerView.setVisibility(View.GONE);
                }
            }

            // 更新收藏状态
            refreshWishView(property.isWished());

            // initMetro must run after initPopDescription and refreshMapView, because it reads the
            // map block visibility they leave behind.
            initGuessLike();
            initDevelopment();
            initReportReword();
            initCommunity();

            initMetro();
            
            initNearbyProp();

            // Fitment text is only set when present, so an empty name leaves the layout's own
            // text.
            if (property.getFitment() != null && !TextUtils.isEmpty(property.getFitment().getName())) {
                tvFitment.setText(property.getFitment().getName());
            }
        }
    }

    /**
     * 地铁
     */
    private void initMetro() {
        // Metro stations are tied to the map block: when refreshMapView hid the map because the
        // community has no coordinates, the metro section is hidden too.
        if (propDescriptionMap.getVisibility() == View.GONE) {
            viewMetro.setVisibility(View.GONE);
        } else {
            Community community = property.getCommunity();
            
            // Cleared before refilling so a second rendering pass does not stack duplicate station
            // rows.
            metroStationContainer.removeAllViews();
            
            if (community == null || community.getMetroStations() == null || community.getMetroStations().size() <= 0) {
                viewMetro.setVisibility(View.GONE);
            } else {
                viewMetro.setVisibility(View.VISIBLE);
                for (MetroStation metroStation : community.getMetroStations()) {
                    View view = View.inflate(PropDetailActivity.this, R.layout.item_metro_station, null);
                    TextView text = (TextView) view.findViewById(R.id.text);
                    // Each row is HTML with inline line icons resolved by getImageGetterInstance.
                    text.setText(Html.fromHtml(getMetroStationText(metroStation), getImageGetterInstance(), null));
                    metroStationContainer.addView(view);
                }
            }
        }
        
        
        
    }
    
    /**
     * Builds one station line as HTML: for each metro line, either its number or an img tag whose
     * src is the drawable resource id, each followed by a space, then the station name and the
     * distance in metres. Example: lines with numbers 1 and 4 and no images give "1 4 号线" followed
     * by the name and distance.
     */
    private String getMetroStationText(MetroStation metroStation) {
        StringBuilder sb = new StringBuilder();
        
        if (metroStation.getLines() != null && metroStation.getLines().size() > 0) {
            
            for (MetroLine line : metroStation.getLines()) {
                if (line.getImage() == 0) {
                    sb.append(line.getNumber());
                } else {
                    sb.append("<img src='" + line.getImage() + "'/>");
                }
                sb.append(" ");
            }
        }
        
        sb.append("号线").append(metroStation.getName() + "（距离" + metroStation.getDistance()+ "米）");
        
        return sb.toString();
    }
    
    /**
     * Created once and reused. The img src is parsed back to the resource id written by
     * getMetroStationText, so a non-numeric src would throw here.
     */
    public Html.ImageGetter getImageGetterInstance() {
        if (imgGetter == null) {
            imgGetter = new Html.ImageGetter() {
                public Drawable getDrawable(String source) {
                    // Icons are scaled to 1.3 times the font size. Example: a 20 px font gives a
                    // height of 26; a drawable 40 wide and 20 high then gets width 26 * 40 / 20 =
                    // 52.
                    int fontH = (int)(getResources().getDimension(R.dimen.agjH4Font) * 1.3);
                    int id = Integer.parseInt(source);
                    Drawable d = getResources().getDrawable(id);
                    
                    int height = fontH;
                    int width = (int)((float) height * d.getIntrinsicWidth() / d.getIntrinsicHeight());
                    // If the scaled width rounds down to 0, the drawable's own width is used
                    // instead.
                    if (width == 0) {
                        width = d.getIntrinsicWidth();
                    }
                    DevUtil.i("grj", "id="+id+ ",   "+d.getIntrinsicWidth() + "   "+d.getIntrinsicHeight() + "  " + height + "  "  +width);
                    d.setBounds(0, 0, width, height);
                    return d;
                }
            };
        }
        return imgGetter;
    }
    
    /**
     * Assumes property.getCommunity() is non-null; refreshMapView and initBasePropInfo make the
     * same assumption.
     */
    private void initCommunity() {
        otherCommunityNameTv.setText(property.getCommunity().getName());
        
        if(!TextUtils.isEmpty(property.getCommunity().getAveragePrice())){
            String average = property.getCommunity().getAveragePrice();
            SpannableString styleText = new SpannableString(average);
            // Styles only the leading price part: the span ends at length minus the text after the
            // first "/" minus 2. For a value like "52000元/平" (8 chars, 1 char after the slash) it
            // ends at 8 - 1 - 2 = 5, styling "52000". A value without "/" makes split return one
            // element and index 1 throws.
            styleText.setSpan(new TextAppearanceSpan(this, R.style.community_deal_price_style), 0, average.length() - average.split("/")[1].length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            communityPriceTv.setText(styleText, TextView.BufferType.SPANNABLE);
        }
        else{
            communityPriceTv.setText(property.getCommunity().getAveragePrice());
        }
        communityInventoryCountTv.setText("在售房源（" + property.getCommunity().getInventoryCount() + "套）");
        communityAddressTv.setText("地址：" + property.getCommunity().getAddress());
        tvCommunityAddress2.setText(property.getCommunity().getAddress());
        // The address row and the map both open the same map screen with the same action code.
        viewCommunityAddress2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setAction("1-100052");
                Intent intent = PropDetailMapActivity.newIntent(PropDetailActivity.this, property.getCommunity());
                startActivity(intent);
            }
        });
        // The first community image is the cover; the label shows how many community images there
        // are.
        if (property.getCommunity().getImages() != null && property.getCommunity().getImages().size() > 0) {
            ImageLoader.getInstance().displayImage(property.getCommunity().getImages().get(0).getUrl(), ivCommunityCover);
            tvCommunityImageSize.setText("共" + property.getCommunity().getImages().size() + "张");
            tvCommunityImageSize.setVisibility(View.VISIBLE);
            ivCommunityCover.setVisibility(View.VISIBLE);
        } else {
            ivCommunityCover.setVisibility(View.GONE);
            tvCommunityImageSize.setVisibility(View.GONE);
        }

        // The deal history link appears only when the total is present and not the string "0".
        if (property.getCommunity().getDealHistoryTotal() != null && !"0".equals(property.getCommunity().getDealHistoryTotal())) {
            dealHistoryCount.setVisibility(View.VISIBLE);
            dealHistoryCount.setText(String.format(getResources().getString(R.string.deal_history_count_str), property.getCommunity().getDealHistoryTotal()));
            dealHistoryCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActionUtil.setAction("1-100062");
                    startActivity(PropertyDealHistoryListActivity.newIntent(PropDetailActivity.this, property.getCommunity().getId()));
                }
            });
        } else {
            dealHistoryCount.setVisibility(View.GONE);
        }
    }
    

    /**
     * 房源配套
     */
    private void initPopDescription() {
        // Two display modes: when isChangeToTopImage is true the images go into the top pager and
        // the descriptions into the text-only list; otherwise each description image becomes a row
        // with its tag and text.
        publishAt.setText(property.getPublishAt());
        
        if (property.isChangeToTopImage()) {  // 切换为显示图片
            imagesView.setVisibility(View.VISIBLE);
            viewImagePropDescription.setVisibility(View.GONE);
            initImages();
            initNoImagePopDescription();
        } else {    // 现实列表
            viewImagePropDescription.setVisibility(View.VISIBLE);
            // Cleared before refilling so a second rendering pass does not stack rows.
            viewImagePropDescription.removeAllViews();
            imagesView.setVisibility(View.GONE);
            viewNoImagePropDescription.setVisibility(View.GONE);
            if (property.getDescriptionImages().size() == 0){
                viewPropDescriptionAll.setVisibility(View.GONE);
            } else {
                viewPropDescriptionAll.setVisibility(View.VISIBLE);
                
                // 配套信息的集合
                final ArrayList<BaseImage> images = new ArrayList<BaseImage>();
                // images is the list handed to the full-screen viewer: the listing's description
                // images followed by all community images. It is filled before the community cover
                // is appended below, so the cover itself is never in it.
                images.addAll(property.getDescriptionImages());
                if (property.getCommunity() != null && property.getCommunity().getImages() != null && property.getCommunity().getImages().size() != 0) {
                    images.addAll(property.getCommunity().getImages());
                }
                
                // 有小区图片时，末尾加入小区封面并提供查看更多小区图片
                boolean hasCommunityImage = false;
                // A copy of the first community image, tagged "小区", is appended to the listing's
                // own description image list, so the last row shows the community cover.
                if (property.getCommunity() != null && property.getCommunity().getImages() != null && property.getCommunity().getImages().size() != 0) {
                    hasCommunityImage = true;
                    BaseImage baseImage = property.getCommunity().getImages().get(0);
                    BaseImage communityCover = new BaseImage();
                    communityCover.setUrl(baseImage.getUrl());
                    communityCover.setTag(new ImageTag(0, "小区"));
                    property.getDescriptionImages().add(communityCover);
                }
                
                
                // With n description images and a community cover, the loop runs n + 1 times and
                // the cover row is index n.
                for (int i = 0; i < property.getDescriptionImages().size(); i ++) {
                	
                    final BaseImage baseImage = property.getDescriptionImages().get(i);
                    
                    View view = View.inflate(PropDetailActivity.this, R.layout.item_prop_image_description, null);
                    ImageView ivImage = (ImageView) view.findViewById(R.id.iv_image);
                    TextView tvTagName = (TextView) view.findViewById(R.id.tv_tag_name);
                    TextView tvMoreCommunityImage = (TextView) view.findViewById(R.id.tv_more_community_image);
                    TextView tvDescription = (TextView) view.findViewById(R.id.tv_description);
                    
                    // Only the cover row gets the "more community images" link. It opens the
                    // viewer at size - 1 = n, which is the index of the first community image in
                    // images because the n description images come first.
                    if (hasCommunityImage && i == property.getDescriptionImages().size() -1) {
                        tvMoreCommunityImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ActionUtil.setAction("1-100070");
                                startActivity(ImageDetailActivity.newIntent(PropDetailActivity.this, images, property.getDescriptionImages().size() -1));
                            }
                        });
                        tvMoreCommunityImage.setVisibility(View.VISIBLE);
                    } else {
                        tvMoreCommunityImage.setVisibility(View.GONE);
                    }
                    
                    // Loading, empty and failed images all show the same placeholder; RGB_565 and
                    // in-sample scaling keep the bitmaps small.
                    DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.pic_fy).showImageForEmptyUri(R.drawable.pic_fy).showImageOnFail(R.drawable.pic_fy).imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565).build();
                    ImageLoader.getInstance().displayImage(ImageUtil.transformQiNiuImageUrl(baseImage.getUrl(), getNetImageWidth()), ivImage, options);
                    // The row index is stored on the view so the shared click logic can find its
                    // position. For rows below n the same index points at the same image in
                    // images; for the cover row it points at the first community image.
                    ivImage.setTag(i);
                    ivImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Integer position = (Integer) v.getTag();

                            BaseImage baseImage = property.getDescriptionImages().get(position);
                            // Empty URLs do not open the viewer.
                            if (!TextUtils.isEmpty(baseImage.getUrl())) {
                                startActivity(ImageDetailActivity.newIntent(PropDetailActivity.this, images, position));
                            }
                        }
                    });
                    
                    if (baseImage.getTag() != null ) {
                        tvTagName.setText(baseImage.getTag().getName());
                    } else {
                        tvTagName.setText("");
                    }

                    tvDescription.setText(baseImage.getDesc());
                    
                    viewImagePropDescription.addView(view);
                }
            }
        }
    }

    /**
     * 获取描述图片
     * 
     * @return
     */
    private List<BaseImage> getDescription() {
        List<BaseImage> baseImages = new ArrayList<BaseImage>();
        List<BaseImage> resultImages = new ArrayList<BaseImage>();
        if (property.getDescriptionImages().size() > 0) {
            for (int i = 0; i < property.getDescriptionImages().size(); i++) {
                BaseImage baseImage = property.getDescriptionImages().get(i);
                if (!TextUtils.isEmpty(baseImage.getDesc())) {
                    baseImages.add(baseImage);
                }
            }
            
            if (baseImages.size() > 0) {
                for (int j = 0; j < baseImages.size(); j++) {
                    BaseImage image = baseImages.get(j); 
                    // j < 1 keeps the first entry. getTag() is dereferenced here, so images with
                    // text must carry a tag.
                    if (j < 1 || image.getTag().getId() != baseImages.get(j - 1).getTag().getId()) {
                        resultImages.add(image);
                    }
                }
            }
            
        }
        return resultImages;
    }

    /**
     * Text-only description list used in image mode. An empty result hides both the list and the
     * description block.
     */
    private void initNoImagePopDescription() {
        List<BaseImage> descriptions = getDescription();
        if (descriptions.size() > 0) {
            viewPropDescriptionAll.setVisibility(View.VISIBLE);
            viewNoImagePropDescription.setVisibility(View.VISIBLE);
            viewNoImagePropDescription.removeAllViews();
            for (int i = 0; i < descriptions.size(); i++) {
                final BaseImage baseImage = descriptions.get(i);
                View view = View.inflate(PropDetailActivity.this, R.layout.item_prop_no_image_description, null);
                TextView tvTagName = (TextView) view.findViewById(R.id.tv_tag_name);
                TextView tvDescription = (TextView) view.findViewById(R.id.tv_description);
                
                if (baseImage.getTag() != null ) {
                    tvTagName.setText(baseImage.getTag().getName());
                } else {
                    tvTagName.setText("");
                }
                tvDescription.setText(baseImage.getDesc());
                viewNoImagePropDescription.addView(view);
            }
        } else {
            viewNoImagePropDescription.setVisibility(View.GONE);
            viewPropDescriptionAll.setVisibility(View.GONE);
        }
    }

    /**
     * 猜你喜欢房源
     */
    private void initGuessLike() {
    	// Cleared up front so a second rendering pass does not stack rows.
    	guessLikeContainer.removeAllViews();
    	
        if (property.getGuessYouLike() == null || property.getGuessYouLike().size() <= 0) {
        	guessLikeMore.setVisibility(View.GONE);
            guessLikeTitleView.setVisibility(View.GONE);
            guessLikeContainer.setVisibility(View.GONE);
        } else {
        	
        	// Rows come from PropertyAdapter.getView without a parent; at most three are shown.
        	PropertyAdapter propertyAdapter = new PropertyAdapter(getApplicationContext(), property.getGuessYouLike(), 0);
        	
        	int size = 3;
        	if (property.getGuessYouLike().size() < 3) {
        		size = property.getGuessYouLike().size();
        	}
        	
        	for (int i = 0; i < size; i++) {
        		View view = propertyAdapter.getView(i, null, null);
        		// The listing is kept on the row view so the click opens that listing and marks
        		// the row as read.
        		view.setTag(property.getGuessYouLike().get(i));
        		view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActionUtil.setAction("1-100038");
                        Intent intent = PropDetailActivity.newIntent(getApplicationContext(), (Property)v.getTag());
                        intent.putExtra("extra_path_key", "LJ-0006");
                        startActivity(intent);
                        PropertyViewBuilder.setHasRead(v, (Property)v.getTag());
                    }
                });
        		guessLikeContainer.addView(view);
        	}
        	
        	guessLikeContainer.setVisibility(View.VISIBLE);
        	guessLikeTitleView.setVisibility(View.VISIBLE);
        	
        	// The "more" link depends on the server flag, not on whether more than three items
        	// exist.
        	if (property.isShowGuessLikeMore()) {
        		guessLikeMore.setVisibility(View.VISIBLE);
        		guessLikeMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActionUtil.setAction("1-100043");
                        startActivity(GuessLikePropActivity.newIntent(PropDetailActivity.this, getPropId()));
                    }
                });
        	} else {
        		guessLikeMore.setVisibility(View.GONE);
        	}
        }
    }

    
    /**
     * Same pattern as initGuessLike: up to three adapter rows, each tagged with its listing, with
     * a server-controlled "more" link.
     */
    private void initNearbyProp() {
        nearbyContainer.removeAllViews();
        
        if (property.getNearbyInventories() == null || property.getNearbyInventories().size() <= 0) {
            nearbyMore.setVisibility(View.GONE);
            nearbyTitleView.setVisibility(View.GONE);
            nearbyContainer.setVisibility(View.GONE);
        } else {
            
            PropertyAdapter adapter = new PropertyAdapter(getApplicationContext(), property.getNearbyInventories(), 0);
            
            int size = 3;
            if (property.getNearbyInventories().size() < 3) {
                size = property.getNearbyInventories().size();
            }
            
            for (int i = 0; i < size; i++) {
                View view = adapter.getView(i, null, null);
                view.setTag(property.getNearbyInventories().get(i));
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActionUtil.setAction("1-100066");
                        // Unlike guess-like rows, no path key is added to this intent.
                        Intent intent = PropDetailActivity.newIntent(getApplicationContext(), (Property)v.getTag());
                        startActivity(intent);
                        PropertyViewBuilder.setHasRead(v, (Property)v.getTag());
                    }
                });
                nearbyContainer.addView(view);
            }
            
            nearbyContainer.setVisibility(View.VISIBLE);
            nearbyTitleView.setVisibility(View.VISIBLE);
            
            if (property.isShowNearbyInventories()) {
                nearbyMore.setVisibility(View.VISIBLE);
                nearbyMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActionUtil.setAction("1-100067");
                        startActivity(NearbyPropertyActivity.newIntent(PropDetailActivity.this, getPropId()));
                    }
                });
            } else {
                nearbyMore.setVisibility(View.GONE);
            }
        }
    }
    
    /**
     * 基本信息
     */
    private void initBasePropInfo() {
        // Assumes district, block and community are all present; a missing one throws here.
        communityNameTv.setText("小区："+   property.getDistrict().getName() +" "+ property.getBlock().getName() +" " + property.getCommunity().getName());
        communityNameTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setAction("1-100040");
                Intent intent = CommunityDetailActivity.newIntent(PropDetailActivity.this, property.getCommunity());
                startActivity(intent);
            }
        });

        // Values and units are shown as returned by the server, concatenated without separators.
        priceTv.setText(property.getPrice() + property.getPriceUnit());
        unitPriceTv.setText(property.getUnitPrice() + property.getUnitPriceUnit());
        // 户型
        houseTypeTv.setText(property.getFullHouseTypeString());
        // 面积
        areaTv.setText(property.getFloorArea() + property.getFloorAreaUnit());
        
        if (!TextUtils.isEmpty(property.getTitle())) {
            titleTv.setText(property.getTitle());
        } else {
            // Falls back to "community name + bedrooms 室" when the title is empty.
            titleTv.setText(String.format("%s %s室", property.getCommunity().getName(), property.getBedrooms())); 
        }
        
    }

    @OnClick(R.id.id_title_icon_favorite)
    void onFavoriteClick() {
        onWishClick();
    }

    @OnClick(R.id.rl_title_icon_share)
    void onSharePropClick() {
        onShareActiveClick();
    }

    @OnClick(R.id.ll_back)
    void onBackClick() {
        onBackPressed();
    }
    
    @OnClick(R.id.rl_unread_wechat)
    void onUnreadWechatClick() {
      
        // The logged action depends on whether the unread badge is currently visible.
        if (wechatUnread.getVisibility() == View.VISIBLE) {
            setAction("1-100054");
        } else {
            setAction("1-100053");
        }

        startActivity(WechatListActivity.newIntent(this, "LJ-0024"));
    }
 
    /**
     * 预约经纪人看房
     */
    @OnClick(R.id.view_bottom_order)
    void onOrderVisitClick() {
        // Opens chat with the listing's broker and auto-sends the property and a fixed viewing
        // request.
        if (property != null) {
            ActionUtil.setAction("1-100068");
            
            Intent intent =  ChatActivity.newIntentWithAutoSendPropertyAndMessage(PropDetailActivity.this, property.getBroker(), property,
                    "你好，我要预约看这套房子");
            startActivity(intent);
        }
        
    }
        
    /**
     * A null seller hides the seller card. The avatar is loaded only for a non-empty URL, so an
     * earlier image stays in place otherwise.
     */
    private void initSellerView(Seller seller) {
        if (seller != null) {
            sellerView.setVisibility(View.VISIBLE);
            String aliasStr = seller.getAlias();
            sellerAliasTv.setText(aliasStr);
            if (!TextUtils.isEmpty(seller.getAvatar())) {
                ImageLoader.getInstance().displayImage(seller.getAvatar(), ivSellerAvatar); // 卖家头像
            }
            tvSellerLogininfo.setText(seller.getLoginInfo() + "前登录过");
        } else {
            sellerView.setVisibility(View.GONE);
        }

    }

    /**
     * 业务员信息渲染
     * 
     * @param broker
     */
    private void initBrokerView(final Broker broker) {
        // A null broker hides the card and its title. Click listeners read property.getBroker() at
        // click time, not the broker argument, so they follow a replaced property.
        if (broker != null) {
            tvBrokerTitle.setVisibility(View.VISIBLE);
            
            brokerView.setVisibility(View.VISIBLE);
            // Both avatar views are loaded at most once per activity, guarded by
            // isBrokerAvatarLoaded.
            if (!TextUtils.isEmpty(broker.getAvatar()) && !isBrokerAvatarLoaded) {
                ImageLoader.getInstance().displayImage(broker.getAvatar(), brokerAvatarIv); // 经纪人头像
                ImageLoader.getInstance().displayImage(broker.getAvatar(), ivBottomBrokerAvatar);
                isBrokerAvatarLoaded = true;
            }
            brokerNameTv.setText(broker.getName());
            tvBottomBrokerName.setText(broker.getName());
            viewBottomBrokerInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setAction("1-100049");
                    Intent intent = BrokerInfoActivity.newIntent(PropDetailActivity.this, property.getBroker().getId(), property);
                    intent.putExtra("extra_path_key", "LJ-0005");
                    intent.putExtra("EXTRA_LINK_PARM", linkParm);
                    startActivity(intent);
                }
            });

            // Gold and silver both use the same label view; silver only swaps its left drawable,
            // which stays once set.
            if (broker.isGoldBroker()) {
                tvGoldenBroker.setVisibility(View.VISIBLE);
            } else if (broker.isSilverBroker()) {
            	tvGoldenBroker.setVisibility(View.VISIBLE);
            	Drawable draw = getResources().getDrawable(R.drawable.silver_guwen);
            	draw.setBounds(0, 0, draw.getMinimumWidth(), draw.getMinimumHeight());
                tvGoldenBroker.setCompoundDrawablesWithIntrinsicBounds(draw, null, null, null);
           
            } else {
                tvGoldenBroker.setVisibility(View.GONE);
            }

            if (broker.isSuperMan()) {
                tvWechatBest.setVisibility(View.VISIBLE);
            } else {
                tvWechatBest.setVisibility(View.GONE);
            }

            tvBrokerVisitReviewGoodCount.setText(String.format(getResources().getString(R.string.broker_review_visit_count_str), broker.getVisitReviewGoodCount()));

            // A deal count of 0 hides the line instead of showing zero.
            if (broker.getDealCount() == 0) {
                tvBrokerDealCount.setVisibility(View.GONE);
            } else {
                tvBrokerDealCount.setVisibility(View.VISIBLE);
                tvBrokerDealCount.setText("成交：" + broker.getDealCount() + "套");
            }
            
            String rate = String.format(getResources().getString(R.string.broker_review_visit_rate_str), broker.getReviewVisitRate());
            SpannableString styleText = new SpannableString(rate);
            // The span starts at character 4 and runs to the end, so the first four characters of
            // the formatted text keep the plain style.
            styleText.setSpan(new TextAppearanceSpan(PropDetailActivity.this, R.style.broker_rate_style), 4, rate.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvBrokerReviewVisitRate.setText(styleText, TextView.BufferType.SPANNABLE);

            // A broker id of 0, or isBrivazo() being true, hides the league label.
            if (broker.getId() == 0 || broker.isBrivazo()) {
                leagueTv.setVisibility(View.GONE);
            } else {
                leagueTv.setVisibility(View.VISIBLE);
            }

            // Two separate entry points open chat; they log different action codes.
            tvBrokerWeiliao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setAction("1-100050");
                    onWeiChatClick();
                }
            });
            weiliaoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setAction("1-100009");
                    onWeiChatClick();
                }
            });
            phoneView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Statistics are sent only when the screen was started with extras; pathPage
                    // is refreshed from the intent each time and the broker id is written into the
                    // shared linkParm.
                    if(getIntent() != null && getIntent().getExtras() != null) {
                        pathPage = getIntent().getStringExtra("extra_path_key");
                        linkParm.brokerUid = broker.getId() +"";
                        WechatStatistics.putSku(pathPage);
                        WechatStatistics.requestStatistics("ph", linkParm);
                    }

                    // The call is reported to the server before the dialer is started; the reply
                    // arrives under REQUEST_USER_PHONE_BROKER, which onHttpSuccess does not
                    // handle.
                    ApiClient.getPropertyApi().userPhoneBroker(null, property.getAid() + "", property.getBroker().getId() + "", getCallBack(REQUEST_USER_PHONE_BROKER));
                    
                    setAction("1-100008");
                    IntentUtil.startCall(PropDetailActivity.this, broker.getAssignedPhone());
                    
                }
            });

            // Broker id 0 hides the chat entry and the whole broker card even though it was filled
            // in above.
            if (broker.getId() == 0) {
                weiliaoView.setVisibility(View.GONE);
                brokerView.setVisibility(View.GONE);
            } else {
                weiliaoView.setVisibility(View.VISIBLE);
            }
        }  else {
            tvBrokerTitle.setVisibility(View.GONE);
            brokerView.setVisibility(View.GONE);
        }
    }

    /**
     * 虚假上报
     */
    private void initReportReword() {
        // The report line is shown only when the server sends a remark; tapping it opens the
        // report screen for this listing.
        boolean noReport = TextUtils.isEmpty(property.getReportRemark());
        if (noReport) {
            reportRewardTv.setVisibility(View.GONE);
        } else {
            reportRewardTv.setVisibility(View.VISIBLE);
            reportRewardTv.setText(property.getReportRemark());
            reportRewardTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(ReportFalseActivity.newIntent(PropDetailActivity.this, property));
                }
            });
        }
    }

    /**
     * 跟进情况
     */
    private void initDevelopment() {
        // Follow-up section is hidden when there is no visit object or its list is empty.
        if (property.getVisit() == null) {
            developmentView.setVisibility(View.GONE);
            developmentTitleTv.setVisibility(View.GONE);
            tvShowAllDevelopment.setVisibility(View.GONE);
        } else {
            final List<VisitedRecordItem> visitedRecords = property.getVisit().getList();

           // Cleared before refilling so a second rendering pass starts from an empty list.
           developmentContainer.removeAllViews();
            if (visitedRecords == null || visitedRecords.size() <= 0) {
                developmentView.setVisibility(View.GONE);
                developmentTitleTv.setVisibility(View.GONE);
                tvShowAllDevelopment.setVisibility(View.GONE);
            } else {
                developmentView.setVisibility(View.VISIBLE);
                developmentTitleTv.setVisibility(View.VISIBLE);
                
                
                // Pages beyond the first three records, rounded down. Example: 250 records give
                // (250 - 3) / 100 = 2; 103 records give 1; 50 records give 0.
                developmentsPageCount = (visitedRecords.size() - DEVELOPMENT_FIRST_PAGE_COUNT) / DEVELOPMENT_PER_PAGE_COUNT;
                
                if (visitedRecords.size() > DEVELOPMENT_FIRST_PAGE_COUNT) {
                    tvShowAllDevelopment.setVisibility(View.VISIBLE);
                    tvShowAllDevelopment.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Page index from how many pages are left. For 250 records: first
                            // click gives page 0, start 3, adds records 3 to 102; second click
                            // page 1, start 103, adds 103 to 202; third click page 2, start 203,
                            // adds 203 to 249.
                            int currPage  = (visitedRecords.size() - DEVELOPMENT_FIRST_PAGE_COUNT) / DEVELOPMENT_PER_PAGE_COUNT - developmentsPageCount; // 第几页
                            int currCount = currPage * DEVELOPMENT_PER_PAGE_COUNT + DEVELOPMENT_FIRST_PAGE_COUNT;
                            
                            setAction("1-100064");
                            PropDevelopmentAdapter propDevelopmentAdapter  = new PropDevelopmentAdapter(PropDetailActivity.this, property.getVisit().getList(), true, property);
                            
                            // The upper bound is capped at the list size so the last page may be
                            // shorter than 100.
                            for (int i = currCount; i < (currCount + DEVELOPMENT_PER_PAGE_COUNT < visitedRecords.size() ?  currCount+DEVELOPMENT_PER_PAGE_COUNT : visitedRecords.size()); i ++) {
                                View view = propDevelopmentAdapter.getView(i, null, null);
                                developmentContainer.addView(view);
                            }
                            
                            // After the click that brings the count below zero the link is hidden;
                            // in the 250 example that is the third click.
                            developmentsPageCount --;
                            
                            if (developmentsPageCount < 0) {
                                tvShowAllDevelopment.setVisibility(View.GONE);
                            } else {
                                // Also hides the link when the page just added reached exactly the
                                // end. Example: 103 records give count 1; the first click adds 3
                                // to 102, count drops to 0 and 3 + 100 == 103, so the link goes
                                // away.
                                if (developmentsPageCount == 0 && currCount + DEVELOPMENT_PER_PAGE_COUNT == visitedRecords.size()) {
                                    tvShowAllDevelopment.setVisibility(View.GONE);
                                }
                            }
                        }
                    });
                } else {
                    tvShowAllDevelopment.setVisibility(View.GONE);
                }
                
                
                PropDevelopmentAdapter propDevelopmentAdapter  = new PropDevelopmentAdapter(this, property.getVisit().getList(), true, property);
                // The first rows are added after the listener is set, but before any click can
                // happen, so appended pages always follow them.
                for (int i = 0; i < visitedRecords.size() && i < DEVELOPMENT_FIRST_PAGE_COUNT; i++) { // 显示 DEVELOPMENT_FIRST_PAGE_COUNT条
                    View view = propDevelopmentAdapter.getView(i, null, null);
                    developmentContainer.addView(view);
                }
                
                String developmentRecord = String.format(getResources().getString(R.string.development_record_str), property.getVisit().getTotal());
                SpannableString styleText = new SpannableString(developmentRecord);
                // Characters from index 3 up to but not including the last one are styled; the
                // first three and the final character stay plain.
                styleText.setSpan(new TextAppearanceSpan(PropDetailActivity.this, R.style.broker_rate_style), 3, developmentRecord.length() -1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                developmentRecordTv.setText(styleText, TextView.BufferType.SPANNABLE);
                
                developmentListedDaysTv.setText(String.format(getResources().getString(R.string.development_listed_days_str), property.getPublishedTime()));
            }
        }
    }

    /*
     * 刷新收藏View
     */
    private void refreshWishView(boolean isWish) {
        // Stores the flag on the property first, then picks the icon from it, so the icon and
        // property.isWished() always agree.
        property.setIsWished(isWish ? 1 : 0);
        if (property.isWished()) {
            iconFavorite.setImageResource(R.drawable.icon_fav_white);
        } else {
            iconFavorite.setImageResource(R.drawable.icon_fav_white_pre);
        }
    }

    void onWeiChatClick() {
        // Chat opening is reported with the same server call as phone contact. The chat intent
        // goes through RedirectUtil.loginAndRedirct with the path key and statistics parameters.
        ApiClient.getPropertyApi().userPhoneBroker(null, property.getAid() + "", property.getBroker().getId() + "",getCallBack(REQUEST_USER_PHONE_BROKER));
        Intent intent = ChatActivity.newIntentWithProperty(this, property.getBroker(), property);
        intent.putExtra("extra_path_key", pathPage);
        intent.putExtra("EXTRA_LINK_PARM", linkParm);
        RedirectUtil.loginAndRedirct(this, intent);
    }

    @OnClick(R.id.view_prop_description_community)
    void onCommunityClick() {
        setAction("1-100010");
        Intent intent = CommunityDetailActivity.newIntent(this, property.getCommunity());
        startActivity(intent);
    }

    /**
     * Dials only when the seller and a non-empty assigned phone exist; otherwise the tap does
     * nothing.
     */
    @OnClick({R.id.view_phone, R.id.tv_phone_sell}) void contactSellerClick(){
        if (property != null && property.getSeller() != null && !TextUtils.isEmpty(property.getSeller().getAssignedPhone())){
            IntentUtil.startCall(this, property.getSeller().getAssignedPhone());
        }
    }
    
    @OnClick(R.id.rl_contact_order)
    void contactOrderClick() {
        // Same chat as onOrderVisitClick, but checks that a broker exists and logs a different
        // action.
        if (property!= null && property.getBroker() != null) {
            setAction("1-100069");
            Intent intent =  ChatActivity.newIntentWithAutoSendPropertyAndMessage(PropDetailActivity.this, property.getBroker(), property,
                    "你好，我要预约看这套房子");
            startActivity(intent);
        }
    }
    

    void onShareClick() {
        // The dialog gets the broker list collected by onShareActiveClick. The share object
        // belongs to the property and its title and description are overwritten on each share.
        shareDialog = new ShareDialog(this, new ShareDialog.ShareItemClickListener() {
            @Override
            public void onWxhyClick() {
                // Both share handlers build the same title and description; they differ in the
                // boolean passed to ShareUtil.shareWeixin and the logged action. Both read
                // getSeller().getAlias().
                if ( property != null && property.getCommunity() != null && property.getShare() != null ) {
                    
                    Share share = property.getShare();
                    share.setTitle("为您推荐" + property.getCommunity().getName() + property.getHouseTypeString() + "," + property.getPrice() + property.getPriceUnit());
                    share.setDesc("业主" + property.getSeller().getAlias() + "委托售房," + property.getFloorArea() + "平米,单价" + property.getUnitPrice() + property.getUnitPriceUnit() + "。" + "联系安家顾问带您看房");
                    ShareUtil.shareWeixin(PropDetailActivity.this, false, share);

                    setAction("1-100057");
                }
                
            }

            @Override
            public void onWxpyqClick() {
                if ( property != null && property.getShare() != null ) {
                    Share share = property.getShare();
                    share.setTitle("为您推荐" + property.getCommunity().getName() + property.getHouseTypeString() + "," + property.getPrice() + property.getPriceUnit());
                    share.setDesc("业主" + property.getSeller().getAlias() + "委托售房," + property.getFloorArea() + "平米,单价" + property.getUnitPrice() + property.getUnitPriceUnit() + "。" + "联系安家顾问带您看房");
                    ShareUtil.shareWeixin(PropDetailActivity.this, true, share);
                    
                    setAction("1-100058");
                }
            }

            @Override
            public void onSinaWeiboClick() {
                // Shares plain text through the system chooser: community name, house type, unit
                // price and the share URL.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, "分享");
                intent.putExtra(Intent.EXTRA_TEXT, property.getCommunity().getName()+ " " +property.getHouseTypeString() + "," + property.getUnitPrice()+ property.getUnitPriceUnit() + property.getShare().getUrl() + ",来自【安个家】");
                intent.putExtra(Intent.EXTRA_TEXT, property.getCommunity().getName()+ " " +property.getHouseTypeString() + "," + property.getUnitPrice()+ property.getUnitPriceUnit() + property.getShare().getUrl() + ",来自【安个家】");
                startActivity(Intent.createChooser(intent, getTitle()));
                
                setAction("1-100059");
            }

            @Override
            public void onCopyLink() {
                // Uses the newer content ClipboardManager above API 11 and the older text
                // ClipboardManager otherwise; both copy only the share URL.
                if (Build.VERSION.SDK_INT > 11) {
                    ClipboardManager c = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clipData = ClipData.newPlainText("data", property.getShare().getUrl());
                    c.setPrimaryClip(clipData);
                } else {
                    android.text.ClipboardManager c = (android.text.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    c.setText(property.getShare().getUrl());
                }
                showToast("已复制链接到剪切板");
                if (shareDialog != null) {
                    shareDialog.dismiss();
                }
                setAction("1-100060");
            }

            @Override
            public void onCancleClick() {
                setAction("1-100061");
            }

            @Override
            public void onWxShareSuccess() {
                if (shareDialog != null) {
                    shareDialog.dismiss();
                }
            }

            @Override
            public void onBrokerClick(Broker broker) {
                // Opens chat with the chosen broker and auto-sends this property, then closes the
                // dialog.
                setAction("1-100055");
                Intent intent = ChatActivity.newIntentWithAutoSendProperty(PropDetailActivity.this, broker, property);
                startActivity(intent);
                shareDialog.dismiss();
            }

            @Override
            public void onBrokerMoreClick() {
                setAction("1-100056");
                // The chosen broker comes back in onActivityResult under REQUEST_SHARE_TO_BROKER.
                startActivityForResult(new Intent(PropDetailActivity.this, SelectMyBrokerActivity.class), REQUEST_SHARE_TO_BROKER);
                shareDialog.dismiss();
            }
        }, true, 0, mBrokerList);
        shareDialog.show();

    }

    void onWishClick() {

        // A logged-out user is sent to login with REQUEST_LOGIN_WISH; onActivityResult then
        // performs the same toggle.
        User user = BrivazoApp.getUser_2();

        if (user == null) { // 未登入，引导登入
            showToast("请先登录");

            Intent intent = new Intent(this, LoginActivity.class);
            startActivityForResult(intent, REQUEST_LOGIN_WISH);

        } else if (property != null) { // 已经登入，做相关的收藏操作

            // The icon is flipped before the request; onHttpFailed flips it back if the server
            // call fails.
            if (property.isWished()) {
                // 如果已经收藏，点击取消收藏
                refreshWishView(false);
                setAction("1-100005");
                ApiClient.getPropertyApi().removeWish(property.getId() + "", property.getAid() + "", getCallBack(REQUEST_PROP_REMOVE_WISH));
            } else {
                refreshWishView(true);
                setAction("1-100004");
                ApiClient.getPropertyApi().addWish(property.getId() + "", property.getAid() + "", getCallBack(REQUEST_PROP_ADD_WISH));
            }
        }
    }

    @OnClick(R.id.view_prop_description_CommunityInventoryCount)
    void onCommunityInventoryCountClick() {
        setAction("1-100011"); // 进入小区查看其它房源
        Intent intent = CommunityPropertyActivity.newIntent(this, property.getCommunity());
        intent.putExtra("extra_path_key", "LJ-0011");
        startActivity(intent);
    }

    /*
     * 进入业务员信息界面
     */
    @OnClick(R.id.view_broker_info)
    void onBrokerInfoClick() {
        setAction("1-100014");
        // Assumes the listing has a broker; the path key and statistics parameters travel to the
        // broker screen.
        Intent intent = BrokerInfoActivity.newIntent(this, property.getBroker().getId(), property);
        intent.putExtra("extra_path_key", "LJ-0005");
        intent.putExtra("EXTRA_LINK_PARM", linkParm);
        startActivity(intent);
    }

    private void initImages() {
        // 房源图片集合

        final ArrayList<BaseImage> propImages = new ArrayList<BaseImage>();
        // Copied into a separate list so the pager and the street viewer work on a fixed snapshot.
        propImages.addAll(property.getDescriptionImages());

        if (propImages.size() > 0) {
            imagesView.setVisibility(View.VISIBLE);
            // The cycling adapter is given -1 as its third argument; realPosition passed back is
            // the index within propImages.
            CyclePagerAdapter<BaseImage> adapter = new CyclePagerAdapter<BaseImage>(PropDetailActivity.this, propImages, -1) {
                @Override
                public void onViewInstantiate(View view, BaseImage item, int realPosition) {
                    view.setTag(realPosition);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int realPosition = (Integer) v.getTag();
                            // The check looks at the first image's URL, not the tapped one, before
                            // opening the street viewer at the tapped position.
                            if (!TextUtils.isEmpty(propImages.get(0).getUrl())) {
                                startActivity(ImageStreetActivity.newIntent(PropDetailActivity.this, propImages, realPosition, 8));
                            }
                        }

                    });

                    DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.pic_fy).showImageForEmptyUri(R.drawable.pic_fy).showImageOnFail(R.drawable.pic_fy).build();
                    ImageLoader.getInstance().displayImage(ImageUtil.transformQiNiuImageUrl(item.getUrl(), PropDetailActivity.this.getNetImageWidth()), (ImageView) view, options);
                }
            };

            // Starting at size * 1000 leaves about 1000 loops in both directions before reaching
            // either end.
            imageVp.setAdapter(adapter);
            // 拿最中间的值，当访问上一张，就不会越界
            imageVp.setCurrentItem(propImages.size() * 1000);
            // 初始化
            indicator.setText((propImages.get(0).getTag() != null ? propImages.get(0).getTag().getName() + " " : "") + String.format("%d/%d", 1, propImages.size()));
            // 添加监听
            imageVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Maps the endless pager position to a 1-based index. Example: 4 images and
                    // position 4002 give 4002 % 4 + 1 = 3, shown as "3/4". For positions below the
                    // image count the else branch gives the same result.
                    int index;
                    if (position + 1 > propImages.size()) {
                        index = position % propImages.size() + 1;
                    } else {
                        index = position + 1;
                    }
                    indicator.setText((propImages.get(index - 1).getTag() != null ? propImages.get(index - 1).getTag().getName() + " " : "") + String.format("%d/%d", index, propImages.size()));
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

        } else {
            imagesView.setVisibility(View.GONE);
        }
    }

    
    
    /**
     * 初始化地图
     */
    private void initMapView() {
        // Built once; the map is static: scale bar shown, zoom buttons and all gestures off, and a
        // tap opens the full map screen.
        if (aMap == null) {
            aMap = mapView.getMap();
            UiSettings mUiSettings = aMap.getUiSettings();// 实例化UiSettings类
            mUiSettings.setScaleControlsEnabled(true);// 控制比例尺控件是否显示
            mUiSettings.setZoomControlsEnabled(false);// 控制缩放按钮是否显示
            mUiSettings.setAllGesturesEnabled(false);
            mUiSettings.setZoomGesturesEnabled(false);
            aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
                @Override
                public void onMapClick(LatLng latLng) {
                    setAction("1-100052");
                    startActivity(PropDetailMapActivity.newIntent(PropDetailActivity.this, property.getCommunity() ));
                }
            });
            aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
                @Override
                public void onMapLoaded() {
                    // 移动至中心
                    if (latlng != null) {
                        // Centers at zoom 15 and tilt 30 once the tiles have loaded, in case the
                        // earlier move in refreshMapView ran before the map was ready.
                        aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latlng, 15, 30, 0)));
                    }
                }
            });
        }
    }

    /**
     * 刷新地图，根据lat lng 在地图上添加 marker，移动至中心点
     */
    private void refreshMapView() {
        // 创建marker
        latlng = new LatLng(property.getCommunity().getLat(), property.getCommunity().getLng());
        // Coordinates of exactly 0,0 mean no location: the map block and the address row are
        // hidden, and initMetro hides the metro section as a result.
        if (latlng.latitude == 0 && latlng.longitude == 0) {
            viewCommunityAddress2.setVisibility(View.GONE);
            propDescriptionMap.setVisibility(View.GONE);
        } else {
            propDescriptionMap.setVisibility(View.VISIBLE);
            viewCommunityAddress2.setVisibility(View.VISIBLE);
            // Adds a marker on each call; the camera is then moved to the same point the load
            // listener uses.
            aMap.addMarker(new MarkerOptions().position(latlng).icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_location_map)));
            // 移动至中心
            aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latlng, 15, 30, 0)));
        }
    }

    /**
     * The recommending broker's id is sent as a string when present, otherwise null.
     */
    private void reqPropDetail(long propId, long aid) {
        String brokerId = null;
        if (recommendBroker != null) {
            brokerId = recommendBroker.getId()+"";
        }
        ApiClient.getPropertyApi().getProperty(propId + "", aid + "",brokerId,getCallBack(REQUEST_PROP_DETAIL));
    }

    @Override
    protected void onHttpSuccess(int requestCode, String result, Response response) {
        // The reply is JSON whose "inventory" field holds the Property. After rendering, the
        // recommending broker is replaced by the listing's own broker, so the recommendation card
        // now shows that broker's avatar.
        if (requestCode == REQUEST_PROP_DETAIL) {
        	viewLoading.setVisibility(View.GONE);
            property = com.alibaba.fastjson.JSON.parseObject(
            		com.alibaba.fastjson.JSON.parseObject(result).getString("inventory"),
            		Property.class);
            initPropView();
            
            recommendBroker = property.getBroker();
            initRecommendBrokerView();
        } else if (requestCode == REQUEST_PROP_CONSULT_PROPERTY_DETAIL) {
            showToast("提交成功!", R.drawable.pic_post_smile);
        } else if (requestCode == REQUEST_PROP_REMOVE_WISH) {
            showToast("已取消收藏", R.drawable.common_favorite_toast);
        } else if (requestCode == REQUEST_PROP_ADD_WISH) {
            showToast("收藏成功", R.drawable.common_favorite_toast);
        } else if (requestCode == REQUEST_PROP_SELLER_CONSULT) {
            showToast("提交成功!", R.drawable.pic_post_smile);
        }
    }

    @Override
    protected boolean onHttpFailed(int requestCode, RetrofitError error, ErrorResponse errorResponse) {
        // Detail failures only hide the loading view, so an id-only launch stays empty. The wish
        // cases undo the icon flip made before the request and return true without calling super;
        // the other cases fall through to super.
        switch (requestCode) {
            case REQUEST_PROP_DETAIL:
            	viewLoading.setVisibility(View.GONE);
                break;
            case REQUEST_PROP_CONSULT_PROPERTY_DETAIL:
                showToast("提交失败!");
                break;
            case REQUEST_PROP_ADD_WISH:
                refreshWishView(false);
                showToast("操作失败，请稍后重试");
                return true;
            case REQUEST_PROP_REMOVE_WISH:
                refreshWishView(true);
                showToast("操作失败，请稍后重试");
                return true;
            case REQUEST_PROP_SELLER_CONSULT:
                showToast("提交失败!");
        }
        return super.onHttpFailed(requestCode, error, errorResponse);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results count; REQUEST_LOGIN is ignored here.
        if (resultCode == Activity.RESULT_OK && requestCode != REQUEST_LOGIN) {
            // Repeats the toggle from onWishClick now that the user is logged in: flip the icon,
            // then send the matching add or remove request.
            if (requestCode == REQUEST_LOGIN_WISH) { // 登入成功后延用户收藏
                if (property.isWished()) {
                    refreshWishView(false);
                    ApiClient.getPropertyApi().removeWish(property.getId() + "", property.getAid() + "",
                            getCallBack(REQUEST_PROP_REMOVE_WISH));
                } else {
                    refreshWishView(true);
                    ApiClient.getPropertyApi().addWish(property.getId() + "", property.getAid() + "", getCallBack(REQUEST_PROP_ADD_WISH));
                }
            } else if (requestCode == REQUEST_SHARE_TO_BROKER) {
                // The selected broker arrives as "EXTRA_BROKER"; chat opens with this property
                // auto-sent.
                if (data != null) {
                    Broker broker  = data.getParcelableExtra("EXTRA_BROKER");
                    startActivity(ChatActivity.newIntentWithAutoSendProperty(this, broker, property));
                }
                
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MapView needs each lifecycle event forwarded to keep its rendering in step with the
        // activity.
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
        super.onDestroy();
        // 停止定时器
        if (mCountDownTimer != null) {
            // The timer is only cancelled when one was created.
            mCountDownTimer.cancel();
        }
        mapView.onDestroy();
        // Unregisters from the event bus registered in onCreate, so onChatUnreadChange stops
        // receiving events.
        EventHelper.getHelper().unregister(this);
    }

    /**
     * 返回后
     */
    @Override
    public void onBackPressed() {
        // Logs the leave action before the activity finishes.
        setAction("1-100003");
        super.onBackPressed();
    }

    private long getPropId() {
        // Listing id from the loaded property, else the intent id, which is -1 when neither extra
        // was passed.
        return property != null ? property.getId() : propId;
    }
    
    private long getAid() {
        // Aid from the loaded property, else the intent extra, defaulting to 0.
        return property == null ? getIntent().getLongExtra(EXTRA_AID, 0) : property.getAid();
    }
    

    @Override
    protected void onStart() {
        super.onStart();
        startTime = System.currentTimeMillis();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Logs the time spent visible since onStart in milliseconds, then resets startTime to 0.
        ActionUtil.setActionWithVpid("1-100034", getPropId(), property == null ? 0 : property.getAid(), System.currentTimeMillis() - startTime);
        startTime = 0L;
    }
    
    public void setAction(String action) {
        // Every action is logged with the listing id, the aid (0 before a property is loaded) and
        // the previous page id.
        ActionUtil.setActionWithVpid(action, getPropId(), property == null ? 0 : property.getAid(), getBeforePageId());
    }

    @Override
    public String getPageId() {
        return "1-100000";
    }

    

    @Subscribe
    public void onChatUnreadChange(ChatUnreadChangeEvent event) {

        // Zero hides the badge; counts above 99 are capped at "99" with 15 px side padding,
        // smaller counts are shown as they are.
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
}
