/*
 * Holds only the image url of one demand-page advert, with a plain getter and setter.
 */
package com.brivazo.android.app.model;

/**
 * 需求页的活动广告, 图片在配置下载后缓存到本地
 */
public class DemandAdvert {

    // 广告图片地址
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
