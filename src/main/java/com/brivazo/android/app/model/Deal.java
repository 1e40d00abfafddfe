/*
 * Holds one completed deal as three settable values: the property, the broker who handled it and a
 * status text. It has no logic beyond getters and setters.
 */
package com.brivazo.android.app.model;

/**
 * 我的成交: 成交的房源, 经纪人和成交状态
 */
public class Deal {

    private Property inventory;

    private Broker broker;

    // 成交状态
    private String desc;

    public Property getInventory() {
        return inventory;
    }

    public void setInventory(Property inventory) {
        this.inventory = inventory;
    }

    public Broker getBroker() {
        return broker;
    }

    public void setBroker(Broker broker) {
        this.broker = broker;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
