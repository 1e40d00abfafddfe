/*
 * Plain data bean for the home banner, filled and read only through its getters and setters, with
 * no parcel or database support.
 */
package com.brivazo.android.app.model;

import java.util.List;

/**
 * 首页 banner 配置: 开关, 图片, 图片尺寸和轮播间隔
 */
public class Banner {

    // 1 显示 banner, 其他值不显示
    private int bannerSwitch;

    /**
     * Images in the order they were set; the list is stored as given, not copied.
     */
    private List<BannerImage> bannerImages;

    // 图片的宽高, 用来算 banner 的高度
    private Size size;

    // 轮播间隔
    private int scrollTime;

    public int getBannerSwitch() {
        return bannerSwitch;
    }

    public void setBannerSwitch(int bannerSwitch) {
        this.bannerSwitch = bannerSwitch;
    }

    public List<BannerImage> getBannerImages() {
        return bannerImages;
    }

    public void setBannerImages(List<BannerImage> bannerImages) {
        this.bannerImages = bannerImages;
    }

    public Size getSize() {
        return size;
    }

    public void setSize(Size size) {
        this.size = size;
    }

    /**
     * Returned as stored; no unit is fixed here.
     */
    public int getScrollTime() {
        return scrollTime;
    }

    public void setScrollTime(int scrollTime) {
        this.scrollTime = scrollTime;
    }
}
