/*
 * Plain data holder that pairs an inventory id with its list of visit times, a Feedback summary
 * and a count of waiting visits kept as a String; each getter and setter just returns or stores
 * the value as given, with no checks or copying.
 */
package com.brivazo.android.app.model;

import java.util.List;

public class DelegrateInfo {


    public List<VisitTime> getVisitTime() {
        return visitTime;
    }

    public void setVisitTime(List<VisitTime> visitTime) {
        this.visitTime = visitTime;
    }

    private List<VisitTime> visitTime;
    private long inventoryId;
    private Feedback feedback;

    public long getInventoryId() {
        return inventoryId;
    }

    public void setInventoryId(long inventoryId) {
        this.inventoryId = inventoryId;
    }
    public Feedback getFeedback() {
        return feedback;
    }

    public void setFeedback(Feedback feedback) {
        this.feedback = feedback;
    }

    public String getWaitVisitCount() {
        return waitVisitCount;
    }

    public void setWaitVisitCount(String waitVisitCount) {
        this.waitVisitCount = waitVisitCount;
    }

    private String waitVisitCount;
}
