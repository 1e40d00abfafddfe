/*
 * Holds a price string and an expiry time, and getMsg builds a display message from the price.
 */
package com.brivazo.android.app.model.event;

/**
 * 推送红包弹窗事件
 */
public class PushBonusEvent {

    // 价格
    private String price;
    // 过期时间
    private long expireTime;

    public String getPrice() {
        return price == null ? "" : price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getMsg() {
        // String.format would print "null" for a null argument, but getPrice substitutes an empty
        // string first.
        return String.format("恭喜你\n获得%s安家红包", getPrice());
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }
}
