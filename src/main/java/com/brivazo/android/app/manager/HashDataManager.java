/*
 * Loads a JSON config object together with a hash that is sent back to the server when asking for
 * fresh data. initData parses the response cached in shared preferences under spKey, or the
 * bundled asset when no cache exists, then calls requestData with the parsed hash. A 200 response
 * is saved under spKey and parsed into data. Subclasses supply the request and both parsers, and
 * getData returns null until a parse succeeds.
 */
package com.brivazo.android.app.manager;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brivazo.android.commonutils.data.FileUtil;
import com.brivazo.android.commonutils.data.SharedPreferencesHelper;
import com.brivazo.android.retrofit.request.ApiCallBack;

import java.io.IOException;

import retrofit.client.Response;

/**
 * 处理根Hash值缓存的数据类
 *
 * @param <T>
 */
public abstract class HashDataManager<T> {
    /**
     * Replaced on each successful parse, including later from the network callback, so getData can
     * change after initData returns.
     */
    private T data;
    private String assetFileName;
    private String spKey;

    public HashDataManager(String assetFileName, String spKey) {
        this.assetFileName = assetFileName;
        this.spKey = spKey;
    }

    public T getData() {
        return data;
    }

    /**
     * 初始化数据 如果没有缓存的服务器数据 从asset中读取
     *
     * @param context
     */
    public void initData(final Context context) {
        String result = SharedPreferencesHelper.getInstance(context).getString(spKey);
        // Keeps its initial value if parsing fails, and is passed to requestData as it is.
        String hash = "";
        // An empty or missing cache means first use, so the bundled asset is read instead.
        if (TextUtils.isEmpty(result)) {
            try {
                result = FileUtil.inputStream2String(context.getAssets().open(assetFileName), "utf-8");
                JSONObject jsonObject = JSON.parseObject(result);
                hash = parseHash(jsonObject);
                data = parseData(jsonObject);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // Cached text is parsed here, and any exception leaves data and hash unchanged.
            try {
                JSONObject jsonObject = JSON.parseObject(result);
                hash = parseHash(jsonObject);
                data = parseData(jsonObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The request is sent whichever source was used and whether or not parsing succeeded.
        requestData(hash, new ApiCallBack<String>() {
            @Override
            public void success(String s, Response response) {
                if (response.getStatus() == 200) {
                    // The raw string is stored before parsing, so the next initData starts from
                    // this response.
                    SharedPreferencesHelper.getInstance(context).putString(spKey, s);
                    JSONObject jsonObject = JSON.parseObject(s);
                    try {
                        data = parseData(jsonObject);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Subclasses send the request, pass along the hash, and report the result through the
     * callback.
     */
    public abstract void requestData(String hash, ApiCallBack<String> apiCallBack);

    /**
     * Extracts the hash from a full response or asset object.
     */
    public abstract String parseHash(JSONObject jsonObject);

    /**
     * Builds the typed data from the same object that parseHash reads.
     */
    public abstract T parseData(JSONObject jsonObject);

}
