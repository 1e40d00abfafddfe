/*
 * Carries user, binding, count, demand and tag values as a mutable bean. Each property has a plain
 * getter and setter with no checks, so unset ints read as zero and unset objects as null.
 */
package com.brivazo.android.app.model;

public class HomeData {
    private String headImageUrl;
    private String userName;
    /**
     * Binding states are ints rather than booleans; the class assigns no meaning to particular
     * values.
     */
    private int bindingPhone;
    private int score;
    private int bindingWechat;
    /**
     * Counts are stored as given; nothing here keeps them non-negative or consistent with each
     * other.
     */
    private int commissionCount;
    private int wishCount;
    private int brokerCount;
    private DemandItem demand;

    public HomeTag getTag() {
        return tag;
    }

    public void setTag(HomeTag tag) {
        this.tag = tag;
    }

    /**
     * Declared after its accessors, like visitedCount, but behaves as any other field.
     */
    private HomeTag tag;

    public int getBindingWechat() {
        return bindingWechat;
    }

    public void setBindingWechat(int bindingWechat) {
        this.bindingWechat = bindingWechat;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public void setHeadImageUrl(String headImageUrl) {
        this.headImageUrl = headImageUrl;
    }

    public int getBindingPhone() {
        return bindingPhone;
    }

    public void setBindingPhone(int bindingPhone) {
        this.bindingPhone = bindingPhone;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getCommissionCount() {
        return commissionCount;
    }

    public void setCommissionCount(int commissionCount) {
        this.commissionCount = commissionCount;
    }

    public int getWishCount() {
        return wishCount;
    }

    public void setWishCount(int wishCount) {
        this.wishCount = wishCount;
    }

    public int getVisitedCount() {
        return visitedCount;
    }

    public void setVisitedCount(int visitedCount) {
        this.visitedCount = visitedCount;
    }

    private int visitedCount;

    public DemandItem getDemand() {
        return demand;
    }

    public void setDemand(DemandItem demand) {
        this.demand = demand;
    }

    public int getBrokerCount() {
        return brokerCount;
    }

    public void setBrokerCount(int brokerCount) {
        this.brokerCount = brokerCount;
    }
}
