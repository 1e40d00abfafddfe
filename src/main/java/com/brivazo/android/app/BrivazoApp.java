/*
 * Acts as the app's Application object and holds its shared state. Setup runs only in the process
 * named after the package. That process stores itself and the main-thread context and handler in
 * statics, then starts libraries, location, the saved login user, the cached search filters and
 * demand config, the chat service and the banners. Login and logout copy the user's token and id
 * into the network Config and ChatClient, then post a LoginStatusChangeEvent. The current city is
 * read lazily from the database by the id kept in preferences, and falls back to city id 1. The
 * ccid string follows that id and keys the delegate flags.
 */
package com.brivazo.android.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.brivazo.android.app.callbacks.NoTipReceiveCallback;
import com.brivazo.android.app.db.BaseInfoDbHelper;
import com.brivazo.android.app.manager.HashDataManager;
import com.brivazo.android.app.manager.NotificationCenter;
import com.brivazo.android.app.model.BannerImage;
import com.brivazo.android.app.model.City;
import com.brivazo.android.app.model.DemandConfig;
import com.brivazo.android.app.model.District;
import com.brivazo.android.app.model.LatLng;
import com.brivazo.android.app.model.PropDemand;
import com.brivazo.android.app.model.SearchFilters;
import com.brivazo.android.app.model.User;
import com.brivazo.android.app.model.config.AppConfig;
import com.brivazo.android.app.model.event.BannerChangeEvent;
import com.brivazo.android.app.model.event.CityChangeEvent;
import com.brivazo.android.app.model.event.LocationChangeEvent;
import com.brivazo.android.app.model.event.LoginStatusChangeEvent;
import com.brivazo.android.app.model.event.SelectCityEvent;
import com.brivazo.android.app.net.ApiClient;
import com.brivazo.android.app.net.helper.AppConfigHelper;
import com.brivazo.android.app.net.helper.BindPushidHelper;
import com.brivazo.android.app.service.ChatService;
import com.brivazo.android.app.service.OnAppExitService;
import com.brivazo.android.app.utils.BaseDataUtil;
import com.brivazo.android.app.utils.GetWechatImageUtil;
import com.brivazo.android.app.utils.MapUtil;
import com.brivazo.android.app.utils.NotificationUtil;
import com.brivazo.android.app.utils.OsUtils;
import com.brivazo.android.app.utils.SPUserUtil;
import com.brivazo.android.app.utils.imageloader.AgjImageLoader;
import com.brivazo.android.applog.ActionLog;
import com.brivazo.android.commonutils.common.DevUtil;
import com.brivazo.android.commonutils.common.EventHelper;
import com.brivazo.android.commonutils.common.PhoneInfoUtil;
import com.brivazo.android.commonutils.data.SharedPreferencesHelper;
import com.brivazo.android.commonutils.view.ScreenUtil;
import com.brivazo.android.errorlog.ErrorLog;
import com.brivazo.android.retrofit.errorlog.ErrorLogUtil;
import com.brivazo.android.retrofit.http.Config;
import com.brivazo.android.retrofit.request.ApiCallBack;
import com.brivazo.chat.client.ChatClient;
import com.brivazo.chat.client.ChatManager;
import com.brivazo.map.location.lib.LocClient;
import com.brivazo.map.location.lib.callback.ILocCallback;
import com.brivazo.map.location.lib.model.LocInfo;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import jp.wasabeef.takt.Seat;
import jp.wasabeef.takt.Takt;

import retrofit.client.Response;

/**
 * 全局Application类
 */
public class BrivazoApp extends MultiDexApplication {
    /**
     * Assigned in onCreate only when running in the main process; until then getInstance creates
     * and caches a separate object.
     */
    public static BrivazoApp _instance;
    public static boolean isActive = false;
    public static String API_HOST_CUSTOM = ""; // 自定义host
    // 是否自定义过host
    public static int API_HOST_STATUS = 0;
    private Activity topActivity;

    /**
     * Application context
     */
    public static volatile Context applicationContext = null;

    /**
     * Main thread handler
     */
    public static volatile Handler applicationHandler = null;

    /**
     * Static so the static login helpers can reach it; null while logged out, and set only through
     * setUser.
     */
    private static User user; // 当前登录用户信息

