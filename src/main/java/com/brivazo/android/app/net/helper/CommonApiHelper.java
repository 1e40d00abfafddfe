/*
 * Acknowledges a push task by posting {"task_id": taskId} as a JSON body. The caller's callback
 * receives the outcome.
 */
package com.brivazo.android.app.net.helper;

import com.alibaba.fastjson.JSONObject;
import com.brivazo.android.app.net.ApiClient;

import retrofit.Callback;
import retrofit.mime.TypedByteArray;
import retrofit.mime.TypedInput;

/**
 * 公共的请求帮助类
 *
 */
public class CommonApiHelper {

    public static void pushAck(String taskId, Callback<String> cb) {
        JSONObject obj = new JSONObject();
        obj.put("task_id", taskId);

        // getBytes uses the platform default charset.
        TypedInput body = new TypedByteArray("application/json", obj.toString().getBytes());
        ApiClient.getCommonApi().pushAck(body, cb);
    }

}
