/*
 * Describes the context a set of logs was recorded in: uid, network, IP, geo and the ccid and gcid
 * values, linked to an AppInfo row. The logs list has no @DatabaseField, so it is neither stored
 * nor reloaded. It is still written to JSON, while id and appInfo are not. Log leaves out its
 * usage when serialized, so the two don't nest each other. isSameAs compares the six stored
 * attributes.
 */
package com.brivazo.android.applog.entity;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.j256.ormlite.field.DatabaseField;

import java.util.LinkedList;
import java.util.List;

public class Usage {

    @JSONField(serialize = false)
    @DatabaseField(generatedId = true)
    private long _id;

    @JSONField(serialize = false)
    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private AppInfo appInfo;

    @DatabaseField
    private String uid;

    @DatabaseField
    private String net;

    @DatabaseField
    private String ip;

    @DatabaseField
    private String ccid;

    @DatabaseField
    private String gcid;

    @DatabaseField
    private String geo;

    //不需要存到数据库
    private List<Log> logs = new LinkedList<>();

    /**
     * Leaves net, ip and appInfo null. ORMLite builds instances read from the table through the
     * no-argument constructor.
     */
    public Usage(String uid, String ccid, String gcid, String geo) {
        this.ccid = ccid;
        this.uid = uid;
        this.gcid = gcid;
        this.geo = geo;
    }

    public Usage() {
    }

    public String getGeo() {
        return geo;
    }

    public void setGeo(String geo) {
        this.geo = geo;
    }

    public long get_id() {
        return _id;
    }

    public void set_id(long _id) {
        this._id = _id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNet() {
        return net;
    }

    public void setNet(String net) {
        this.net = net;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getCcid() {
        return ccid;
    }

    public void setCcid(String ccid) {
        this.ccid = ccid;
    }

    public String getGcid() {
        return gcid;
    }

    public void setGcid(String gcid) {
        this.gcid = gcid;
    }

    public List<Log> getLogs() {
        return logs;
    }

    public AppInfo getAppInfo() {
        return appInfo;
    }

    public void setAppInfo(AppInfo appInfo) {
        this.appInfo = appInfo;
    }

    /**
     * Replaces the list reference, so passing null here makes getLogs return null.
     */
    public void setLogs(List<Log> logs) {
        this.logs = logs;
    }

    /**
     * Uses TextUtils.equals, which counts two nulls as equal. For example, uid "a" with net null
     * on both sides matches, but net null against "wifi" does not. The id, appInfo and logs fields
     * are ignored, and the argument itself must not be null.
     */
    public boolean isSameAs(Usage usage) {
        return TextUtils.equals(uid, usage.getUid()) && TextUtils.equals(net, usage.getNet()) &&
                TextUtils.equals(ip, usage.getIp()) && TextUtils.equals(ccid, usage.getCcid()) &&
                TextUtils.equals(gcid, usage.getGcid()) && TextUtils.equals(geo, usage.getGeo());
    }
}
