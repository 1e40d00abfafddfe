/*
 * One entry of the demand history, pairing time and description text with the PropDemand as it
 * stood at that point; values are only stored and returned.
 */
package com.brivazo.android.app.model;

/**
 * 需求历史中的一条: 时间, 说明和当时的购房需求
 */
public class Demand {

    private String time;

    private String desc;

    private PropDemand wantBuy;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public PropDemand getWantBuy() {
        return wantBuy;
    }

    public void setWantBuy(PropDemand wantBuy) {
        this.wantBuy = wantBuy;
    }
}
