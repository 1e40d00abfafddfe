/*
 * Reports a timed span to the server as a JSON object whose values are all strings.
 */
package com.brivazo.android.app.net.helper;

import com.alibaba.fastjson.JSON;
import com.brivazo.android.app.net.ApiClient;
import com.brivazo.android.retrofit.request.ApiCallBack;
import com.brivazo.android.retrofit.response.ErrorResponse;

import java.util.HashMap;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;
import retrofit.mime.TypedInput;

// 记录总耗时
public class TimeRecorder {
// 上传记录
    public static void postTimeRecord(long startTime, long stopTime, int is_inspect) {
        // Every value is sent as decimal text. For example, startTime 1500 and is_inspect 1 give
        // "start_time":"1500" and "is_inspect":"1".
        HashMap<String, String> params = new HashMap<>();
        params.put("start_time", "" + startTime);
        params.put("stop_time", "" + stopTime);
        params.put("is_inspect", "" + is_inspect);
        TypedInput body = new TypedByteArray("text/json", JSON.toJSONString(params).getBytes());
        ApiClient.getConfigApi().recordTime(body, new ApiCallBack<String>() {
            // Both overrides only call the superclass, so ApiCallBack handles the outcome and
            // nothing returns to the caller.
            @Override
            protected void onSuccess(String result, Response response) {
                super.onSuccess(result, response);
            }
            @Override
            protected void onFailure(RetrofitError error, ErrorResponse errorRp) {
                super.onFailure(error, errorRp);
            }
        });
    }
}
