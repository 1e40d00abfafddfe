/*
 * Holds the data for a home-page feed: the user, their demands, an update time, three counts and a
 * list of recommendation items. It is a plain holder with no Parcel support; the counts default to
 * 0 and the object fields and list default to null.
 */
package com.brivazo.android.app.model;

import java.util.List;

/**
 * 首页动态数据
 */

public class HomeDynamic {

    private User user;

    //我的需求
    private MyDemands demand;

    //更新时间
    private long updateTime;

    private int allBrokerRecommendCount;

    //看好房
    private int articleCount;

    private int brokerCount;


    /**
     * Each entry pairs a broker with a recommended inventory item; the getter and setter pass the
     * same list reference through with no copy.
     */
    private List<HomeRecommend> items;

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public MyDemands getDemand() {
        return demand;
    }

    public void setDemand(MyDemands demand) {
        this.demand = demand;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }


    public int getAllBrokerRecommendCount() {
        return allBrokerRecommendCount;
    }

    public void setAllBrokerRecommendCount(int allBrokerRecommendCount) {
        this.allBrokerRecommendCount = allBrokerRecommendCount;
    }

    public int getArticleCount() {
        return articleCount;
    }

    public void setArticleCount(int articleCount) {
        this.articleCount = articleCount;
    }

    public int getBrokerCount() {
        return brokerCount;
    }

    public void setBrokerCount(int brokerCount) {
        this.brokerCount = brokerCount;
    }

    public List<HomeRecommend> getItems() {
        return items;
    }

    public void setItems(List<HomeRecommend> items) {
        this.items = items;
    }
}
