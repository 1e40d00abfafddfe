/*
 * Stands in for the app's two log collectors, fixed hosts that can't be had here: the action log
 * (applog/util/Constant.getUrl, POST /uba?payload=app_action with {"usages", "app", "device"}) and the error
 * log (ErrorLogConstant.getUrl, POST / with a JSON array of error records). Part of the API stand-in: the start
 * makes the stand-in the JVM's http proxy (http.proxyHost / http.proxyPort), so a request for another host
 * arrives here in proxy form, with its absolute URL. What each collector is sent is kept (the store's tables
 * "actionLogs" and "errorLogs", one row a usage or an error record) and printed.
 */
package com.brivazo.stub.api;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * Picks the table from the method, path and payload query, parses the body as the usages array or
 * as a bare array, and stores each element as its own row.
 */
final class Collectors {
    private Collectors() {
    }

    /** Answers a proxy-form request: the collector that the URL's path names keeps the body, another gets 404. */
    static Object collect(ApiStandIn.Req q) {
        String url = "http://" + q.header("Host") + q.path;
        String text = new String(q.raw, StandardCharsets.UTF_8);
        String table;
        JSONArray rows;
        if ("POST".equals(q.method) && "/uba".equals(q.path) && "app_action".equals(q.query.get("payload"))) {
            table = "actionLogs";
            rows = JSON.parseObject(text).getJSONArray("usages");
        } else if ("POST".equals(q.method) && "/".equals(q.path)) {
            table = "errorLogs";
            rows = JSON.parseArray(text);
        } else {
            throw new ApiStandIn.ApiError(404, 404, "no collector at " + url);
        }
        for (Object row : rows) {
            q.store.insert(table, (JSONObject) row);
        }
        System.out.println("[collector] " + table + " from " + url + ": " + text);
        return Store.obj("code", 0);
    }
}
