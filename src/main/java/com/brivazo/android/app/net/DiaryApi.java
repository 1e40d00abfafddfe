/*
 * Declares diary and member-profile endpoints on the main host. User, diary and comment ids are
 * primitive longs, so they are always present in the path and cannot be null. Paging arguments are
 * ints sent as page and per_page. Follow, like and delete calls are POSTs that carry only a path
 * id and no body.
 */
package com.brivazo.android.app.net;

import com.brivazo.android.retrofit.request.ApiCallBack;

import java.util.Map;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;
import retrofit.http.QueryMap;
import retrofit.mime.TypedInput;

public interface DiaryApi {

  /**
   * 提交日记
   *
   * @param data 日记数据
   * @param callback
   */
  @POST("/diary/submit")
  public void submitDiary(@Body TypedInput data, ApiCallBack<String> callback);

  /**
   * Fetches a member profile by numeric id. getUserPropList reads that member's listings under a
   * separate path.
   */
  @GET("/discover/member/{user_id}")
  public void getUserInfo(@Path("user_id") long user_id,
                          ApiCallBack<String> callback);

  @GET("/discover/member/inventories/{user_id}")
  public void getUserPropList(@Path("user_id") long user_id,
                              @QueryMap Map<String, String> params,
                              ApiCallBack<String> callback);

  /**
   * Each call sends one POST for the target id. No unfollow endpoint is declared in this
   * interface.
   */
  @POST("/member/follow/set/{follow_user_id}")
  public void followUser(@Path("follow_user_id") long follow_user_id,
                         ApiCallBack<String> callback);

  @GET("/member/follow")
  public void getFollowList(@QueryMap Map<String, String> params,
                            ApiCallBack<String> callback);

  @GET("/member/fans")
  public void getFansList(@QueryMap Map<String, String> params,
                          ApiCallBack<String> callback);

  /**
   * Uses the same paging as getDiaryList but is scoped to one user through the path, with no from
   * value.
   */
  @GET("/diary/list/{user_id}")
  public void getDiaryById(@Path("user_id") long user_id,
                           @Query("page") int page,
                           @Query("per_page") int per_page,
                           ApiCallBack<String> callback);

  @POST("/diary/support/{diary_id}")
  public void support(@Path("diary_id") long diary_id,
                      ApiCallBack<String> callback);

  /**
   * The comment text is sent as a query value, not a body, so it is URL-encoded into the request
   * line. Retrofit omits a null response_user_id or content.
   */
  @POST("/diary/comment/{diary_id}")
  public void comment(@Path("diary_id") long diary_id,
                      @Query("response_user_id") String response_user_id,
                      @Query("content") String content,
                      ApiCallBack<String> callback);

  /**
   * comment_id is sent as its own query value alongside the QueryMap entries. A null comment_id is
   * omitted.
   */
  @GET("/diary/comment/{diary_id}")
  public void commentList(@Path("diary_id") long diary_id,
                          @Query("comment_id") String comment_id,
                          @QueryMap Map<String, String> params,
                          ApiCallBack<String> callback);

  @GET("/diary/detail/{diary_id}")
  public void getDiary(@Path("diary_id") long diary_id,
                       ApiCallBack<String> callback);

  /**
   * Deletes by comment id only. deleteDiary takes a diary id under a different path.
   */
  @POST("/diary/del/comment/{comment_id}")
  public void delComment(@Path("comment_id") long comment_id,
                         ApiCallBack<String> callback);

  @POST("/diary/del/{diary_id}")
  public void deleteDiary(@Path("diary_id") long diary_id,
                          ApiCallBack<String> callback);

  /**
   * from is a String that may be null, in which case it is dropped from the query. page and
   * per_page are always sent because they are ints.
   */
  @GET("/diary/list")
  public void getDiaryList(@Query("page") int page,
                           @Query("per_page") int per_page,
                           @Query("from") String from,
                           ApiCallBack<String> callback);

  @GET("/diary/member/support/list")
  public void getSupportList(@QueryMap Map<String, String> params,
                             ApiCallBack<String> callback);

  /**
   * Returns only the count. getSupportList returns the entries, filtered by a QueryMap.
   */
  @GET("/diary/member/support/count")
  public void getSupportCount(ApiCallBack<String> callback);
}
