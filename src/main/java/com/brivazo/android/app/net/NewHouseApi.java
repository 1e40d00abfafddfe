package com.brivazo.android.app.net;

import com.brivazo.android.retrofit.request.ApiCallBack;

import java.util.Map;

import retrofit.http.GET;
import retrofit.http.Headers;
import retrofit.http.Path;
import retrofit.http.Query;
import retrofit.http.QueryMap;

/**
 * Uses the main host. getNewHouse and getNewHouseHouseType pin Brivazo-Payload 1.1. addWish,
 * removeWish and subscribe change state through GET, with the member id in the path and the
 * new-house id in the query. getDynamics takes a long id, so it cannot be null, while the other
 * ids are Strings.
 */
public interface NewHouseApi {
    /**
     * 新房列表
     * @param requestParams
     * @param callback
     */
    @GET("/new-house/list")
    public void getNewHouses(@QueryMap Map<String, String> requestParams, ApiCallBack<String> callback);

    /**
     * 新房详情
     * @param id
     * @param callback
     */
    @Headers("Brivazo-Payload:1.1")
    @GET("/new-house/{id}")
    public void getNewHouse(@Path("id") String id, @Query("by") String type, ApiCallBack<String> callback);

    /**
     * 搜索新房
     * @param keyword
     * @param callback
     */
    @GET("/new-house/search")
    public void searchNewHouses(@Query("keyword") String keyword, ApiCallBack<String> callback);

    /**
     * 新房户型
     * @param id
     * @param callback
     */
    @Headers("Brivazo-Payload:1.1")
    @GET("/new-house/house-type/{id}")
    public void getNewHouseHouseType(@Path("id") String id, @Query("by") String type, ApiCallBack<String> callback);

    /**
     * 添加收藏
     * @param newHid
     * @param callback
     */
    @GET("/member/{id}/wish/add")
    public void addWish(@Path("id") String userId, @Query("new_house_id") String newHid, ApiCallBack<String> callback);

    /**
     * 取消收藏
     * @param newHid
     * @param callback
     */
    @GET("/member/{id}/wish/cancel")
    public void removeWish(@Path("id") String userId, @Query("new_house_id") String newHid, ApiCallBack<String> callback);

    /**
     * 订阅
     * @param requestParams
     * @param callback
     */
    @GET("/new-house/subscribe-information/store-message")
    public void subscribe(@QueryMap Map<String, String> requestParams, ApiCallBack<String> callback);


    /**
     * 
     * 获取发送短信验证码
     * 
     * @param phone
     * @param callback
     */
    @GET("/new-house/subscribe-information/send-message")
    public void getSMSCode(@Query("phone") String phone, ApiCallBack<String> callback);

    /**
     * 获取新房动态
     *
     * @param new_house_id
     * @param requestParams
     * @param callback
     */
    @GET("/new-house/xingfang-dynamic/{id}")
    public void getDynamics(@Path("id") long new_house_id, @QueryMap Map<String, String> requestParams
            , ApiCallBack<String> callback);
}
