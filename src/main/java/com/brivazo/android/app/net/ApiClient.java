/*
 * Builds service proxies for the app's REST APIs. Each getter creates a fresh Config for one host
 * and passes it, together with an interface class, to RestBuilder.build, so nothing is cached and
 * every call returns a new proxy. Most getters use ApiConstant.getApiHost(), while getCommonApi
 * and getImageApi use getApiHostCommon(). init() is separate: it configures ChatApiClient against
 * the chat host and saves Config.getAuthToken() in autoToken, which getAutoToken returns. Every
 * Config here gets the same key string, the HmacSHA256 algorithm name, an empty uid and an empty
 * version.
 */
package com.brivazo.android.app.net;

import com.brivazo.android.app.constant.ApiConstant;
import com.brivazo.android.retrofit.http.Config;
import com.brivazo.android.retrofit.http.DataConverter;
import com.brivazo.android.retrofit.http.RestBuilder;
import com.brivazo.chat.client.net.ChatApiClient;

/**
 * Api管理类
 */
public class ApiClient
{
    /**
     * 初始化Api相关
     */
    public static void init()
    {
        // 微聊API
        String mHost = ApiConstant.getApiHostWeiliao();
        // The token is read once. A later change inside Config is not seen by getAutoToken until
        // init runs again.
        autoToken = Config.getAuthToken();
    	// The argument order matches the getters below: host, empty uid, key, empty version,
    	// algorithm name, a new DataConverter, and an empty trailing string.
    	Config config = new Config(mHost, "", "YOUR_API_SECRET", "", "HmacSHA256", new DataConverter(), "");

    	// 聊天API客户端初始化
        ChatApiClient.init(config);
    }

    /**
     * Returns the value captured by the most recent init(). If init has not run, it returns the
     * field's initial empty string.
     */
    public static String getAutoToken() {
    	return autoToken;
	}

    /**
     * Like getImageApi, this uses the common host instead of the main host. Each call builds a new
     * Config and a new proxy.
     */
    public static CommonApi getCommonApi()
    {
        String mHost = ApiConstant.getApiHostCommon();
        Config config = new Config(mHost, "", "YOUR_API_SECRET", "", "HmacSHA256", new DataConverter(), "");

        // The class argument selects which declared endpoints the returned proxy exposes. The
        // result is returned without being stored.
        CommonApi api = RestBuilder.build(config, CommonApi.class);

        return api;
    }

    /**
     * 获取PropertyApi
     *
     * @return
     */
    public static PropertyApi getPropertyApi()
    {
        // Main host. The local names show the Config slots: uid and version are empty here as in
        // every getter.
        String mHost = ApiConstant.getApiHost();
        String mPrivateKey = "YOUR_API_SECRET";
        String mApiVersion = "";
        String mUid = "";

        Config config = new Config(mHost, mUid, mPrivateKey, mApiVersion, "HmacSHA256", new DataConverter(), "");

        PropertyApi api = RestBuilder.build(config, PropertyApi.class);

        return api;
    }

    /**
     * Builds the seller-side proxy on the main host. getDelegrateApi reaches this same code.
     */
    public static DelegateApi getDelegateApi()
    {
        String mHost = ApiConstant.getApiHost();
        String mPrivateKey = "YOUR_API_SECRET";
        String mApiVersion = "";
        String mUid = "";

        Config config = new Config(mHost, mUid, mPrivateKey, mApiVersion, "HmacSHA256", new DataConverter(), "");

        DelegateApi api = RestBuilder.build(config, DelegateApi.class);

        return api;
    }


    /**
     * DelegrateApi is the same API as DelegateApi under an older name; its callers get DelegateApi,
     * which declares every one of its calls.
     */
    public static DelegateApi getDelegrateApi() {
        // Each call builds its own proxy, so two calls return independent instances rather than
        // one shared object.
        return getDelegateApi();
    }

    public static UserApi getUserApi()
    {
        String mHost = ApiConstant.getApiHost();
        String mPrivateKey = "YOUR_API_SECRET";
        String mApiVersion = "";
        String mUid = "";

        Config config = new Config(mHost, mUid, mPrivateKey, mApiVersion, "HmacSHA256", new DataConverter(), "");

        UserApi api = RestBuilder.build(config, UserApi.class);

        return api;
    }

    public static VisitApi getVisitApi()
    {
        String mHost = ApiConstant.getApiHost();
        String mPrivateKey = "YOUR_API_SECRET";
        String mApiVersion = "";
        String mUid = "";

        Config config = new Config(mHost, mUid, mPrivateKey, mApiVersion, "HmacSHA256", new DataConverter(), "");

        VisitApi api = RestBuilder.build(config, VisitApi.class);

        return api;
    }


    /**
     * Image upload tokens come from the common host, the same host CommonApi uses, not the main
     * API host.
     */
    public static ImageApi getImageApi()
    {
        String mHost = ApiConstant.getApiHostCommon();
        String mPrivateKey = "YOUR_API_SECRET";
        String mApiVersion = "";
        String mUid = "";

        Config config = new Config(mHost, mUid, mPrivateKey, mApiVersion, "HmacSHA256", new DataConverter(), "");

        ImageApi api = RestBuilder.build(config, ImageApi.class);

        return api;
    }

    public static ConfigApi getConfigApi()
    {
        String mHost = ApiConstant.getApiHost();
        String mPrivateKey = "YOUR_API_SECRET";
        String mApiVersion = "";
        String mUid = "";

        Config config = new Config(mHost, mUid, mPrivateKey, mApiVersion, "HmacSHA256", new DataConverter(), "");

        ConfigApi api = RestBuilder.build(config, ConfigApi.class);

        return api;
    }
    public static NewlandApi getNewlandApi()
    {
    	String mHost = ApiConstant.getApiHost();
    	String mPrivateKey = "YOUR_API_SECRET";
    	String mApiVersion = "";
    	String mUid = "";
    	
    	Config config = new Config(mHost, mUid, mPrivateKey, mApiVersion, "HmacSHA256", new DataConverter(), "");
    	
    	NewlandApi api = RestBuilder.build(config, NewlandApi.class);
    	
    	return api;
    }
    public static NewHouseApi getNewHouseApi()
    {
        String mHost = ApiConstant.getApiHost();
        String mPrivateKey = "YOUR_API_SECRET";
        String mApiVersion = "";
        String mUid = "";

        Config config = new Config(mHost, mUid, mPrivateKey, mApiVersion, "HmacSHA256", new DataConverter(), "");

        NewHouseApi api = RestBuilder.build(config, NewHouseApi.class);

        return api;
    }

    public static DiaryApi getDiaryApi(){
        String mHost = ApiConstant.getApiHost();
        String mPrivateKey = "YOUR_API_SECRET";
        String mApiVersion = "";
        String mUid = "";

        Config config = new Config(mHost, mUid, mPrivateKey, mApiVersion, "HmacSHA256", new DataConverter(), "");

        DiaryApi api = RestBuilder.build(config, DiaryApi.class);

        return api;
    }

    public static DemandApi getDemandApi(){
        String mHost = ApiConstant.getApiHost();
        String mPrivateKey = "YOUR_API_SECRET";
        String mApiVersion = "";
        String mUid = "";

        Config config = new Config(mHost, mUid, mPrivateKey, mApiVersion, "HmacSHA256", new DataConverter(), "");

        DemandApi api = RestBuilder.build(config, DemandApi.class);

        return api;
    }

    /**
     * Written only by init(). It starts as the empty string, so getAutoToken does not return null
     * before init has run.
     */
    private static String autoToken = "";
}
