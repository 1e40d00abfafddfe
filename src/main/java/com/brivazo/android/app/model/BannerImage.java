/*
 * One banner image, holding only the address of the picture to load.
 */
package com.brivazo.android.app.model;

/**
 * 首页 banner 的一张图片
 */
public class BannerImage {

    // 图片地址
    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