    public static long startTime;
    public static long endTime;

    public static int isInspect = 0;

    public static boolean isFirstLaunch = false;    // 是否第一次启动

    public static int greetStatus = 1;

    public static boolean isFromFillOutDemand = false;

    /** 微信卡券信息 */
    private static ArrayList<String> cardId = new ArrayList<String>();

    public List<String> pageIdPath = new LinkedList<String>();

    private static String HAS_STOCKED = "HAS_STOCKED";

    /**
     * Created on the first successful fix and then updated in place, so callers holding this
     * reference see later coordinates.
     */
    private LatLng myLocation; // 我的附近, 地图定位
    /** 高德地图定位信息 */
    private AMapLocation aMapLocation;

    // 保存搜索过滤信息
    private HashDataManager<SearchFilters> searchFiltersManager;
    /**
     * Read statically through getDemandConfig, which goes through getInstance.
     */
    private HashDataManager<DemandConfig> demandConfigManager;

    /**
     * Null until getCurrentCity loads it by the id stored under sp_current_city_id.
     */
    private City city; // 选择的城市

    /**
     * Null means getConfig hands out the default config without storing it.
     */
    private AppConfig appConfig; // 应用配置

    /**
     * Filled by initBanner from the network or lazily from the banner string cached in
     * SharedPreferences.
     */
    List<BannerImage> bannerImage; // banner 信息

    /**
     * Kept in opening order; closePartActivities finishes and forgets all of them.
     */
    private List<Activity> partActivities = new ArrayList<Activity>(); // 卖房流程中依次打开的界面

    public List<Activity> getPartActivities() {
        return partActivities;
    }

    public void addPartActivity(Activity activity) {
        partActivities.add(activity);
    }

    public void removePartActivity(Activity activity) {
        partActivities.remove(activity);
    }

    /**
     * 关闭卖房流程中打开的界面
     */
    public void closePartActivities() {
        // Iterates over a copy, so a removePartActivity call made while an activity finishes
        // cannot break iteration over the live list.
        for (Activity activity : new ArrayList<Activity>(partActivities)) {
            activity.finish();
        }
        // Clears afterwards so no finished activity stays referenced, even if it never removed
        // itself.
        partActivities.clear();
    }

    public static BrivazoApp getInstance() {
        if (_instance == null) {
            _instance = new BrivazoApp();
        }
        return _instance;
    }

    /**
     * 判断是否有处于发布中的委托需求,判断是从SP中初始化的，使用时注意设置和修改
     * 
     * @return
     */
    public static boolean isHasDelegatePublished() {
        // A missing, null or empty stored id all count as not published.
        return !TextUtils.isEmpty(getDelegatePublishedId());
    }

    public static String getDelegatePublishedId() {
        String tagId = "";
        if (BrivazoApp.getUser_2() != null) {
            tagId = BrivazoApp.getUser_2().getUserId();
        }
        // The key is ccid, then user id, then a suffix, so it differs per city and per user. For
        // example ccid "1" and user "42" give "142SP_IS_PUBLISH_DELEGATE_NEW"; when logged out the
        // user part is empty.
        String tag = PhoneInfoUtil.ccid + tagId + "SP_IS_PUBLISH_DELEGATE_NEW";
        String id = "";
        try {
            // Any exception is swallowed and "" is returned; a missing key yields null, which
            // isHasDelegatePublished also treats as empty.
            id = SPUserUtil.getInstance(getInstance()).getString(tag, null);
        } catch (Exception e) {}
        return id;
    }

    public static void setHasDelegatePublished(String commissionId) {
        String tagId = "";
        if (BrivazoApp.getUser_2() != null) {
            tagId = BrivazoApp.getUser_2().getUserId();
        }
        // Must build the same key as getDelegatePublishedId, or the stored id is never read back.
        String tag = PhoneInfoUtil.ccid + tagId + "SP_IS_PUBLISH_DELEGATE_NEW";
        SPUserUtil.getInstance(getInstance()).putString(tag, commissionId);
    }

