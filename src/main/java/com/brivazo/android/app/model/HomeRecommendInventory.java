/*
 * An empty placeholder type with only a no-argument constructor and no fields.
 */
package com.brivazo.android.app.model;

/**
 * 首页推荐里经纪人推荐的房源. Nothing reads its contents yet; HomeRecommend only carries it.
 */
public class HomeRecommendInventory {

    public HomeRecommendInventory() {
    }
}
