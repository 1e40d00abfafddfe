/*
 * Collects the response side of a failed API call through setters and turns it into JSON text in
 * toString, leaving out every field that is null or empty.
 */
package com.brivazo.android.errorlog.entity;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.brivazo.android.errorlog.constant.DbTableConstant;

/**
 * The response side of a failed API call: status code (as text), url and the server's Trace-Id.
 */
public class ApiResponseError {

    private String response_code;

    private String response_url;

    /**
     * traceId has a setter but no getter, so it leaves this object only through toString.
     */
    private String traceId;

    public String getResponse_code() {
        return response_code;
    }

    public void setResponse_code(String response_code) {
        this.response_code = response_code;
    }

    public String getResponse_url() {
        return response_url;
    }

    public void setResponse_url(String response_url) {
        this.response_url = response_url;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    /**
     * A JSON object of the fields that are set (as ApiRequestError does), stored as the record's
     * error_response.
     */
    @Override
    public String toString() {
        // Example: code "500", url empty, traceId "abc" gives an object with "500" under the
        // RESPONSE_CODE key and "abc" under "trace_id", with no "response_url" key; all three
        // empty gives "{}".
        JSONObject json = new JSONObject();
        if (!TextUtils.isEmpty(response_code)) {
            json.put(DbTableConstant.ApiResponseContants.RESPONSE_CODE, response_code);
        }
        if (!TextUtils.isEmpty(response_url)) {
            json.put("response_url", response_url);
        }
        if (!TextUtils.isEmpty(traceId)) {
            json.put("trace_id", traceId);
        }
        return json.toString();
    }
}
