package com.brivazo.android.app.net;

import com.brivazo.android.retrofit.request.ApiCallBack;

import java.util.Map;

import retrofit.http.Body;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.QueryMap;
import retrofit.mime.TypedInput;

/**
 * 看房相关Api: 约看、看房日程、看房详情、点评
 */
public interface VisitApi {

    /**
     * 预约看房
     */
    @FormUrlEncoded
    @POST("/visits")
    void createVisit(@Field("inventory_id") String inventoryId,
                     @Field("visit_time") String visitTime,
                     @Field("phone") String phone,
                     ApiCallBack<String> cb);

    /**
     * 看房列表
     */
    @GET("/visits")
    void getVisits(@QueryMap Map<String, String> params, ApiCallBack<String> cb);

    /**
     * 已完成的看房列表
     */
    @GET("/visits/completed")
    void getCompletedVisits(@QueryMap Map<String, String> params, ApiCallBack<String> cb);

    /**
     * 看房日程
     */
    @GET("/visits/schedule")
    void getVisitSchedule(@QueryMap Map<String, String> params, ApiCallBack<String> cb);

    /**
     * 看过的房源
     */
    @GET("/visits/inventories")
    void getVisitedProp(@QueryMap Map<String, String> params, ApiCallBack<String> cb);

    /**
     * 看房考察过的房源
     */
    @GET("/visits/invest-inventories")
    void getVisitnventories(@QueryMap Map<String, String> params, ApiCallBack<String> cb);

    /**
     * 看房详情
     */
    @GET("/visits/{id}")
    void getVisitDetail(@Path("id") String visitId, ApiCallBack<String> cb);

    /**
     * 看房点评
     */
    @GET("/visits/{id}/comments")
    void getVisitComment(@Path("id") String visitId, ApiCallBack<String> cb);

    /**
     * 提交看房点评
     */
    @POST("/visits/comments")
    void commitVisitComment(@Body TypedInput data, ApiCallBack<String> cb);

    /**
     * 评价带看的经纪人
     */
    @FormUrlEncoded
    @POST("/visits/{id}/reviews")
    void postVisitReview(@Path("id") long visitId,
                         @Field("level_type") int levelType,
                         @Field("content") String content,
                         ApiCallBack<String> cb);

    /**
     * 经纪人的带看动态
     */
    @GET("/brokers/{id}/visit-dynamics")
    void getDynamic(@Path("id") String brokerId, @QueryMap Map<String, String> params, ApiCallBack<String> cb);

    /**
     * 经纪人最近的带看
     */
    @GET("/brokers/{id}/recent-visits")
    void getRecentVisit(@Path("id") String brokerId, ApiCallBack<String> cb);
}
