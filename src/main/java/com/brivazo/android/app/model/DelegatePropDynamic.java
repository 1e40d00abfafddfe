/*
 * One selling-progress entry on a commissioned property: the broker who wrote it, its timestamp
 * and its text. The time stays a string and is never parsed here.
 */
package com.brivazo.android.app.model;

/**
 * 委托房源的一条卖房动态: 经纪人, 时间和内容
 */
public class DelegatePropDynamic {

    private Broker broker;

    // 形如 "yyyy-MM-dd HH:mm:ss"
    private String createdAt;

    private String desc;

    public Broker getBroker() {
        return broker;
    }

    public void setBroker(Broker broker) {
        this.broker = broker;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
