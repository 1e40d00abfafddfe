/*
 * Holds the server's version report: the current and new version strings, a force flag, a
 * description and a URL, with no logic of its own.
 */
package com.brivazo.android.app.model;

/**
 * The newest app version as the server reports it. isForce 1 makes the update compulsory.
 */
public class Version {

    private String appVersion;
    private String newVersion;
    /**
     * An int, not a boolean. This class does not check the value, so a report that never sets it
     * leaves it at 0 and the update is not forced.
     */
    private int isForce;
    private String desc;
    private String url;

    public Version() {
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getNewVersion() {
        return newVersion;
    }

    public void setNewVersion(String newVersion) {
        this.newVersion = newVersion;
    }

    public int getIsForce() {
        return isForce;
    }

    public void setIsForce(int isForce) {
        this.isForce = isForce;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
