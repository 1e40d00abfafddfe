/*
 * One recorded action with its click time, stored as a row that points by foreign key to an Extend
 * row and a Usage row. ORMLite reloads both objects whenever a Log is queried. In JSON, only
 * action, clickTime and extend appear, because id, status and usage are excluded.
 */
package com.brivazo.android.applog.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.j256.ormlite.field.DatabaseField;

public class Log {
    /**
     * Values for the status column. The field defaults to 0 until set, which matches neither
     * constant.
     */
    public static final int STATUS_NOT_SENT = 1;    // 未发送
    public static final int STATUS_SENDING = 2;     // 发送中

    @JSONField(serialize = false)
    @DatabaseField(generatedId = true)
    private long _id;

    @JSONField(serialize = false)
    @DatabaseField
    private int status;

    @DatabaseField
    private String action;

    @DatabaseField
    private String clickTime;

    /**
     * Only the Extend's id is stored here. Because auto-create is not enabled, the Extend must be
     * inserted first so it has an id to store.
     */
    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private Extend extend;

    @JSONField(serialize = false)
    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private Usage usage;

    public String getAction() {
        return action;
    }

    public long get_id() {
        return _id;
    }

    public void set_id(long _id) {
        this._id = _id;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getClickTime() {
        return clickTime;
    }

    public void setClickTime(String clickTime) {
        this.clickTime = clickTime;
    }

    public Extend getExtend() {
        return extend;
    }

    public void setExtend(Extend extend) {
        this.extend = extend;
    }

    public Usage getUsage() {
        return usage;
    }

    public void setUsage(Usage usage) {
        this.usage = usage;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Leaves out id, status and usage, so two Logs that differ only in those print the same.
     */
    @Override
    public String toString() {
        return "Log{" +
                "action='" + action + '\'' +
                ", clickTime='" + clickTime + '\'' +
                ", extend=" + extend +
                '}';
    }
}
