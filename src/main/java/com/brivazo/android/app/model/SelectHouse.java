/*
 * Holds one record linking a user id and a broker uid with the user's demand, the broker, a status
 * code, timestamps, a list of recommended Property items and display text. Three flags, isTip,
 * showTipProgress and showTipText, sit alongside the data and are set by callers. isDisAgree is
 * the only accessor that derives its value instead of returning its own field.
 */
package com.brivazo.android.app.model;

import java.util.List;

public class SelectHouse {
    private long userId;
    private long brokerUid;
    private long id;
    private boolean isSelf;
    private UserDemand user;
    /**
     * An int code that isDisAgree reads, so changing status through setStatus also changes that
     * answer.
     */
    private int status;
    private boolean isDisAgree;
    private Broker broker;
    private long completeAt;
    private int type;
    private String describe;
    /**
     * Null until setRecommendInventory runs; the getter returns the same list instance it holds.
     */
    private List<Property> recommendInventory;
    private String title;
    private MyDemands demand;
    private boolean isNew;
    private long createdAt;
    private boolean isTip;

    /**
     * showTipProgress and showTipText have no link to status or isTip in this class, and each
     * changes only through its own setter.
     */
    private boolean showTipProgress;
    private boolean showTipText;

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getBrokerUid() {
        return brokerUid;
    }

    public void setBrokerUid(long brokerUid) {
        this.brokerUid = brokerUid;
    }

    public boolean isSelf() {
        return isSelf;
    }

    public void setIsSelf(boolean isSelf) {
        this.isSelf = isSelf;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Answers from status, not from the isDisAgree field: status 1 gives true, and any other
     * value, such as 0 or 2, gives false.
     */
    public boolean isDisAgree() {
        return status == 1 ? true : false;
    }

    public void setIsDisAgree(boolean isDisAgree) {
        this.isDisAgree = isDisAgree;
    }

    public Broker getBroker() {
        return broker;
    }

    public void setBroker(Broker broker) {
        this.broker = broker;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getCompleteAt() {
        return completeAt;
    }

    public void setCompleteAt(long completeAt) {
        this.completeAt = completeAt;
    }

    public List<Property> getRecommendInventory() {
        return recommendInventory;
    }

    public void setRecommendInventory(List<Property> recommendInventory) {
        this.recommendInventory = recommendInventory;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public MyDemands getDemand() {
        return demand;
    }

    public void setDemand(MyDemands demand) {
        this.demand = demand;
    }

    public boolean isNew() {
        return isNew;
    }

    public void setIsNew(boolean isNew) {
        this.isNew = isNew;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public UserDemand getUser() {
        return user;
    }

    public void setUser(UserDemand user) {
        this.user = user;
    }

    public boolean isTip() {
        return isTip;
    }

    public void setIsTip(boolean isTip) {
        this.isTip = isTip;
    }

    public boolean isShowTipProgress() {
        return showTipProgress;
    }

    public void setShowTipProgress(boolean showTipProgress) {
        this.showTipProgress = showTipProgress;
    }

    public boolean isShowTipText() {
        return showTipText;
    }

    public void setShowTipText(boolean showTipText) {
        this.showTipText = showTipText;
    }

}
