package com.brivazo.chat.client.net;

import com.brivazo.android.retrofit.request.ApiCallBack;

import java.util.Map;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;
import retrofit.http.QueryMap;
import retrofit.mime.TypedInput;

/**
 * Retrofit interface built by ChatApiClient.init. Methods that return String run synchronously on
 * the calling thread and throw RetrofitError on failure, so they belong off the main thread, for
 * example inside ChatRunnable.onRequest. Methods ending in a Callback or ApiCallBack return void
 * and are asynchronous. Paths are relative to the endpoint in the Config passed to init.
 */
public interface ChatApi {
	
	/**
	 * 同步消息
	 * 
	 * @return
	 */
	@GET("/messages/sync")
	public String syncMessage(@QueryMap Map<String,String> map);

	/**
	 * 发送消息
	 * 
	 * @param body
	 * @return
	 */
	@POST("/messages/actions/send")
	public String sendMessage(@Body TypedInput body);

	/**
	 * 获取新消息
	 * 
	 * @param lastFlag
	 * @return
	 */
	@GET("/messages/receive")
	public String getNewMessages(@Query("user_msg_flag") String lastFlag);

	/**
	 * 获取首次微信信息
	 * @param maps
	 * @param callback
	 */
	@GET("/messages/get-first-wechat-at")
	public void getFirstWchatAt(@QueryMap Map<String, String> maps,Callback<String> callback);

	/**
	 * 获取聊天User信息
	 * 
	 * @param body
	 * @param callback
	 */
	@POST("/messages/get-user-info")
	public void getUserInfo(@Body TypedInput body,ApiCallBack<String> callback);

	/**
	 * 获取聊天User信息
	 * 
	 * @param body
	 */
	@POST("/messages/get-user-info")
	public String getUserInfo(@Body TypedInput body);

	/**
	 * 标记单条消息已接收
	 * 
	 * @param msgId
	 * @param callback
	 */
	@PUT("/messages/{msg_id}/set-received")
	public void setMessagesReceived(@Path("msg_id") String msgId,
			ApiCallBack<String> callback);

	/**
	 * 标记单条消息已读
	 * 
	 * @param msgId
	 */
	@PUT("/messages/{msg_id}/set-read")
	public String setMessagesReaded(@Path("msg_id") String msgId);

	
	/*	分组聊天 begin ***********************/
	/**
	 * 添加成员向已存在的讨论组

	 */
	@POST("/messages/group/add-member")
	public void addGroupMember(@Body TypedInput body, ApiCallBack<String> callback);

	/**
	 * 更新讨论组名称,描述
	 * 
	 * @param body
	 * @param callback
	 */
	@POST("/messages/group/edit")
	public void updateGroupInfo(@Body TypedInput body, ApiCallBack<String> callback);

	/**
	 * 用于创建新的讨论组
	 * @param body
	 * @param callback
	 */
	@POST("/messages/group/create")
	public void createGroup(@Body TypedInput body, ApiCallBack<String> callback);

	/**
	 * 删除成员从已存在的讨论组
	 * @param body
	 * @param callback
	 */
	@POST("/messages/group/del-member")
	public void deleteGroupMember(@Body TypedInput body, ApiCallBack<String> callback);

	/*用于查询讨论组信息*/
	@POST("/messages/group/get-info")
	public String getGroups(@Body TypedInput body);
	
	/*	分组聊天 end ***********************/
	
	/**
	 * 发送对方正在输入的状态
	 * @param body
	 * @param callback
	 */
	@POST("/messages/input-status")
	public void updateInputStatus(@Body TypedInput body, ApiCallBack<String> callback);

	/*	好友列表   begin ***********************/
	@GET("/contacts/contact-all")
	public String getFriends(@Query("contact_uid") String contactUid);

	/**
	 * Asynchronous overload of the same endpoint. The result goes to callback instead of being
	 * returned.
	 */
	@GET("/contacts/contact-all")
	public void getFriends(@Query("contact_uid") String contactUid,Callback<String> callback);
	
	/**
	 * 设置好友为不禁言状态
	 * @param contact_uid
	 * @param callback
	 */
	@PUT("/contacts/unforbid")
	public void setFriendUnForbid(@Query("contact_uid") String contact_uid ,ApiCallBack<String> callback);
	
	/**
	 * 设置好友为禁言状态
	 * @param contact_uid
	 * @param callback
	 */
	@PUT("/contacts/forbid")
	public void setFriendForbid(@Query("contact_uid") String contact_uid,ApiCallBack<String> callback);
	/*	好友列表   end ***********************/
	
}