    public static boolean isHasClickDelegateKnowBtn() {
        String tagId = "";
        if (BrivazoApp.getUser_2() != null) {
            tagId = BrivazoApp.getUser_2().getUserId();
        }
        // Unlike the publish key this has no ccid, so the flag is per user across all cities; it
        // defaults to true when never written.
        String tag = tagId + "SP_IS_PUBLISH_DELEGATE_I_KNOW";
        return SPUserUtil.getInstance(getInstance()).getBoolean(tag, true);
    }

    public static void setHasClickDelegateKnowBtn(boolean clicked) {
        String tagId = "";
        if (BrivazoApp.getUser_2() != null) {
            tagId = BrivazoApp.getUser_2().getUserId();
        }
        String tag = tagId + "SP_IS_PUBLISH_DELEGATE_I_KNOW";
        SPUserUtil.getInstance(getInstance()).putBoolean(tag, clicked);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        String processName = OsUtils.getProcessName(this, android.os.Process.myPid());
        if (processName != null) {
            // Android creates the Application in every process of the app; only the process whose
            // name equals the package runs setup. A null name skips setup entirely, leaving
            // _instance and applicationContext null.
            boolean defaultProcess = processName.equals("com.brivazo.android.app");
            // 只在默认进程中进行这些操作
            if (defaultProcess) {

                // Stored before initAppForMainProcess because later steps call getInstance, for
                // example the search filter request reading getCurrentCityId.
                _instance = this;

                applicationContext = getApplicationContext();
                // Bound to the main looper, so work posted here runs on the UI thread.
                applicationHandler = new Handler(getApplicationContext().getMainLooper());

                initAppForMainProcess();
            }
        }

    }

    /**
     * 初始化主进程相关的一些服务
     */
    private void initAppForMainProcess() {
        // 公用库初始化
        DevUtil.initialize(this, 0, 0);
        // 启动获取位置
        initMyLocation(true);
        // Seeds ccid from the stored city id, or "0" when none is stored; the location callbacks
        // may later overwrite it with "1".
        PhoneInfoUtil.ccid = "" + SPUserUtil.getInstance(this).getLong("sp_current_city_id", 0L);

        // 初始化sdk工具
        PhoneInfoUtil.initialize(this, "a-brivazo");

        // 初始化推送
        initPushClient();

        // 图片加载初始化
        initImageLoader();

        // 友盟初始化
        initUmeng();

        // 统一 Api 初始化
        initAppApi();

        // 初始化登录用户信息
        initLoginUser();

        // Runs after initAppApi and initLoginUser, so any request the manager makes uses the
        // initialized ApiClient and the restored token.
        initSearchFilters();

        initDemandConfig();

        // 初始化窗口尺寸
        ScreenUtil.initDisplayMetrics((WindowManager) getSystemService(WINDOW_SERVICE));

        // 启动ChatService
        Intent service = new Intent(this, ChatService.class);
        // Started after the login user is restored, so ChatClient already has the user id when one
        // is saved.
        startService(service);

        // action log init
        initActionLog();

        // 拉取banner
        initBanner();

        // crash log init
        ErrorLog.getInstance(_instance);

        // fresco 初始化, 使用低像素的配置
        ImagePipelineConfig config = ImagePipelineConfig.newBuilder(this).setBitmapsConfig(Bitmap.Config.RGB_565).build();
        // RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888, halving bitmap memory but
        // dropping transparency.
        Fresco.initialize(this, config);
        // Debug-only on-screen overlay refreshed every 500 ms; onTerminate stops it under the same
        // check.
        if (DevUtil.isDebug()) {
            // 开启内存显示
            Takt.stock(_instance)
                .seat(Seat.TOP_RIGHT)
                .interval(500)
                .color(Color.BLACK)
                .play();
        }

        // 配置Retrofit网络Log形式
        Logger.init("Retrofit");
    }

