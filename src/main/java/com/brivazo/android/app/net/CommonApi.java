/*
 * Declares endpoints on the common host, covering city lists, token checks, reverse location
 * lookup, logout and push acknowledgement. Each method returns void and delivers the raw response
 * String to its callback.
 */
package com.brivazo.android.app.net;

import com.brivazo.android.retrofit.request.ApiCallBack;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Query;
import retrofit.mime.TypedInput;

public interface CommonApi {
	@GET("/cities")
	public void getCities(ApiCallBack<String> callback);

	@GET("/hidden/cities")
	public void getHiddenCities(ApiCallBack<String> callback);

	@GET("/users/check-token")
	public void checkToken(ApiCallBack<String> callback);

	/**
	 * Unlike the other methods, this takes a plain Retrofit Callback and a raw TypedInput body, so
	 * the caller must serialize the ack itself.
	 */
	@POST("/push/acks")
	public void pushAck(@Body TypedInput ack, Callback<String> callback);

	/**
	 * Coordinates are doubles sent as query values. DelegateApi and ConfigApi pass the same kind
	 * of values as Strings.
	 */
	@GET("/locations")
	public void getLocationName(
			@Query("lat") double myLat,
			@Query("lng") double myLng,
			ApiCallBack<String> callback);

	@PUT("/users/actions/logout")
	public void loginOut(ApiCallBack<String> logoutCallBack);
}
