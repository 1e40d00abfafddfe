/*
 * Plain bean for the seller's commission page, grouping counts, the agent, sale updates and the
 * seller's own listing into one reply object. It has no logic of its own and no Parcel or database
 * support; every field is stored and returned as set, lists included, without copying.
 */
package com.brivazo.android.app.model;

import java.util.List;

/**
 * 卖家当前的委托详情
 */
public class CommissionModel {

    private long id;

    // 状态: "is_input" 卖家录入, "is_commission" 已委托. The reply sends it beside the model.
    private String status;

    private Broker broker;

    // 浏览数
    private int viewCount;

    // 带看数
    private int visitCount;

    // 卖房动态
    private List<DelegatePropDynamic> dynamic;

    // 经纪人的话
    private String remind;

    private Community community;

    // 户型
    private PropertyTag bedroom;

    /**
     * Price kept as server text, so its unit and format come from the server.
     */
    private String price;

    /**
     * Time as display text; no parsing happens here.
     */
    private String time;

    // 状态说明
    private String desc;

    private DelegatePageUrl url;

    // 卖家录入的房源
    private Property inventory;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Accepts any string; the two known values are not enforced.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public Broker getBroker() {
        return broker;
    }

    public void setBroker(Broker broker) {
        this.broker = broker;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public int getVisitCount() {
        return visitCount;
    }

    public void setVisitCount(int visitCount) {
        this.visitCount = visitCount;
    }

    /**
     * Returns the stored list itself, so edits by callers change this model.
     */
    public List<DelegatePropDynamic> getDynamic() {
        return dynamic;
    }

    public void setDynamic(List<DelegatePropDynamic> dynamic) {
        this.dynamic = dynamic;
    }

    public String getRemind() {
        return remind;
    }

    public void setRemind(String remind) {
        this.remind = remind;
    }

    public Community getCommunity() {
        return community;
    }

    public void setCommunity(Community community) {
        this.community = community;
    }

    public PropertyTag getBedroom() {
        return bedroom;
    }

    public void setBedroom(PropertyTag bedroom) {
        this.bedroom = bedroom;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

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

    public DelegatePageUrl getUrl() {
        return url;
    }

    public void setUrl(DelegatePageUrl url) {
        this.url = url;
    }

    /**
     * The listing the seller entered, a full Property object stored and returned as given.
     */
    public Property getInventory() {
        return inventory;
    }

    public void setInventory(Property inventory) {
        this.inventory = inventory;
    }
}
