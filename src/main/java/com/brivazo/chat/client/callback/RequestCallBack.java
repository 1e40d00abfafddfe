/*
 * Retrofit request outcome: failure gets the error and an ErrorResponse, while success gets the
 * response text and Response.
 */
package com.brivazo.chat.client.callback;

import com.brivazo.android.retrofit.response.ErrorResponse;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 网络请求回调接口
 */
public interface RequestCallBack {

    public void onFailure(RetrofitError error, ErrorResponse errorResponse);
    public void onSuccess(String responseMsg, Response response);
}
