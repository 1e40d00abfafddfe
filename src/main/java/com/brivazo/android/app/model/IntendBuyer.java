/*
 * Pairs an interested buyer with what they want. The demand is free text, not a structured
 * PropDemand.
 */
package com.brivazo.android.app.model;

/**
 * 委托房源的意向买家和他的需求
 */
public class IntendBuyer {

    private Member buyer;

    private String demand;

    public Member getBuyer() {
        return buyer;
    }

    public void setBuyer(Member buyer) {
        this.buyer = buyer;
    }

    public String getDemand() {
        return demand;
    }

    public void setDemand(String demand) {
        this.demand = demand;
    }
}
