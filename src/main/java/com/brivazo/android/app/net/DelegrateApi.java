/*
 * Declares the Retrofit REST endpoints for seller properties, commissions, inventories and
 * community search. Each method is asynchronous: it returns void and hands the raw response body
 * as a String to the trailing ApiCallBack, so all parsing is left to callers. Write calls send a
 * prebuilt TypedInput body, list calls take paging or filter values as a QueryMap, and ids always
 * go into the path as strings.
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
 * There are two getCommissions overloads: the deprecated one sends a Brivazo-Payload header per
 * call to /commissions, while the callback-only one requests /seller/house with the default
 * headers; postCommission is the only method that fixes that header statically, to 1.2.
 */
public interface DelegrateApi {

    /**
     * Retrofit binds each argument by its annotation, not by position, so putting the body before
     * the id does not change the request; the id fills {id} in the path.
     */
    @PUT("/seller/property/{id}/adjust-price")
    public void adjustPrice(@Body TypedInput typedInput, @Path("id") String id, ApiCallBack<String> callback);

    /**
     * 修改看房时间
     */
    @PUT("/seller/property/{id}/visit-time")
    public void modifyVisitTime(@Body TypedInput typedInput, @Path("id") String id, ApiCallBack<String> callback);

    /**
     * 我的方案
     * @param payload
     * @param callback
     */
    @Deprecated
    @GET("/commissions")
    public void getCommissions(@Header("Brivazo-Payload") String payload, ApiCallBack<String> callback);

    /**
     * 从其他页面链接过来需要单独请求获取globalDict参数
     * @param payload
     * @param commissionId
     * @param callback
     */
    @GET("/commissions/{id}")
    public void getSingleCommission(@Header("Brivazo-Payload") String payload,
                                    @Path("id") String commissionId,
                                    ApiCallBack<String> callback);
    /**
     * 我的方案
     * 使用默认的httpheader payloadVer
     * @param callback
     */
    @GET("/seller/house")
    public void getCommissions(ApiCallBack<String> callback);

    /**
     * 获取经纪人点评列表（下拉刷新获取）
     * @param id
     * @param data
     * @param callback
     */
    @GET("/seller/property/{id}/consulting")
    public void consultList(@Path("id")String id, @QueryMap Map<String,String> data, ApiCallBack<String> callback);

    /**
     * 获取当前方案下的约看列表（下拉刷新获取）
     * @param id
     * @param data
     * @param callback
     */
    @GET("/seller/property/{id}/intent")
    public void intentList(@Path("id")String id, @QueryMap Map<String,String> data, ApiCallBack<String> callback);

    /**
     * 获取当前方案下的成交记录列表（下拉刷新获取）
     * @param id
     * @param data
     * @param callback
     */
    @GET("/seller/property/{id}/traded")
    public void dealHistoryList(@Path("id")String id, @QueryMap Map<String,String> data, ApiCallBack<String> callback);

    /**
     * 获取当前方案下的竞争者看房（下拉刷新获取）
     * @param id
     * @param data
     * @param callback
     */
    @GET("/seller/property/{id}/competition")
    public void getCompetionPropertyList(@Path("id")String id, @QueryMap Map<String,String> data, ApiCallBack<String> callback);

    /**
     * 编辑房源接口
     * @param id
     * @param typedInput
     * @param callback
     */
    @POST("/seller/property/{id}/edit")
    public void editProperty(@Path("id") String id, @Body TypedInput typedInput, ApiCallBack<String> callback);

    /**
     * 房源评价接口
     * @param typedInput
     * @param callback
     */
    @POST("/seller/property/rates")
    public void rateProperty(@Body TypedInput typedInput, ApiCallBack<String> callback);

    /**
     * 从小区列表 判断是否可发方案
     */
    @GET("/seller/property")
    public void getProperty(ApiCallBack<String> callback);

    /**
     * 获取方案计数(给小区列表页面)
     */
    @GET("/seller/property/count")
    public void getSellCount(ApiCallBack<String> callback);

    /**
     * 发方案的小区搜索
     */
    @GET("/communities/search")
    public void getSearchCommunity(@Query("city_id")String city_id, @Query("keyword")String keyword, ApiCallBack<String> callback);

    /**
     * 获取单个方案（从通知list点击进入，单独获取）
     */
    @GET("/seller/property/sale/{id}")
    public void getSale(@Path("id")String id, ApiCallBack<String> callback);

    /**
     * Unlike its neighbours this targets an inventory path rather than a seller property; only the
     * id is sent, in the path.
     */
    @GET("/inventory/empty/{id}/redtakelook")
    public void redtakelook(@Path("id")String id, ApiCallBack<String> callback);

    /**
     * Fetches one house by id under the same /seller/house path that the callback-only
     * getCommissions requests as a list.
     */
    @GET("/seller/house/{id}")
    public void getSellHouse(@Path("id") String id, ApiCallBack<String> callback);

    /**
     * Sends a PUT with no body to the commission's cancel action; only the id goes in the path.
     */
    @PUT("/commissions/{id}/actions/cancel")
    public void pushToCc(@Path("id") String id, ApiCallBack<String> callback);

    /**
     * A PUT with no body; the property id in the path is the only input.
     */
    @PUT("/seller/property/{id}/selling")
    public void startSelling(@Path("id") String id, ApiCallBack<String> callback);

    /**
     * Creates a seller property from the given body; unlike editProperty, no id goes in the path.
     */
    @POST("/seller/property")
    public void sellProperty(@Body TypedInput typedInput, ApiCallBack<String> callback);

    /**
     * 发送方案的api接口（使用1.2版本）
     */
    @Headers("Brivazo-Payload:1.2")
    @POST("/commissions")
    public void postCommission(@Body TypedInput typedInput, ApiCallBack<String> callback);

    /**
     * A POST that sends no body; only the commission id goes in the path.
     */
    @POST("/commissions/{id}/actions/notification-confirm")
    public void confirmNotification(@Path("id") String id, ApiCallBack<String> callback);

    /**
     * 获取看房反馈
     */
    @GET("/inventories/{id}/visit-feedback")
    public void getFeedBack(@Path("id") String id, @QueryMap Map<String,String> data, ApiCallBack<String> callback);

   /**
     *获取方案通知
     */
    @GET("/commissions/{id}/notifications")
    public void getNotifications(@Path("id") String id, ApiCallBack<String> callback);

    /**
     * 动作检查
     */
    @GET("/commissions/actions/store-check")
    public void storeCheck(ApiCallBack<String> callback);

    /**
     * 强制绑定
     */
    @PUT("/commissions/{id}/actions/auto-bind")
    public void autoBind(@Path("id") String commissionsId, ApiCallBack<String> callback);

    /**
     * 选房（绑定经纪人）
     */
    @PUT("/commissions/{id}/actions/bind")
    public void selectBroker(@Path("id") String commissionsId, @Body TypedInput typedInput, ApiCallBack<String> callback);

    /**
     * Takes the property id in the path plus a body, unlike startSelling, which sends no body.
     */
    @PUT("/seller/property/{id}/off-shelves")
    public void offShelvesProperty(@Path("id") String propertyId, @Body TypedInput typedInput, ApiCallBack<String> callback);

    /**
     * Has no public modifier, which changes nothing since interface methods are implicitly public;
     * every check value goes out as a query parameter from the map.
     */
    @GET("/seller/property/check-repeat")
    void checkRepeat(@QueryMap Map<String, String> params, ApiCallBack<String> callback);
}
