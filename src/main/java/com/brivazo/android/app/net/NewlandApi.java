package com.brivazo.android.app.net;

import com.brivazo.android.retrofit.request.ApiCallBack;

import java.util.Map;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.Headers;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;
import retrofit.http.QueryMap;
import retrofit.mime.TypedInput;

/**
 * Uses the main host. getMyDemand, getDemandHistory and getDemandConfig pin Brivazo-Payload 1.1;
 * the rest send no fixed payload header. The page and per_page arguments are primitive ints, so
 * they are always sent. queryMyBlock puts lat and lng in the path, whereas CommonApi and
 * DelegateApi send coordinates as query values.
 */
public interface NewlandApi {
	/**
	 * 得到我的需求
	 * @param callback
	 */

	@GET("/show/member/demand")
	@Headers("Brivazo-Payload:1.1")
	public void getMyDemand(ApiCallBack<String> callback);
	
	/**
	 * 请求新楼盘
	 * @param lastUniqueId
	 * @param page
	 * @param per_page
	 * @param callback
	 */
	@GET("/square/inventory/show")
	public void getHomeSquare(@Query("from") String lastUniqueId,
			@Query("page") int page,
			@Query("per_page") int per_page,
			ApiCallBack<String> callback);

	/**
	 * The path is fixed and takes no arguments. It sits beside /member/follow and /member/fans in
	 * DiaryApi under the same /member prefix.
	 */
	@GET("/member/demand/count")
	public void getDemandCount(ApiCallBack<String> callback);
	
	/**
	 * 生成需求
	 * @param callback
	 */
	@GET("/system/generate/member/demand")
	public void getGenerateDemand(ApiCallBack<String> callback);


	/**
	 * The body is sent as the caller built it; this interface adds nothing to it.
	 */
	@POST("/check/has/broker/service")
	public void checkHasBrokerService(@Body TypedInput data, ApiCallBack<String> callback);

	/**
	 * 得到和自己相关的历史需求
	 * @param requestParams
	 * @param callback
	 */
	@GET("/show/member/demand/list")
	@Headers("Brivazo-Payload:1.1")
	public void getDemandHistory(
			@QueryMap Map<String, String> requestParams,
			ApiCallBack<String> callback);

    /**
     * POST with the whole demand in the body. sendDemand below goes to a separate
     * /square/send/demand/ route.
     */
    @POST("/square/user/demand/save")
    public void saveDemand(@Body TypedInput data, ApiCallBack<String> callback);


	 
	/**
	 * 点击首页发送需求
	 * @param to_uid to_uid
	 * @param callback
	 */
	@GET("/wechat/send/demand")
	public void onSendDemand(
			@Query("to_uid") String to_uid,
			ApiCallBack<String> callback);
	/**
	 * 获取金牌经纪人
	 * @param callback
	 */
	@GET("/wechat/gold/broker")
	public void getGoldBroker( 
			ApiCallBack<String> callback);
	/**
	 * 获取新用户推荐房源
	 * @param callback
	 */
	@GET("/user/recommend/inventories/new")
	public void getNewUserRecommendProp(
			ApiCallBack<String> callback);
	/**
	 * 确认房源
	 * @param id
	 * @param params
	 */
	@GET("/square/agree/{id}")
	public void agreeBroker(@Path("id") String id,
			@QueryMap Map<String, String> params,
			ApiCallBack<String> callback);

	
	/**
	 * 获取我的位置
	 * @param lat
	 * @param lng
	 * @param callback
	 */
	@GET("/position/{lat}/{lng}")
	public void queryMyBlock(
			@Path("lat") String lat,
			@Path("lng") String lng,
			ApiCallBack<String> callback);
	
	/**
	 * 获取推荐房源
	 */
	@GET("/system/recommend/inventory")
	public void getRecommendProp(
			@QueryMap Map<String, String> data,
			ApiCallBack<String> callback
			);
	
	/**
	 * 获取推荐经纪人
	 * @param callback
	 */
	
	@GET("/square/recommend/broker")
	public void getRecommendBroker(
			ApiCallBack<String> callback);
	
	
	/**
	 * The trailing slash is part of the path string and is sent as written. Removing it changes
	 * the URL the server receives.
	 */
	@POST("/square/send/demand/")
	public void sendDemand(
			@Body TypedInput data,
			ApiCallBack<String> callback
			);
	/**
	 * 为选房之旅获取推荐房源
	 * @param callback
	 */
	
	@GET("/square/recommend/inventories")
	public void getRecommendProperty(
			ApiCallBack<String> callback);
	
	
	/**
	 * 获取微聊相关的推荐房源
	 * @param msg_id
	 * @param callback
	 */
	@GET("/square/weiliao/recommend/{msg_id}")
	public void getWeiliaoRecommend(
			@Path("msg_id") String msg_id,
			ApiCallBack<String> callback);
	
	/**
	 * 获取选房之旅配置
	 * @param hash
	 * @param callback
	 */
	@GET("/square/show/demand")
	@Headers("Brivazo-Payload:1.1")
	public void getDemandConfig(
			@Query("hash") String hash,
			ApiCallBack<String> callback);
	
	/**
	 * 为选房之旅获取房源
	 * @param callback
	 */
	@GET("/show/my/inventory")
	public void getMyInventory(
			ApiCallBack<String> callback);
	
	/**
	 * 获取首页
	 * @param page
	 * @param per_page
	 * @param callback
	 */
	@GET("/square/home")
	public void getNewHome(
			@Query("page") int page,
			@Query("per_page") int per_page,
			ApiCallBack<String> callback);

	/**
	 * 获取首页底部动态
	 * @param page
	 * @param per_page
	 * @param callback
	 */
	@GET("/square/home/bottom")
	public void getHomeDynamic(
			@Query("page") int page,
			@Query("per_page") int per_page,
			ApiCallBack<String> callback);

	/**
	 * 获取大家都在看
	 * @param page
	 * @param per_page
	 * @param callback
	 */
	@GET("/square/everybody/look")
	public void getOtherSquare(
			@Query("page") int page,
			@Query("per_page") int per_page,
			ApiCallBack<String> callback);
	
	/**
	 * 
	 * 为选房之旅获取房源
	 * @param requestor
	 * @param params
	 * @param callback
	 */
	@GET("/square/other/{id}/choose/room")
	public void getOtherChooseRoom(
			@Path("id") String requestor,
			@QueryMap Map<String, String> params,
			ApiCallBack<String> callback);
	
	/**
	 * 为选房之旅获取房源
	 * @param data
	 * @param callback
	 */
	@GET("/user/recommend/inventories")
	public void getUserRecommendProp(
			@QueryMap Map<String, String> data,
			ApiCallBack<String> callback);
	
	/**
	 * 为选房之旅获取房源
	 * @param data
	 * @param callback
	 */
	@GET("/square/choose/room")
	public void getChooseRoom(
			@QueryMap Map<String, String> data,
			ApiCallBack<String> callback);
	
	
	
	/**
	 * 查询新盘经纪人
	 * @param data
	 * @param callback
	 */
	@POST("/square/new/house/broker")
	public void queryNewHouseBroker(
			@Body TypedInput data,
			ApiCallBack<String> callback);
	
	
	/**
	 * 微聊统计
	 * @param params
	 * @param callback
	 */
	@GET("/link/statistics")
	public void statisticsWeiliao(
			@QueryMap Map<String, String> params,
			ApiCallBack<String> callback);
	
	/**
	 * 记录打开聊天tab标签次数
	 *
	 * @param callback
	 */
	@GET("/view/chat/tab")
	public void viewChatTab(ApiCallBack<String> callback);

	
}
