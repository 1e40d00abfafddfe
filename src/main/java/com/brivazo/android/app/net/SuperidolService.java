/*
 * Posts a phone number and the current registration time as a JSON body to an external
 * phone-verification endpoint. request builds a new RestAdapter on each call, creates the nested
 * SuperidolApi from it, sends the body and returns at once, leaving the response to ApiCallBack.
 */
package com.brivazo.android.app.net;

import com.alibaba.fastjson.JSONObject;
import com.brivazo.android.commonutils.common.DevUtil;
import com.brivazo.android.retrofit.http.DataConverter;
import com.brivazo.android.retrofit.request.ApiCallBack;
import com.brivazo.android.retrofit.request.HttpProxyForBrivazo;

import java.text.SimpleDateFormat;
import java.util.Date;

import retrofit.RestAdapter;
import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.POST;
import retrofit.mime.TypedByteArray;
import retrofit.mime.TypedInput;

/**
 *  电话验证服务
 *
 */
public class SuperidolService {

    public static void request(String phone) {

        DevUtil.i("tester", "SuperidolService");

        // FULL logging applies only when DevUtil reports debug, so other builds log nothing about
        // this request, including the phone number.
        RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint("https://www.superidol.com.cn:9005")
                .setConverter(new DataConverter())
                .setClient(HttpProxyForBrivazo.createClient())
                .setLogLevel(DevUtil.isDebug() ? RestAdapter.LogLevel.FULL : RestAdapter.LogLevel.NONE).build();

        SuperidolApi superidolApi = restAdapter.create(SuperidolApi.class);

        JSONObject json = new JSONObject();

        json.put("phone", phone);

        // The pattern is formatted in the device's default time zone and locale.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        json.put("regdatetime", df.format(new Date()));
        // getBytes() uses the platform default charset, and the body is labelled text/json.
        TypedInput body = new TypedByteArray("text/json", json.toString().getBytes());

        // success only defers to ApiCallBack, so nothing from the reply reaches the caller of
        // request.
        superidolApi.verify(body, new ApiCallBack<String>() {
            @Override
            public void success(String s, Response response) {
                super.success(s, response);
            }
        });
    }

    public interface SuperidolApi {
        /**
         *  验证电话
         */
        @POST("/dxjk/agj.jsp")
        void verify(@Body TypedInput body, ApiCallBack<String> cb);

    }
}
