/*
 * A plain holder for one consultation on a commissioned property; the buyer and the time text are
 * stored as given and returned unchanged.
 */
package com.brivazo.android.app.model;

/**
 * 委托房源收到的一次咨询: 咨询的买家和时间
 */
public class Consult {

    private Member buyer;

    private String time;

    public Member getBuyer() {
        return buyer;
    }

    public void setBuyer(Member buyer) {
        this.buyer = buyer;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
