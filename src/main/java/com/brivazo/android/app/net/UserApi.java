/*
 * Declares the user-side REST endpoints as a Retrofit interface. Retrofit builds the
 * implementation: it puts each @Path value into the URL, appends @Query and @QueryMap entries to
 * the query string, and sends @Field values as a form body on methods marked @FormUrlEncoded.
 * Methods that take an ApiCallBack return void and pass the response String to that callback.
 * getWechatImage has no callback and returns the String directly, so it blocks the calling thread
 * until the response arrives and must run off the main thread. @Body methods send the caller's
 * TypedInput as it is, so the caller picks its bytes and mime type.
 */
package com.brivazo.android.app.net;

import com.brivazo.android.retrofit.request.ApiCallBack;

import java.util.Map;

import retrofit.http.Body;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;
import retrofit.http.QueryMap;
import retrofit.mime.TypedInput;

/**
 * 用户相关Api: 登录、验证码、手机绑定、用户中心、标签、需求、联系过的经纪人等
 */
public interface UserApi {

    /**
     * 获取登录验证码
     */
    @FormUrlEncoded
    @POST("/users/actions/send-code")
    void getCode(@Field("mobile") String mobile, ApiCallBack<String> cb);

    /**
     * 获取绑定新手机号的验证码
     */
    @FormUrlEncoded
    @POST("/users/actions/send-bind-code")
    void getVCode(@Field("mobile") String mobile, ApiCallBack<String> cb);

    /**
     * 检测图片验证码, 通过后发送短信验证码
     */
    @FormUrlEncoded
    @POST("/users/actions/image/verify/check")
    void checkImageCode(@Field("image_code") String imageCode, @Field("mobile") String mobile, ApiCallBack<String> cb);

    /**
     * 手机号验证码登录
     */
    @FormUrlEncoded
    @POST("/users/actions/login")
    void loginIn(@Field("cid") String cid,
                 @Field("type") String type,
                 @Field("mobile") String mobile,
                 @Field("code") String code,
                 ApiCallBack<String> cb);

    /**
     * 游客(设备)登录
     */
    @FormUrlEncoded
    @POST("/users/actions/device-login")
    void deviceLogin(@Field("cid") String cid, @Field("secret") String secret, ApiCallBack<String> cb);

    /**
     * 微信登录
     */
    @FormUrlEncoded
    @POST("/users/actions/wechat-login")
    void wechatLogin(@Field("cid") String cid,
                     @Field("secret") String secret,
                     @Field("token") String wechatToken,
                     ApiCallBack<String> cb);

    /**
     * 给当前用户绑定手机号
     */
    @FormUrlEncoded
    @PUT("/users/{id}/mobile")
    void addMobile(@Path("id") String userId, @Field("mobile") String mobile, @Field("code") String code, ApiCallBack<String> cb);

    /**
     * 更换绑定手机号
     */
    @FormUrlEncoded
    @PUT("/users/actions/bind-mobile")
    void bindPhone(@Field("new_mobile") String newMobile,
                   @Field("code") String code,
                   @Field("mobile") String mobile,
                   ApiCallBack<String> cb);

    /**
     * 获取微信昵称和头像(同步)
     */
    @GET("/users/{id}/wechat")
    String getWechatImage(@Path("id") String userId);

    /**
     * 用户中心信息
     */
    @GET("/users/{id}/center")
    void getHomeInfo(@Path("id") String userId, ApiCallBack<String> cb);

    /**
     * 设置消息推送状态
     */
    @PUT("/users/settings/push")
    void setSendStatus(@Body TypedInput data, ApiCallBack<String> cb);

    /**
     * 检查新版本
     */
    @GET("/versions/latest")
    void getNewVersion(ApiCallBack<String> cb);

    /**
     * 意见反馈
     */
    @POST("/feedbacks")
    void feedBack(@Body TypedInput data, ApiCallBack<String> cb);

    /**
     * 积分明细
     */
    @GET("/users/scores")
    void scoreDetail(@QueryMap Map<String, String> params, ApiCallBack<String> cb);

    /**
     * 我的找房需求
     */
    @GET("/users/demands")
    void getMyDemands(ApiCallBack<String> cb);

    /**
     * 保存找房需求
     */
    @POST("/users/demands")
    void saveDemands(@Body TypedInput data, ApiCallBack<String> cb);

    /**
     * 喜欢的标签
     */
    @GET("/users/tags/like")
    void getLikeTags(ApiCallBack<String> cb);

    /**
     * 不喜欢的标签
     */
    @GET("/users/tags/dislike")
    void getDislikeTags(ApiCallBack<String> cb);

    @POST("/users/tags/like")
    void saveLikeTags(@Body TypedInput data, ApiCallBack<String> cb);

    /**
     * Counterpart of saveLikeTags for disliked tags: the same raw-body POST, to the path that
     * getDislikeTags reads. The caller-built TypedInput sets all of the content and its mime type.
     * The two lists travel in separate requests, and neither method sends the other's tags.
     */
    @POST("/users/tags/dislike")
    void saveDislikeTags(@Body TypedInput data, ApiCallBack<String> cb);

    /**
     * 地图上的经纪人
     */
    @GET("/brokers/map")
    void getBrokerMapList(
            @Query("lng_from") double lng_from,
            @Query("lat_from") double lat_from,
            @Query("lng_to") double lng_to,
            @Query("lat_to") double lat_to,
            @Query("zoom") float zoom,
            ApiCallBack<String> cb
    );

    /**
     * 附近的经纪人
     */
    @GET("/brokers/nearby")
    void getNearByBrokers(@QueryMap Map<String, String> params, ApiCallBack<String> cb);

    /**
     * 收藏(喜欢)的房源
     */
    @GET("/users/likes/inventories")
    void getLikeInventoryList(@QueryMap Map<String, String> params, ApiCallBack<String> cb);

    /**
     * 浏览过的房源
     */
    @GET("/users/skimmed/inventories")
    void getHistoryPropList(@QueryMap Map<String, String> params, ApiCallBack<String> cb);

    /**
     * 联系过的经纪人
     */
    @GET("/users/contacted-brokers")
    void getCantactedBroker(@QueryMap Map<String, String> params, ApiCallBack<String> cb);

    /**
     * 删除联系过的经纪人
     */
    @PUT("/users/contacted-brokers/{uid}/actions/delete")
    void deleteContactBroker(@Path("uid") String uid, ApiCallBack<String> cb);

    /**
     * 发现: 相似的用户
     */
    @GET("/users/discover")
    void getDiscoverUser(@QueryMap Map<String, String> params, ApiCallBack<String> cb);

    /**
     * 相似用户的信息和看房记录
     */
    @GET("/users/{id}/similar")
    void getSimilarUserInfo(@Path("id") long userId, ApiCallBack<String> cb);

    /**
     * 相似用户看过的房源
     */
    @GET("/users/{id}/similar/inventories")
    void getSimilarUserPropList(@Path("id") long userId, @QueryMap Map<String, String> params, ApiCallBack<String> cb);

    /**
     * 小区的成交记录
     */
    @GET("/communities/{id}/traded-inventories")
    void getHistoryTradePropList(@Path("id") long communityId, @QueryMap Map<String, String> params, ApiCallBack<String> cb);
}
