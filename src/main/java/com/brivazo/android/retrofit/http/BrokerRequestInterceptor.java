/*
 * Signs each request it intercepts: fixed JSON and auth headers are added, then a signature header
 * is computed. addSig gathers values from the URL's literal query string and from annotated
 * arguments, merges them with a parsed JSON body, and builds a JSON-shaped string of signed
 * headers, inputs, method and path. That string is digested by SignUtil.hmacDigest with the
 * configured private key and algorithm.
 */
package com.brivazo.android.retrofit.http;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brivazo.android.commonutils.common.DevUtil;
import com.brivazo.android.retrofit.sig.SignUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import retrofit.RequestInterceptor;
import retrofit.RestMethodInfo;
import retrofit.mime.TypedByteArray;

/**
 * 注意： 所有请求的 URL都需要加上 version前缀，例如 /1.1/agents/1
 */

public class BrokerRequestInterceptor implements RequestInterceptor{

    /**
     * Supplies environment, version prefix, private key and algorithm; the auth token is read
     * statically from Config instead.
     */
    private Config config;

    public BrokerRequestInterceptor(Config config) {
        this.config = config;
    }

    @Override
    public void intercept(RequestFacade request) {
        addHeaders(request);
    }

    private void addHeaders(RequestFacade request) {
        // The same auth token is sent under both "token" and "Brivazo-Auth".
        request.addHeader("token", Config.getAuthToken());
        request.addHeader("Content-Type", "application/json");
        request.addHeader("Accept", "application/json");
        request.addHeader("Brivazo-Auth", Config.getAuthToken());
        request.addHeader("Brivazo-MobileAgent", SignUtil.getMobileAgentString());
        request.addHeader("Brivazo-Env", config.getApiEnv());


        // The signed path is the configured version prefix joined to the method's relative URL.
        request.addHeader("Brivazo-Signature",
                addSig(request, request.getMethodInfo().getRequestMethod(),
                        config.getVersion() + request.getMethodInfo().getRelativeUrl()));
    }

    /**
     * 根据api定义，针对不同的情况，分别获取对应的参数 生成 Signature
     */
    private String addSig (RequestFacade request, String method, String relativeUrl) {
        Object args[] = request.getMethodInfo().getArgs();
        DevUtil.d("http", "method:" + method);

        Map<String, String> params = new HashMap<String, String>();
        RestMethodInfo.ParamUsage[] paramUsages = request.getMethodInfo().getRequestParamUsage();

        // 解析 URL 中已有的查询参数
        String request_query = request.getMethodInfo().getRequestQuery();
        // Pairs without a value are dropped and only the text between the first and second '=' is
        // kept, e.g. "page=2&size" yields only page=2 and "a=b=c" yields a=b.
        if (!TextUtils.isEmpty(request_query)) {
            String queries[] = request_query.split("&");
            for (int i = 0; i < queries.length; i++) {
                String kv[] = queries[i].split("=");
                if (kv.length > 1) {
                    params.put(kv[0].trim(), kv[1].trim());
                }
            }
        }

        TypedByteArray body = null;
        for (int i = 0; i < paramUsages.length; i++) {
            // Arguments are matched to their usage by position; null QUERY arguments are skipped,
            // and one named like a URL query key overwrites it.
            if (paramUsages[i] == RestMethodInfo.ParamUsage.QUERY  && args[i] != null) {

                params.put(request.getMethodInfo().getRequestParamNames()[i], args[i].toString());

            } else if (paramUsages[i] == RestMethodInfo.ParamUsage.QUERY_MAP) {

                // Entries with null values are left out of the signed inputs.
                Map map = (Map)args[i];
                for(Object subkey : map.keySet()){
                    if (map.get(subkey.toString()) != null) {
                        Object value = map.get(subkey.toString());

                        if (value != null) {
                            params.put(subkey.toString(), value.toString());
                        }
                    }
                }

            } else if (paramUsages[i] == RestMethodInfo.ParamUsage.BODY) {  // @Body 参数（文件除外）按 TypedByteArray 读取

                try {
                    // Only one body is kept; a File body is never read, and a failed cast resets
                    // body to null even if an earlier argument set it.
                    if (!(args[i] instanceof File)) {
                        body = (TypedByteArray)args[i];
                    }
                } catch (Exception e) {
                    DevUtil.d("zhx", "Cast class ERROR: " + e.getMessage());
                    body = null; // 将body置空，当body转换失败后
                }

            }

        }

        JSONObject bodyJson = null;
        // An empty body counts as absent.
        if (body != null && body.length() > 0) {
            bodyJson = JSON.parseObject(new String(body.getBytes()));
        }

        String inputs = null;
        if (params != null && params.size() > 0) {

            // With a JSON body, query values are merged into it and overwrite body keys of the
            // same name; otherwise the parameters alone become the inputs.
            if (bodyJson != null) {
                bodyJson.putAll(params);
            } else {
                inputs = JSON.toJSONString(params);;
            }
        }

        // With neither parameters nor a body, inputs stays null and the inputs key is left out.
        if (bodyJson != null && inputs == null) {
            inputs = bodyJson.toJSONString();
        }

        // 参与签名的 headers
        Map<String, String> headers = new HashMap<String, String>();
        // Lower-case names carrying the same token, environment and mobile-agent values that
        // addHeaders sends, plus two fixed flags.
        headers.put("brivazo-auth", Config.getAuthToken());
        headers.put("brivazo-camelcase", "1");
        headers.put("brivazo-env", config.getApiEnv());
        headers.put("brivazo-mobileagent", SignUtil.getMobileAgentString());
        headers.put("brivazo-stringify", "0");


        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("{")
                    // 将用于签名的 headers 加进去
                    .append("\"")
                    .append("headers")
                    .append("\"")
                    .append(":")
                    .append(JSON.toJSON(headers))
                    ;

        if (!TextUtils.isEmpty(inputs)) {
            stringBuilder.append(",")
                    .append("\"")
                    .append("inputs")
                    .append("\"")
                    .append(":")
                    .append(inputs);
        }


        // substring(1) drops the first character, normally the leading slash: "/1.1/agents/1" is
        // signed as "1.1/agents/1".
        stringBuilder.append(",")
                .append("\"")
                .append("method")
                .append("\"")
                .append(":")
                .append("\"")
                .append(method)
                .append("\"")
                .append(",")
                // 将相对路径传递过去签名
                .append("\"")
                .append("path")
                .append("\"")
                .append(":")
                .append("\"")
                .append(relativeUrl.substring(1))
                .append("\"")
                .append("}");

        String EncodedString = stringBuilder.toString();

        return SignUtil.hmacDigest(EncodedString, config.getPrivateKey(),
                config.getApiAlgo());
    }

}
