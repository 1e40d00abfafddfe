/*
 * Holds the settings for one API endpoint together with process-wide session values. Instance
 * fields describe one endpoint, its signing and its body converter, and RestBuilder and the
 * interceptor read them. Token, cid, user id and api version are static, so setting them on the
 * class affects every adapter that reads them. The KEY_ and VALUE_ constants are the header names
 * and values the interceptor sends.
 */
package com.brivazo.android.retrofit.http;

public class Config {
    public static final String KEY_TOKEN = "token";
    public static final String KEY_CID = "cid";

    public static final String KEY_API_KEY = "apiKey";
    public static final String KYE_BRIVAZO_SIGNATURE = "Brivazo-Signature";
    public static final String KEY_BRIVAZO_AUTH = "Brivazo-Auth";
    public static final String KEY_ACCEPT_ENCODING = "Accept-Encoding";
    public static final String KEY_CONNECTION = "Connection";
    public static final String KEY_CONTENT_TYPE = "Content-Type";
    public static final String KEY_ACCEPT = "Accept";
    public static final String KEY_BRIVAZO_MOBILE_AGENT = "Brivazo-MobileAgent";
    /**
     * This is also the cookie name, so with api version 3 the interceptor sends Cookie:
     * brivazo_version=3.
     */
    public static final String KEY_BRIVAZO_VERSION = "brivazo_version";
    public static final String KEY_BRIVAZO_CAMELCASE = "Brivazo-CamelCase";
    public static final String KEY_BRIVAZO_ENV = "Brivazo-Env";
    public static final String KEY_BRIVAZO_STRINGIFY = "Brivazo-Stringify";

    public static final String VALUE_GZIP = "gzip";
    public static final String VALUE_CONNECTION = "close";
    public static final String VALUE_RETURN_JSON = "application/json";

    /**
     * Used by RestBuilder as the Retrofit endpoint.
     */
    private String host;
    private String version;

    private String apiEnv;
    private String privateKey;
    /**
     * The constructor assigns apiAlgo over this initial value, so getApiAlgo returns whatever the
     * caller passed, null included.
     */
    private String apiSignAlgo = "HmacSHA256";

    /**
     * RestBuilder installs this as the adapter's converter for request and response bodies.
     */
    private DataConverter converter;
    private String cookieVersion;

    /**
     * Static session state shared by all Config instances; it is set through the static setters
     * and read by the interceptor on each request.
     */
    private static String authToken;
    private static String cid;
    private static String userId;
    private static String apiVersion;

    /**
     * @param host             host
     * @param version          version
     * @param privateKey       私钥
     * @param apiEnv           环境标志
     * @param apiAlgo          algo
     * @param converter        解析器
     * @param cookieBrivazoVer cookie 版本
     */
    public Config(String host, String version, String privateKey, String apiEnv,
                  String apiAlgo,
                  DataConverter converter,
                  String cookieBrivazoVer) {

        this.privateKey = privateKey;
        this.apiEnv = apiEnv;
        this.apiSignAlgo = apiAlgo;
        this.converter = converter;
        this.host = host;
        this.cookieVersion = cookieBrivazoVer;

        // 去除最后一个/
        if (version != null && version.endsWith("/")) {
            version = version.substring(0, version.length() - 1);
        }
        this.version = version;
    }

    public String getPrivateKey() {
        return privateKey;
    }

    public String getApiEnv() {
        return apiEnv;
    }

    public String getApiAlgo() {
        return this.apiSignAlgo;
    }

    public static String getAuthToken() {
        return authToken;
    }

    public static String getUserId() {
        return userId;
    }

    public String getCookieVersion() {
        return cookieVersion;
    }

    public void setCookieVersion(String cookieVersion) {
        this.cookieVersion = cookieVersion;
    }

    public static void setAuthToken(String authToken) {
        Config.authToken = authToken;
    }

    public static void setUserId(String userId) {
        Config.userId = userId;
    }

    public DataConverter getConverter() {
        return converter;
    }

    public String getHost() {
        return this.host;
    }

    public String getVersion() {
        return version;
    }

    public static String getCid() {
        return cid;
    }

    public static void setCid(String cid) {
        Config.cid = cid;
    }

    public static String getApiVersion() {
        return apiVersion;
    }

    /**
     * A non-empty value makes the interceptor add a Cookie header; null or empty sends none.
     */
    public static void setApiVersion(String apiVersion) {
        Config.apiVersion = apiVersion;
    }
}
