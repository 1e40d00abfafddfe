/*
 * Declares the seller-side endpoints on the main host: commission posting, claiming and cancelling
 * under /commissions; property listing, editing, pricing, shelving, intent and consult lists under
 * /seller/property; and community lookups. Request bodies are caller-built TypedInput, list
 * filters go in a QueryMap, and each call passes the raw response String to an ApiCallBack. Some
 * calls pin a payload header version of 1.2, 1.3 or 2.0. getSingleCommission and the deprecated
 * getCommissions instead take that header value as an argument. getCommissions is overloaded: the
 * no-argument form reads /seller/house and the header form reads /commissions.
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

/**
 * Parameter order is not uniform. modifyVisitTime and adjustPrice take the body before the path
 * id, while editProperty and toEditProperty take the id first. Annotations bind the values, so
 * only the Java call order differs.
 */
public interface DelegateApi {
    /**
     * 获取看房反馈
     */
    @GET("/inventories/{id}/visit-feedback")
    @Headers("Brivazo-Payload:2.0")
    public void getFeedBack(@Path("id") String id, @QueryMap Map<String, String> data, ApiCallBack<String> callback);
    /**
     * 获取销售经纪人佣金信息
     */
    @GET("/seller/center")
    public void getDelegateCommision(ApiCallBack<String> callback);
    
    /**
     * 发布秒销信息
     */
    @POST("/commissions")
    @Headers("Brivazo-Payload:1.2")
    public void postCommission(@Body TypedInput data, ApiCallBack<String> callback);
    /**
     * 发布秒销信息
     */
    @POST("/commissions/publish")
    @Headers("Brivazo-Payload:1.3")
    public void publishCommission(@Body TypedInput data, ApiCallBack<String> callback);
    
    /**
     * 发布销售信息
     */
    @POST("/seller/publish")
    @Headers("Brivazo-Payload:1.3")
    public void publishDelegateCommision(@Body TypedInput data, ApiCallBack<String> callback);
    

    /**
     * 自由经纪人领取
     */
    @PUT("/commissions/{id}/actions/auto-bind")
    public void autoBind(@Path("id") String id, ApiCallBack<String> callback);

    /**
     * 获取成交记录
     */
    @GET("/seller/property/{id}/traded")
    public void dealHistoryList(@Path("id") String id, @QueryMap Map<String, String> params, ApiCallBack<String> callback);
    /**
     * 获取详情
     */
    @GET("/commissions/{id}")
    public void getSingleCommission(
    		@Header("Brivazo-Payload") String authentication,
    		@Path("id") String cid, ApiCallBack<String> callback);
    /**
     * 经纪人选择
     */
    @PUT("/commissions/{id}/actions/bind")
    public void selectBroker(@Path("id") String cid, @Body TypedInput tag, ApiCallBack<String> callback);
    
    /**
     * 取消秒销
     */
    @PUT("/commissions/{id}/actions/cancel")
    public void pushToCc(@Path("id") String id, ApiCallBack<String> callback);
    
    /**
	 * 修改看房时间
     */
    @PUT("/seller/property/{id}/visit-time")
    public void modifyVisitTime(@Body TypedInput data, @Path("id") String id, ApiCallBack<String> callback);

    /**
     * 改价
     */
    @PUT("/seller/property/{id}/adjust-price")
    public void adjustPrice(@Body TypedInput data, @Path("id") String id, ApiCallBack<String> callback);
    
    /**
     * 获取销售丰单个佣金信息
     */
    @GET("/seller/commission/{id}")
    public void getCommission(@Path("id") String id, ApiCallBack<String> callback);
    /**
     * 获取销售丰佣金列表
     */
    @GET("/seller/house")
    public void getCommissions(ApiCallBack<String> callback);
    
    /**
     * 获取销售丰单个佣金
     */
    @GET("/seller/house/{id}")
    public void getSellHouse(@Path("id") String id, ApiCallBack<String> callback);
    

    /**
     * 获取经纪人待领取的秒销列表
     */
    @GET("/commissions")
    @Deprecated
    public void getCommissions(@Header("Brivazo-Payload") String authentication, ApiCallBack<String> callback);
    
    /**
     * 抢单
     */
    @PUT("/seller/house/{ids}/claim")
    public void putClaim(@Path("ids") String id, ApiCallBack<String> callback);

    /**
     * 获取佣金剩下未领取的
     */
    @GET("/seller/house/unclaimed")
    public void getUnclaimed(ApiCallBack<String> callback);

    /**
     * 查询小区是否有经纪人
     */
    @GET("/community/{id}/has-broker")
    public void getCommunityHasBroker(@Path("id") String comunityID, ApiCallBack<String> callback);

    /**
     * 获取销售动态
     */
    @GET("/seller/dynamic")
    public void getSellerDynamic(
			@Query("lng") String lng, 
			@Query("lat") String lat, 
			ApiCallBack<String> callback);

    /**
     * 确认通知
     */
    @POST("/commissions/{id}/actions/notification-confirm")
    public void confirmNotification(@Path("id") String id, ApiCallBack<String> callback);
    
    
    
