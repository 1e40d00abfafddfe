/*
 * Holds one API request's id, url, header and body as strings and renders them as a JSON object
 * through toString. The getters and setters only store values. toString adds each field under the
 * request column names from DbTableConstant and skips any that is null or empty, so an object with
 * nothing set prints as {}.
 */
package com.brivazo.android.errorlog.entity;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.brivazo.android.errorlog.constant.DbTableConstant;

/**
 * ApiRequestError 对象
 */
public class ApiRequestError {

    private String request_id;

    private String request_url;

    private String request_header;

    private String request_body;

    public String getRequest_body() {
        return request_body;
    }

    public void setRequest_body(String request_body) {
        this.request_body = request_body;
    }

    public String getRequest_header() {
        return request_header;
    }

    public void setRequest_header(String request_header) {
        this.request_header = request_header;
    }

    public String getRequest_id() {
        return request_id;
    }

    public void setRequest_id(String request_id) {
        this.request_id = request_id;
    }

    public String getRequest_url() {
        return request_url;
    }

    public void setRequest_url(String request_url) {
        this.request_url = request_url;
    }

    @Override
    public String toString() {
        // Example: id "a1" and a url set, with header and body null, gives an object holding only
        // request_id and request_url.
        JSONObject json = new JSONObject();
        // request_id
        if (!TextUtils.isEmpty(request_id)) {
            json.put(DbTableConstant.ApiRequestContants.REQUEST_ID, request_id);
        }

        // request_url
        if (!TextUtils.isEmpty(request_url)) {
            json.put(DbTableConstant.ApiRequestContants.REQUEST_URL, request_url);
        }

        // request_header
        if (!TextUtils.isEmpty(request_header)) {
            json.put(DbTableConstant.ApiRequestContants.REQUEST_HEADER, request_header);
        }

        // request_body
        if (!TextUtils.isEmpty(request_body)) {
            json.put(DbTableConstant.ApiRequestContants.REQUEST_BODY, request_body);
        }
        // fastjson writes these values as escaped strings, so a header or body that holds JSON
        // text shows up as a quoted string, not a nested object.
        return json.toString();
    }
}
