/*
 * Declares the Retrofit endpoints the app uses for listings, map search, communities, buyer
 * demands, brokers, wish lists and messages, and Retrofit's RestAdapter builds the implementation
 * at runtime. Every method returns void and takes an ApiCallBack<String> as its last argument, so
 * a call only queues the request and the raw response text arrives later through that callback,
 * where the caller parses it. @Path values fill the braces in the route, while @Query and
 * @QueryMap entries are appended to the URL, even for the POST methods here. Only saveDemand and
 * initDemand send a request body, as a prebuilt TypedInput.
 */
package com.brivazo.android.app.net;

import com.brivazo.android.retrofit.request.ApiCallBack;

import java.util.Map;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.Headers;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;
import retrofit.http.QueryMap;
import retrofit.mime.TypedInput;

public interface PropertyApi {

    /**
     *  获取房源列表
     *
     */
    @Headers({
            "Brivazo-Payload:2.0"
      })
    @GET("/inventories/list")
    void getPropertyList(@QueryMap Map<String, String> params, @Query("page") int page, @Query("per_page") int perPage, ApiCallBack<String> cb);

    /**
     *  地图
     *
     */

    @GET("/map/init")
    void getGuideMapInit(ApiCallBack<String> cb);

    /**
     * Sends a map viewport as two corner points plus the zoom, each number written as its Java
     * string form. For example, lng_from 116.3, lat_from 39.9, lng_to 116.5, lat_to 40.0 and zoom
     * 12.5f give lng_from=116.3&lat_from=39.9&lng_to=116.5&lat_to=40.0&zoom=12.5 after the route.
     * getPropMapData names its corners southwest and northeast and also takes a filter map, but
     * this route accepts no extra filters.
     */
    @GET("/map/data")
    void getGuideMapData(
            @Query("lng_from") double lng_from,
            @Query("lat_from") double lat_from,
            @Query("lng_to") double lng_to,
            @Query("lat_to") double lat_to,
            @Query("zoom") float zoom,
            ApiCallBack<String> cb
    );

    /**
     *  地图找房列表数据（房源）
     */
    @GET("/inventories/map/list")
    void getPropMapData(
            @Query("southwest_lng") double southwest_lng,
            @Query("southwest_lat") double southwest_lat,
            @Query("northeast_lng") double northeast_lng,
            @Query("northeast_lat") double northeast_lat,
            @Query("zoom") float zoom,
            @QueryMap Map<String, String> params,
            ApiCallBack<String> cb
    );


    /**
     *  获取搜索标签
     */
    @GET("/inventories/tags")
    void getPropSearchTags(ApiCallBack<String> cb);

    /**
     * 获取搜索筛选条件
     */
    @GET("/inventories/searchFilters")
    void getSearchFilters(@Query("city_id") String cityId, @Query("hash") String hash, ApiCallBack<String> cb);

    /**
     * 获取房产详情
     */
    @GET("/inventory/detail/{id}/{aid}")
    void getProperty(@Path("id") String id, @Path("aid") String aid, @Query("by") String type, ApiCallBack<String> cb);

    /**
     * 获取房源大事件
     */
    @GET("/inventories/{id}/developments")
    void getDevelopments(@Path("id") String id, ApiCallBack<String> cb);

    /**
     * 获取降价提醒列表
     */
    @GET("/inventories/{id}/price-change-list")
    void getPriceChangeList(@Path("id") String id, @Query("page") int page, @Query("per_page") int pre_page, ApiCallBack<String> cb);

    /**
     * 获取房源最近联系
     */
    @GET("/inventories/{id}/asked")
    void getContactedProperty(@Path("id") String id, ApiCallBack<String> cb);

    /**
     * 获取小区信息
     * @param id 小区id
     */
    @GET("/communities/{id}")
    void getCommunity(@Path("id") String id, ApiCallBack<String> cb);


    /**
     *  获取用户需求
     */
    @GET("/user/new_demand")
    @Headers({
            "Brivazo-Payload:2.0"
    })
    void getDemand(ApiCallBack<String> cb);

    /**
     * 咨询卖家
     */
    @POST("/inventory/consult")
    void consultSeller(
            @Query("seller_id") String bid,
            @Query("user_phone") String phone,
            @Query("message") String msg,
            @Query("inventory_id") String inventoryId,
            ApiCallBack<String> cb
    );

    /**
     *  给用户匹配经纪人
     */
    @GET("/buyer/demand-broker")
    void getMatchBroker(ApiCallBack<String> cb);

    /**
     *  给用户匹配经纪人
     */
    @Deprecated
    @GET("/buyer/match-brokers")
    void getMatchBrokers(ApiCallBack<String> cb);


    /**
     *  选择用户所选中的经纪人
     *
     * @param brokerId 用户所选中的经纪人的唯一ID
     *
     */
    @PUT("/buyer/bind-brokers/{broker_id}")
    void selectBroker(@Path("broker_id") String brokerId, ApiCallBack<String> cb);