    private void initSearchFilters() {
        // The manager holds the cached data and its hash; this subclass supplies the request and
        // reads "hash", "filters" and "brokerDistricts" from the response JSON.
        searchFiltersManager = new HashDataManager<SearchFilters>("searchFilters", "SEARCH_FILTER_NEW") {
            @Override
            public void requestData(String hash, ApiCallBack<String> callBack) {

                // Sends the current city id and the cached hash, so filters are fetched per city.
                ApiClient.getPropertyApi().getSearchFilters(BrivazoApp.getInstance().getCurrentCityId() + "",
                        hash,
                        callBack);
            }

            @Override
            public String parseHash(JSONObject jsonObject) {
                return jsonObject.getString("hash");
            }

            @Override
            public SearchFilters parseData(JSONObject jsonObject) {
                SearchFilters searchFilters = JSON.parseObject(jsonObject.getString("filters"),
                        SearchFilters.class);
                List<District> brokerDistricts = JSON.parseArray(jsonObject.getString("brokerDistricts"),
                        District.class);
                // Broker districts come as a separate array and are attached to the parsed filters
                // object before it is returned.
                searchFilters.setBrokerDistricts(brokerDistricts);

                return searchFilters;
            }
        };
        searchFiltersManager.initData(this);
    }

    private void initDemandConfig() {
        demandConfigManager = new HashDataManager<DemandConfig>("demandConfig", "DEMAND_CONFIG_NEW") {
            @Override
            public void requestData(String hash, ApiCallBack<String> callBack) {
                // The request carries only the hash, with no city, so one demand config serves
                // every city.
                ApiClient.getNewlandApi().getDemandConfig(hash, callBack);
            }

            @Override
            public String parseHash(JSONObject jsonObject) {
                return jsonObject.getString("hash");
            }

            @Override
            public DemandConfig parseData(JSONObject jsonObject) {
                // Only the "demand" object is kept; the hash is read separately by parseHash.
                DemandConfig demandConfig = JSON.parseObject(jsonObject.getString("demand"),
                        DemandConfig.class);

                return demandConfig;
            }
        };
        demandConfigManager.initData(this);
    }

    public void initBanner() {
        // Only success is handled; on failure the current and cached banners stay as they were.
        ApiClient.getConfigApi().getBanner(new ApiCallBack<String>() {

            @Override
            protected void onSuccess(String result, Response response) {
                // Parses first, then stores the raw JSON, then posts the parsed list. If parsing
                // fails, the old list is posted while the new string is still stored.
                parseBanner(result);

                // 保存数据方便存取
                SharedPreferencesHelper.getInstance(BrivazoApp.this).putString("banner", result);
                EventHelper.getHelper().post(new BannerChangeEvent(bannerImage));
            }
        });
    }

