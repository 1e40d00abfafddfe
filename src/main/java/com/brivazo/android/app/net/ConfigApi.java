/*
 * Declares configuration and statistics endpoints on the main host: splash config, push binding,
 * banner and scan settings, time records, nearby brokers and district lookup. getConfig,
 * getAppConfig and bindPush put their first argument in a cid header and use plain Retrofit
 * Callbacks; the remaining methods use ApiCallBack. getBanner pins payload header 1.1.
 */
package com.brivazo.android.app.net;

import com.brivazo.android.retrofit.request.ApiCallBack;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.Headers;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;
import retrofit.mime.TypedInput;

/**
 * bindPush sends the push token under the same header name, cid, that getConfig and getAppConfig
 * use for their cid argument.
 */
public interface ConfigApi {

    /**
     * 获取APP启屏的配置数据
     * 
     * @param cid
     * @param callback
     */
	@GET("/configs")
    public void getConfig(
    		@Header("cid") String cid,
    		Callback<String> callback);

    /**
     * 获取APP启屏的配置数据
     * 
     * @param cid
     * @param versionUniqueId
     * @param callback
     */
	@GET("/configs/{version_unique_id}")
    public void getAppConfig(
    		@Header("cid") String cid,
    		@Path("version_unique_id") String versionUniqueId,
    		Callback<String> callback);
	
    /**
     * 绑定推送
     * 
     * @param pushToken
     * @param callback
     */
	@GET("/user/bind/push")
    public void bindPush(@Header("cid") String pushToken, Callback<String> callback);


    /**
     * 获取广告栏配置
     *
     * @param callback
     */
	@GET("/banner")
    @Headers("Brivazo-Payload:1.1")
    public void getBanner(ApiCallBack<String> callback);
	
    /**
     * 获取扫一扫配置
     * @param callback
     */
    @GET("/scan")
    public void getScanConfig(ApiCallBack<String> callback);
    
    /**
     * 记录停留时间统计
     *
     * @param data 需要发送的时间
     * @param callback
     */
    @POST("/record/open/stop")
    public void recordTime(@Body TypedInput data, ApiCallBack<String> callback);

    /**
     * Posts a caller-serialized statistics body. NewlandApi.statisticsWeiliao reports through a
     * GET with query values instead.
     */
    @POST("/weiliao/statistics")
    public void weiliaoStatistics(@Body TypedInput data, ApiCallBack<String> callback);
    /**
     * 首页浮动的经纪人信息
     */
    @GET("/broker/rand/three")
    public void getHomeBroker(@Query("lng") String myLng, @Query("lat") String myLat, ApiCallBack<String> callback);
    
    /**
     * 获取区域
     * @param cityId
     * @param callback
     */
    @GET("/districts/show")
    public void getDistricts(@Query("city_id") String cityId, @Query("hash") String hash, ApiCallBack<String> callback);



}