    /**
     * 销售丰获取
     */

    @GET("/seller/property")
    public void getProperty(
            ApiCallBack<String> callback
    );
    /**
     * Edits a listing by POST to /seller/property/{id}/edit. toEditProperty instead PUTs to
     * /commissions/{id}/house, so the two methods take ids from different path families.
     */
    @POST("/seller/property/{id}/edit")
    public void editProperty(
    		@Path("id") String id,
    		@Body TypedInput data,
    		ApiCallBack<String> callback
    );

    /**
     * Takes no arguments and returns only the count. getProperty fetches the listing itself from
     * /seller/property.
     */
    @GET("/seller/property/count")
    public void getSellCount(
    		ApiCallBack<String> callback
    );
    /**
     * 将销售丰变为在售状态
     */
    @PUT("/seller/property/{id}/selling")
    public void startSelling(
    		@Path("id") String id,
    		ApiCallBack<String> callback
    		);
    /**
     * 将销售丰下架
     */
    @PUT("/seller/property/{id}/off-shelves")
    public void offShelvesProperty(
    		@Path("id") String id,
    		@Body TypedInput data,
    		ApiCallBack<String> callback
    		);
    /**
     * 获取意向列表
     */
    @GET("/seller/property/{id}/intent")
    public void intentList(
    		@Path("id") String id,
    		@QueryMap Map<String, String> data,
    		ApiCallBack<String> callback
    		);

    /**
     * 编辑秒销房源
     */
    @PUT("/commissions/{id}/house")
    public void toEditProperty(
    		@Path("id") String id,
    		@Body TypedInput data,
    		ApiCallBack<String> callback
    		);
    /**
     * 获取咨询列表
     */
    @GET("/seller/property/{id}/consulting")
    public void consultList(
    		@Path("id") String id,
    		@QueryMap Map<String, String> data,
    		ApiCallBack<String> callback
    );
    
    /**
     * Fills two path segments from separate arguments, the property id and broker_uid, and also
     * sends a caller-built body.
     */
    @PUT("/seller/property/{id}/consulting-broker/{broker_uid}")
    public void consultBroker(
    		@Path("id") String id,
    		@Path("broker_uid") String broker_uid,
    		@Body TypedInput data,
    		ApiCallBack<String> callback
    		);


    /**
     * Posts to the fixed segment /seller/property/rates. The sibling sellProperty posts to
     * /seller/property itself.
     */
    @POST("/seller/property/rates")
    public void rateProperty(
		@Body TypedInput data,
		ApiCallBack<String> callback
    );
    
    /**
     * Creates a listing by POST to the collection path. checkRepeat, which follows, queries
     * /seller/property/check-repeat separately with a QueryMap.
     */
    @POST("/seller/property")
    public void sellProperty(
		@Body TypedInput data,
		ApiCallBack<String> callback
    );
    /**
     * 检查房源重复
     */
    @GET("/seller/property/check-repeat")
    public void checkRepeat(
		@QueryMap Map<String, String> data,
		ApiCallBack<String> callback
    );
    /**
     * 获取通知列表
     */
    @GET("/commissions/{id}/notifications")
    public void getNotifications(@Path("id") String id, ApiCallBack<String> callback);


    /**
     * 搜索小区
     *
     * @param keyword
     * @param callback
     */
    @GET("/seller/community/search")
    public void queryCommunity( @Query("keyword") String keyword, ApiCallBack<String> callback);

    /**
     * @param id
     * @param callback
     */
    @GET("/inventory/empty/{id}/redtakelook")
    public void redtakelook(@Path("id") String id, ApiCallBack<String> callback);
    /**
     * @param callback
     */
    @GET("/commissions/actions/store-check")
    public void storeCheck(ApiCallBack<String> callback);
    
    /**
     * 搜索小区
     *
     * @param cid
     * @param keyword
     * @param type
     * @param canDelegate
     * @param callback
     */
    @GET("/communities/search")
    public void getSearchCommunity(
    		@Query("city_id") String cid, 
    		@Query("keyword") String keyword, 
    		@Query("type") String type,
    		@Query("delegate") String canDelegate,
    		ApiCallBack<String> callback
    		);
    /**
     * 附近小区
     *
     * @param lat
     * @param lng
     * @param limit
     * @param callback
     */
    @GET("/community/lat/{lat}/lng/{lng}")
    public void getCommunityNearby(
    		@Path("lat") String lat, 
			@Path("lng") String lng, 
			@Query("limit") String limit, 
    		ApiCallBack<String> callback
    		);
    
    
    /**
	 * 获取在售房源列表
	 */
	@GET("/seller/property/sale/{id}")
	public void getSale(@Path("id") String id, ApiCallBack<String> callback);
	

    /**
     * 竞品房源
     */
    @GET("/seller/property/{id}/competition")
    public void getCompetionPropertyList(@Path("id") String id, @QueryMap Map<String, String> params, ApiCallBack<String> callback);
    
}
