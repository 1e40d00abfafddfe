/*
 * Binds the chat client's id for push delivery and retries on failure with a growing delay.
 */
package com.brivazo.android.app.net.helper;

import com.brivazo.android.app.net.ApiClient;
import com.brivazo.android.commonutils.common.DevUtil;
import com.brivazo.android.commonutils.concurrent.HandlerUtil;
import com.brivazo.android.retrofit.request.ApiCallBack;
import com.brivazo.android.retrofit.response.ErrorResponse;
import com.brivazo.chat.client.ChatClient;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 *  绑定pushid和用户ID的工具类（出现错误的时候重新绑定）
 */
public class BindPushidHelper {
    private static final int DEFAULT = -1;
    /**
     * This value is shared across attempts. DEFAULT means there has been no failure since the last
     * success, and it is reset only in onSuccess.
     */
    private static int retryCount = DEFAULT;
    public static void bindPushId(){
        try{
            ApiClient.getConfigApi().bindPush(ChatClient.getInstance().getClientId() ,new ApiCallBack<String>() {
                @Override
                public void onSuccess(String response, Response rawResponse) {
                    retryCount = DEFAULT;
                }
                @Override
                public void onFailure(RetrofitError error, ErrorResponse errorResponse) {
                    // The first failure sets the count to 0 and later ones add 1. Delays are 3000
                    // + retryCount*2000 ms, giving 3, 5, 7, 9, 11 and 13 s for counts 0 to 5. At
                    // 6, retrying stops.
                    if (retryCount == DEFAULT) {
                        retryCount = 0;
                    } else {
                        retryCount ++;
                    }

                    if (retryCount <= 5) {
                        DevUtil.w("Retrofit", "bindPushId失败，准备重试  retryCount = " + retryCount);
                        HandlerUtil.postDelay(new Runnable() {

                            @Override
                            public void run() {
                                bindPushId();
                            }

                        }, 3000 + (retryCount * 2000));
                    }
                }
            });
        }catch(Exception e){
            // If ChatClient.getInstance or the call itself throws, no retry is scheduled.
            e.printStackTrace();
        }

    }
}
