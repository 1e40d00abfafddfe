/*
 * Database row and JSON object for the app that wrote the logs, with a generated id and three text
 * fields read and set through accessors; sameAs compares two instances by content.
 */
package com.brivazo.android.applog.entity;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.j256.ormlite.field.DatabaseField;

/**
 * The app that wrote a batch of logs: name, version and channel. Stored once per init; usages
 * refer to it by id. _id stays out of the JSON output.
 */
public class AppInfo {

    /**
     * ORMLite fills this in when the row is inserted; it is 0 until then.
     */
    @JSONField(serialize = false)
    @DatabaseField(generatedId = true)
    private long _id;

    @DatabaseField
    private String name;

    @DatabaseField
    private String ver;

    @DatabaseField
    private String ch;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVer() {
        return ver;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    public String getCh() {
        return ch;
    }

    public void setCh(String ch) {
        this.ch = ch;
    }

    /**
     * Same app when name, version and channel are all equal (two nulls count as equal); the id is
     * ignored. A null argument is another app.
     */
    public boolean sameAs(AppInfo other) {
        // For example, name "a", ver "1.0" and ch null matches another with exactly those values,
        // but not one whose ch is "x".
        return other != null && TextUtils.equals(name, other.getName()) && TextUtils.equals(ver, other.getVer())
                && TextUtils.equals(ch, other.getCh());
    }
}
