/*
 * Pairs an id with a broker and the inventory that broker recommends, as a plain holder with no
 * Parcel support; the id defaults to 0 and both references to null.
 */
package com.brivazo.android.app.model;

public class HomeRecommend {

    private long id;

    private Broker broker;

    private HomeRecommendInventory recommendInventory;

    public Broker getBroker() {
        return broker;
    }

    public void setBroker(Broker broker) {
        this.broker = broker;
    }

    public HomeRecommendInventory getRecommendInventory() {
        return recommendInventory;
    }

    public void setRecommendInventory(HomeRecommendInventory recommendInventory) {
        this.recommendInventory = recommendInventory;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

}
