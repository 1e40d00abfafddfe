/*
 * Holds a user summary as plain fields: several int counts, a score, three account-binding flags,
 * avatar and name strings, and follow and fan counts kept as strings. Unlike most models in this
 * package it is not Parcelable. Each binding flag is an int that also has a boolean view. equals
 * and hashCode use the same set of fields, so objects that are equal also have equal hashes.
 */
package com.brivazo.android.app.model;

/**
 * 用户详情
 */
public class UserCenter {

    /**
     * The count fields stay 0 until set, and nothing here rejects negative values.
     */
    private int demandCount;

    private int wishCount;

    private int score;

    private int brokerCount;

    /**
     * The three binding fields are raw ints. isBindingWeibo, isBindingWechat and isBindingPhone
     * return true only for 1, so 0, 2 or -1 all read as not bound.
     */
    private int bindingWeibo;

    private int bindingWechat;

    private int bindingPhone;

    private String avatar;

    private String name;

    private int viewInventoryTotal; // 面交

    private int visitInventoryTotal; // 看房总数

    private int myDealTotal; // 自己达成

    /**
     * visitCount is left out of both equals and hashCode, so two objects that differ only here
     * compare equal.
     */
    private int visitCount; //需要评价的看房单数量

    /**
     * The follow and fan counts are strings compared with String.equals, so "10" and "010" count
     * as different values.
     */
    private String followCount;

    private String fansCount;

    public String getFollowCount() {
        return followCount;
    }

    public void setFollowCount(String followCount) {
        this.followCount = followCount;
    }

    public String getFansCount() {
        return fansCount;
    }

    public void setFansCount(String fansCount) {
        this.fansCount = fansCount;
    }

    public int getViewInventoryTotal() {
        return viewInventoryTotal;
    }

    public void setViewInventoryTotal(int viewInventoryTotal) {
        this.viewInventoryTotal = viewInventoryTotal;
    }

    public int getVisitInventoryTotal() {
        return visitInventoryTotal;
    }

    public void setVisitInventoryTotal(int visitInventoryTotal) {
        this.visitInventoryTotal = visitInventoryTotal;
    }

    public int getMyDealTotal() {
        return myDealTotal;
    }

    public void setMyDealTotal(int myDealTotal) {
        this.myDealTotal = myDealTotal;
    }

    public boolean isBindingWeibo() {
        return bindingWeibo == 1;
    }

    public boolean isBindingWechat() {
        return bindingWechat == 1;
    }

    public boolean isBindingPhone() {
        return bindingPhone == 1;
    }

    public int getDemandCount() {
        return demandCount;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatarUrl) {
        this.avatar = avatarUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDemandCount(int demandCount) {
        this.demandCount = demandCount;
    }

    public int getWishCount() {
        return wishCount;
    }

    public void setWishCount(int wishCount) {
        this.wishCount = wishCount;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getBrokerCount() {
        return brokerCount;
    }

    public void setBrokerCount(int brokerCount) {
        this.brokerCount = brokerCount;
    }

    /**
     * Returns the stored int unchanged, while isBindingWeibo gives the boolean view of the same
     * field.
     */
    public int getBindingWeibo() {
        return bindingWeibo;
    }

    public void setBindingWeibo(int bindingWeibo) {
        this.bindingWeibo = bindingWeibo;
    }

    public int getBindingWechat() {
        return bindingWechat;
    }

    public void setBindingWechat(int bindingWechat) {
        this.bindingWechat = bindingWechat;
    }

    public int getBindingPhone() {
        return bindingPhone;
    }

    public void setBindingPhone(int bindingPhone) {
        this.bindingPhone = bindingPhone;
    }

    /**
     * Compares the ten int fields first and then the four strings. For the strings, two nulls
     * match, and a null never matches a non-null value.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        UserCenter that = (UserCenter) o;

        if (demandCount != that.demandCount) return false;
        if (wishCount != that.wishCount) return false;
        if (score != that.score) return false;
        if (brokerCount != that.brokerCount) return false;
        if (bindingWeibo != that.bindingWeibo) return false;
        if (bindingWechat != that.bindingWechat) return false;
        if (bindingPhone != that.bindingPhone) return false;
        if (viewInventoryTotal != that.viewInventoryTotal) return false;
        if (visitInventoryTotal != that.visitInventoryTotal) return false;
        if (myDealTotal != that.myDealTotal) return false;
        if (avatar != null ? !avatar.equals(that.avatar) : that.avatar != null) return false;
        if (name != null ? !name.equals(that.name) : that.name != null) return false;
        if (followCount != null ? !followCount.equals(that.followCount) : that.followCount != null)
            return false;
        return !(fansCount != null ? !fansCount.equals(that.fansCount) : that.fansCount != null);

    }

    /**
     * Starts from demandCount and folds in each further field as 31 * result + value, with a null
     * string adding 0. Int overflow wraps, which does no harm to a hash. Example: demandCount 1
     * and wishCount 2 give 1, then 31 * 1 + 2 = 33 before score is folded in.
     */
    @Override
    public int hashCode() {
        int result = demandCount;
        result = 31 * result + wishCount;
        result = 31 * result + score;
        result = 31 * result + brokerCount;
        result = 31 * result + bindingWeibo;
        result = 31 * result + bindingWechat;
        result = 31 * result + bindingPhone;
        result = 31 * result + (avatar != null ? avatar.hashCode() : 0);
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + viewInventoryTotal;
        result = 31 * result + visitInventoryTotal;
        result = 31 * result + myDealTotal;
        result = 31 * result + (followCount != null ? followCount.hashCode() : 0);
        result = 31 * result + (fansCount != null ? fansCount.hashCode() : 0);
        return result;
    }

    public int getVisitCount() {
        return visitCount;
    }

    public void setVisitCount(int visitCount) {
        this.visitCount = visitCount;
    }
}