    private void parseBanner(String json) {
        try {
            // On a parse error the previous list is kept and the exception is only printed.
            bannerImage = JSON.parseArray(json, BannerImage.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public List<BannerImage> getBannerImage() {
        if (bannerImage == null) {
            // Falls back to the stored string only while nothing is loaded; the result can still
            // be null if nothing was ever stored or it fails to parse.
            parseBanner(SharedPreferencesHelper.getInstance(BrivazoApp.this).getString("banner"));
        }

        return bannerImage;
    }

    private void initPushClient() {
        ChatClient.init(this);
    }

    private void initActionLog() {
        ActionLog.init(this, 120, 5);
    }

    private void initAppApi() {
        ApiClient.init();
    }

    /**
     * 初始化登录用户信息
     */
    public void initLoginUser() {
        User user = SPUserUtil.getInstance(this).getObject("sp_login_user", User.class);

        // A saved user missing either the token or the user id is ignored, so the app starts
        // logged out.
        if (user != null && !TextUtils.isEmpty(user.getToken()) && !TextUtils.isEmpty(user.getUserId())) {
            BrivazoApp.setUser(user);
        }
    }

    /**
     * 获取微信卡券ID
     *
     * @return 获取微信卡券ID列表
     */
    public ArrayList<String> getCardIdList() {
        return cardId;
    }

    /**
     * 友盟初始化
     */
    private void initUmeng() {

        // 统计服务
        MobclickAgent.startWithConfigure(new MobclickAgent.UMAnalyticsConfig(this, PhoneInfoUtil.UmengKey, PhoneInfoUtil.UmengChannel));

        // 开启日志加密
        MobclickAgent.enableEncrypt(true);

        // 关闭默认的Activity时长统计
        MobclickAgent.openActivityDurationTrack(false);

        // 调试获取channel信息
        Log.i("grj", "umeng channel：" + AnalyticsConfig.getChannel(this));
    }

    private void initImageLoader() {
        // Relies on applicationContext, which onCreate sets before calling initAppForMainProcess.
        AgjImageLoader.init(applicationContext);
    }

    /**
     * @return 当前登录的用户
     */
    public static User getUser_2() {
        // Null when no user is logged in.
        return user;
    }

    /**
     * 设置当前登录用户信息
     *
     * @param user 当前登录用户
     */
    public static void setUser(User user) {
        // The user must be non-null, since its token and id are read right away and passed to the
        // network Config and ChatClient.
        BrivazoApp.user = user;

        Config.setAuthToken(user.getToken());
        Config.setUserId(user.getUserId());

        ChatClient.getInstance();
        ChatClient.setUserId(user.getUserId());
    }

    /**
     * 登录成功后，保存登录用户信息,并设置用户信息
     *
     * @param user 登录用户信息
     */
    public void loginIn(User user) {
        // Persists first so a restart restores the user, then sets it in memory so the push
        // binding and error log below see the new id.
        saveUser(user);
        setUser(user);

        //绑定推送id
        BindPushidHelper.bindPushId();
        // 设置错误日志的登录用户
        ErrorLog.getInstance(applicationContext).setUserId(getUser_2() != null ? getUser_2().getUserId() : "");

        GetWechatImageUtil.getWechatImage();
        ChatManager.getFriendsAndMessage(this, null, new NoTipReceiveCallback());

        // 发送登录成功的事件
        EventHelper.getHelper().post(new LoginStatusChangeEvent(true));
    }

    /**
     * 保存用户数据
     */
    public void saveUser(User user) {
        // Same key that initLoginUser reads at startup.
        SPUserUtil.getInstance(_instance).putObject("sp_login_user", user);
    }

    /**
     * 保存用户数据
     */
    public void saveUser() {
        // Re-saves the current static user, for example after its fields change.
        saveUser(user);
    }

    /**
     * 退出登录
     */
    public static void loginOut() {

        // Sent before Config.setAuthToken(null) below, so the logout request still carries the
        // token; the empty callback ignores the result.
        ApiClient.getCommonApi().loginOut(new ApiCallBack<String>(){});

        // 关闭微信提示
        NotificationCenter.getInstance().postNotificationName(NotificationCenter.didShowWechatRedPoint,0);
        // Clears the preferences store that saveUser writes to.
        SPUserUtil.getInstance(_instance).clearAllInfo();

        // 清除cookie
        removeCookie();

        PropDemand.clearDemand();

        // Dropped in memory first; the token, user id and chat user are then cleared to match.
        user = null;

        Config.setAuthToken(null);
        Config.setUserId(null);

        ChatClient.getInstance();
        ChatClient.setUserId(null);
        ChatManager.exitDB();

        // 发送登出成功的事件
        EventHelper.getHelper().post(new LoginStatusChangeEvent(false));

        // Runs after the logout event has been posted.
        BaseDataUtil.init(BrivazoApp.getInstance());
        // 清除所有通知栏消息
        NotificationUtil.cancelAllNotify();
    }

    /**
     * 当前登录用户是否为官方登录
     */
    public static boolean isOfficialLogin() {
        User user = BrivazoApp.getUser_2();
        // False while logged out.
        return user != null ? user.isOfficialLogin() : false;
    }

    /**
     * 退出应用，自定义操作
     */
    public void exitApp() {

        // 关闭微信提示
        NotificationCenter.getInstance().postNotificationName(NotificationCenter.didShowWechatRedPoint,0);

        // 清除所有通知栏消息
        NotificationUtil.cancelAllNotify();

        // 启动Service进行退出操作
        Intent service = new Intent(this, OnAppExitService.class);
        // Exit work runs in a service; afterwards the analytics SDK is told the process is ending
        // and ChatService is stopped.
        startService(service);

        // 友盟onKill自定义操作
        MobclickAgent.onKillProcess(this);

        // 停止ChatService
        Intent chatService = new Intent(this, ChatService.class);
        stopService(chatService);
    }

    /**
     * 删除Cookie
     */
    private static void removeCookie() {

        // CookieSyncManager.getInstance throws unless createInstance has been called, and sync
        // then flushes the removal to storage.
        CookieSyncManager.createInstance(_instance);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();
    }

    public Activity getTopActivity() {
        return topActivity;
    }

    public void setTopActivity(Activity topActivity) {
        this.topActivity = topActivity;
    }

    public SearchFilters getSearchFilters() {
        // Retries loading when nothing is held; getData can still return null if initData has
        // nothing yet.
        if (searchFiltersManager.getData() == null) {
            searchFiltersManager.initData(this);
        }

        return searchFiltersManager.getData();
    }

    public HashDataManager<SearchFilters> getSearchFiltersManager() {
        return searchFiltersManager;
    }

    public static DemandConfig getDemandConfig() {
        // Goes through getInstance, so it uses the manager of the instance set in onCreate.
        if (getInstance().demandConfigManager.getData() == null) {
            getInstance().demandConfigManager.initData(getInstance());
        }

        return getInstance().demandConfigManager.getData();
    }

    public City getCurrentCity() {
        if (this.city == null) {
            // Order: stored id (0 if none), then a database lookup by that id, then the first
            // match. With no match, the default city id 1 is written to both the database and
            // preferences. For example a fresh install reads 0, finds no row, and stores id 1,
            // which the next launch finds.
            long cityId = SPUserUtil.getInstance(this).getLong("sp_current_city_id", 0L);
            DevUtil.i("grj", "getCurrentCity 当前cityId:" + cityId);

            BaseInfoDbHelper baseInfoDb = OpenHelperManager.getHelper(this, BaseInfoDbHelper.class);

            try {
                Dao<City, Long> cityDao = baseInfoDb.getCityDao();
                List<City> cities = cityDao.queryForEq("id", "" + cityId);

                if (cities != null && cities.size() > 0) {
                    this.city = cities.get(0);
                } else {
                    // 没有找到城市数据
                    this.initDefaultCity();
                    cityDao.createOrUpdate(this.city); // 将默认城市放在数据库

                    SPUserUtil.getInstance(this).putLong("sp_current_city_id", this.city.getId()); // 将默认城市放在SharedPreferences
                }

            } catch (SQLException e) {
                e.printStackTrace();

                // A database error uses the default city in memory only, without writing it to
                // preferences.
                this.initDefaultCity();
            }
        }

        return this.city;
    }

    /**
     * 初始化默认城市数据 上海
     */
    private void initDefaultCity() {
        this.city = new City();
        // Also sets ccid to "1" so the delegate keys agree with the default city.
        this.city.setId(1l);
        this.city.setName("上海");
        this.city.set_id(1);

        PhoneInfoUtil.ccid = "1";
    }

    public void setCurrentCity(City city) {

        // CityChangeEvent needs both the old and new city and a differing id, so the first
        // assignment posts no change event. SelectCityEvent is posted after every successful save,
        // even for the same city.
        if (this.city != null && city != null) { // 新旧城市检查
            if (this.city.getId() != city.getId()) {
                // 发送切换城市事件
                EventHelper.getHelper().post(new CityChangeEvent(this.city, city));
            }
        }

        // Assigned before saving; on SQLException the memory copy changes while preferences, ccid
        // and SelectCityEvent do not.
        this.city = city;

        BaseInfoDbHelper baseInfoDb = OpenHelperManager.getHelper(this, BaseInfoDbHelper.class);
        try {
            Dao<City, Long> cityDao = baseInfoDb.getCityDao();
            cityDao.createOrUpdate(city); // 将当前城市放在数据库
            SPUserUtil.getInstance(this).putLong("sp_current_city_id", city.getId()); // 将当前城市放在SharedPreferences
            // Keeps ccid equal to the stored city id, which the delegate keys depend on.
            PhoneInfoUtil.ccid = city.getId() + "";

            // 发送选择城市事件
            EventHelper.getHelper().post(new SelectCityEvent(city));
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public long getCurrentCityId() {
        // Cannot hit a null city, because getCurrentCity falls back to the default.
        return getCurrentCity().getId();
    }

    /**
     * 获取应用配置
     */
    public AppConfig getConfig() {

        return this.appConfig == null ? AppConfigHelper.getDefaultAppConfig() : this.appConfig;
    }

    /**
     * 设置应用配置
     */
    public void setConfig(AppConfig appConfig) {
        // appConfig 为null时使用默认配置
        if (appConfig == null) {
            // A null argument stores the default, so the error-log flags below are set from some
            // config in every case.
            this.appConfig = AppConfigHelper.getDefaultAppConfig();
        } else {
            this.appConfig = appConfig;
        }

        ErrorLogUtil.setOnlineDebug(this.appConfig.isApiDebug());
        ErrorLogUtil.setOpen(this.appConfig.isUploadErrorLog());
    }

    /**
     * 定位回调
     */
    private class MyLocCallback implements ILocCallback {

        /**
         * Only logs; the subclass in initMyLocation adds the ccid fallback.
         */
        @Override
        public void onTimeOutLoc(LocInfo li) {
            DevUtil.e("grj", "定位超时");
        }

        @Override
        public void onSucLoc(LocInfo li) {
            if (myLocation == null) {
                myLocation = new LatLng();
            }

            // Replaced on every successful fix, even when the coordinates are unchanged.
            aMapLocation = li.getAMapLocation();

            // Compared before the fields are overwritten and with exact double equality. Any
            // difference, such as 31.2304 against 31.2305, counts as a change. On the first fix
            // the new LatLng's initial values are compared.
            boolean isLocationChange = !(myLocation.getLat() == aMapLocation.getLatitude()
                    && myLocation.getLng() == aMapLocation.getLongitude());

            // 先进行定位判断再设置
            myLocation.setLat(aMapLocation.getLatitude());
            myLocation.setLng(aMapLocation.getLongitude());

            DevUtil.i("grj", "定位成功" + myLocation.toString());

            if (isLocationChange) {
                DevUtil.i("fred", "地址更新：：" + myLocation.toString());
                // The event carries no data; listeners read getMyLocation or getaMapLocation.
                EventHelper.getHelper().post(new LocationChangeEvent());
            }
        }

        @Override
        public void onFailedLoc(LocInfo li) {
            DevUtil.e("grj", "定位失败");
        }

    }

    public AMapLocation getaMapLocation() {
        return aMapLocation;
    }

    /**
     * 启动定位
     */
    public void initMyLocation(final boolean selectGeoCity) {
        // Each call builds a new client. The anonymous callbacks call super first, so myLocation
        // and aMapLocation are updated before the city logic runs.
        LocClient client = new LocClient(this, new MyLocCallback() {

            @Override
            public void onTimeOutLoc(LocInfo li) {
                // After a timeout ccid becomes "1", whatever city is selected.
                super.onTimeOutLoc(li);
                // 暂时为上海
                PhoneInfoUtil.ccid = "1";
            }

            @Override
            public void onSucLoc(LocInfo li) {
                super.onSucLoc(li);

                // 是否第一次定位成功，设置所定位的城市为当前城市
                if (SPUserUtil.getInstance(BrivazoApp.this).getBoolean("IS_FIRST_LOACTION_CITY", true)) {
                    // 第一次定位
                    if (selectGeoCity) {
                        // The first-location flag defaults to true and is cleared only here, so
                        // initMyLocation() with false never uses it up and a later call with true
                        // can still pick the located city.
                        MapUtil.setGeoCity(aMapLocation.getCityCode());
                        SPUserUtil.getInstance(BrivazoApp.getInstance()).putBoolean("IS_FIRST_LOACTION_CITY", false);
                    }
                }
            }

            @Override
            public void onFailedLoc(LocInfo li) {
                // After a failure ccid becomes "1", replacing the value set from preferences at
                // startup.
                super.onFailedLoc(li);
                // 暂时为上海
                PhoneInfoUtil.ccid = "1";
            }

        });

        DevUtil.i("grj", "开始定位");
        client.startLoc();
    }

    public void setaMapLocation(AMapLocation aMapLocation) {
        this.aMapLocation = aMapLocation;
    }

    public void initMyLocation() {
        // Refreshes the location without selecting a city from it.
        initMyLocation(false);
    }

    public LatLng getMyLocation() {
        return myLocation;
    }

    public void setMyLocation(LatLng myLocation) {
        this.myLocation = myLocation;
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Drops the image loader's in-memory cache when the system reports low memory.
        AgjImageLoader.clearMemoryCache();
    }

    @Override
    public void onTerminate() {
        // 关闭内存显示
        if (DevUtil.isDebug()) {
            // Android calls onTerminate only in emulated process environments, so on devices the
            // overlay ends with the process.
            Takt.finish();
        }
        super.onTerminate();
    }

}
