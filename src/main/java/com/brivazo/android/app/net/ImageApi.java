/*
 * Requests upload tokens from the common host. Both methods POST to /storage-tokens: only the chat
 * variant sends a body, and both use plain Retrofit Callbacks.
 */
package com.brivazo.android.app.net;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.POST;
import retrofit.mime.TypedInput;

public interface ImageApi {
    /**
     * 获取图片上传的Token
     *
     * @param callback
     */
    @POST("/storage-tokens")
    public void getImageToken(Callback<String> callback);



    /**
     * 获取聊天图片上传的Token
     *
     * @param data
     * @param callback
     */
    @POST("/storage-tokens")
    public void getChatImageToken(@Body TypedInput data, Callback<String> callback);
}