    /**
     *  保存用户需求
     */
    @Headers({
            "Brivazo-Payload:2.0"
    })
    @POST("/user/new_demand_update")
    void saveDemand(@Body TypedInput demand, ApiCallBack<String> cb);

    /**
     *  初始化用户需求
     */
    @Headers({
            "Brivazo-Payload:1.1"
    })
    @POST("/buyer/init-demands")
    void initDemand(@Body TypedInput demand, ApiCallBack<String> cb);

    /**
     *  获取猜你喜欢的房源
     */
    @GET("/guess/like/inventory/{id}")
    void getGuessLikePropList(@Path("id") String id, @QueryMap Map<String, String> params, ApiCallBack<String> cb);

    /**
     *  获取个人-房源动态
     */
    @GET("/users/dynamics")
    void getPropDynamics(@Query("city_id") long cityID, @Query("lng") String lng, @Query("lat") String lat, ApiCallBack<String> cb);

    /**
     *  获取成交房源列表
     */
    @GET("/trade/inventories")
    void getDealList(@QueryMap Map<String, String> params, ApiCallBack<String> cb);

    /**
     *  获取经纪人信息
     */
    @GET("/brokers/{broker_uid}")
    void getBrokerInfo(@Header("Brivazo-Payload") String token, @Path("broker_uid") String broker_id, ApiCallBack<String> cb);

    /**
     *  获取经纪人评论列表
     */
    @GET("/visit-reviews")
    void getBrokerCommentList(@QueryMap Map<String, String> params, ApiCallBack<String> cb);


    /**
     *  我的界面获取房源信息
     */
    @GET("/trade/my/inventories")
    void getMyDealList(ApiCallBack<String> cb);


    /**
     * The broker id goes into the route and every map entry becomes its own query parameter, so
     * the caller must put any paging or filters for this list in the map. An empty map sends the
     * bare route, and Retrofit encodes each map value by default.
     */
    @GET("/broker/{id}/inventories")
    void getRecommendProperty(@Path("id") String id, @QueryMap Map<String, String> params, ApiCallBack<String> callBack);

    /**
     * 我的收藏 房源列表
     */
    @GET("/member/wish/list")
    void getWishPropertyList(@QueryMap Map<String, String> params, ApiCallBack<String> callBack);

    /**
     *  举报房源不实
     */
    @POST("/inventory/report")
    void reportFalse(@Query("user_phone") String phone,
                     @Query("content") String content, ApiCallBack<String> callBack);

    /**
     *  获取附近推荐小区
     */
    @GET("/community/nearby/community/{community_id}")
    void getNearbyCommunity(@Path("community_id") String community_id, ApiCallBack<String> callBack);

    /**
     *  获取附近类似房源
     */
    @GET("/community/nearby/inventories/{community_id}")
    void getNearbySimilarProp(@Path("community_id") String community_id, ApiCallBack<String> callBack);

    /**
     *  获取附近推荐房源
     */
    @GET("/community/nearby/inventory/{inventory_id}")
    void getNearbyProp(@Path("inventory_id") String inventory_id, ApiCallBack<String> callBack);

    /**
     * 添加房源到收藏
     */
    @GET("/member/{id}/wish/add")
    void addWish(@Path("id") String user_id, @Query("a_id") String inventory_id, ApiCallBack<String> callBack);

    /**
     * 从收藏中移除房源
     */
    @GET("/member/{id}/wish/cancel")
    void removeWish(@Path("id") String user_id, @Query("a_id") String inventory_id, ApiCallBack<String> callBack);

    /**
     * 精选房源信息
     */
    @GET("/inventories/choice/list")
    void getChoicePropList(@QueryMap Map<String, String> params, @Query("page") int page, @Query("per_page") int perPage, ApiCallBack<String> cb);

    /**
     * 电话添加经纪人
     * new_house_id	新房id
     * a_id	用户id
     * broker_uid	经纪人uid
     */
    @POST("/user/phone/broker")
    void userPhoneBroker(@Query("new_house_id") String newHouseId,
                         @Query("a_id") String userId,
                         @Query("broker_uid") String brokerUid, ApiCallBack<String> cb);

    /**
     * 获取经纪人的新房信息
     * broker_id	经纪人id
     */
    @Headers({
            "Brivazo-Payload:1.0"
    })
    @GET("/broker/{broker_id}/new-house")
    void getNewhouseList(@Path("broker_id") String broker_id, ApiCallBack<String> cb);

    /**
     * 发送消息
     */
    @POST("/message/send")
    void sendMessageToBroker(@QueryMap Map<String, String> params, ApiCallBack<String> cb);

    /**
     * Like getBrokerCommentList and getDealList, this takes all its criteria from the map.
     * getPropertyList and getChoicePropList differ: they also send explicit page and per_page
     * parameters alongside their map entries.
     */
    @GET("/brokers")
    void getBrokerList(@QueryMap Map<String, String> params, ApiCallBack<String> cb);

}
