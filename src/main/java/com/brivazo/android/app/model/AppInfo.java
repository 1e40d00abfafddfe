/*
 * Holds one installed app's name, package and version for the app-list log, with equality and hash
 * based on the package name alone so a set keeps one entry per package.
 */
package com.brivazo.android.app.model;

/**
 * 手机上安装的一个应用, 用于应用列表日志
 * <p>
 * Kept in sets, so two entries are the same app when their package names match.
 */
public class AppInfo {

    // 应用名称
    private String appName;

    // 包名
    private String packageName;

    // 版本名
    private String versionName;

    public AppInfo() {
    }

    public AppInfo(String appName, String packageName, String versionName) {
        this.appName = appName;
        this.packageName = packageName;
        this.versionName = versionName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AppInfo that = (AppInfo) o;

        // appName and versionName are ignored, so the same package at two versions counts as one
        // app; two entries whose package names are both null are equal.
        return packageName != null ? packageName.equals(that.packageName) : that.packageName == null;
    }

    @Override
    public int hashCode() {
        // Must agree with equals: only packageName is hashed, and a null package hashes to 0.
        return packageName != null ? packageName.hashCode() : 0;
    }
}
