/*
 * Holds a list of brokers together with two ints, the remaining select seconds and the optional
 * broker count, through getters and setters with no further logic.
 */
package com.brivazo.android.app.model;

import java.util.List;

/**
 * 指定经纪人
 * @ClassName: OptionalBroker
 */
public class OptionalBroker {
    private List<Broker> brokers;
    private int remainingSelectSec;
    private int optionalBrokerCount;

    public List<Broker> getBrokers() {
        return brokers;
    }

    public void setBrokers(List<Broker> brokers) {
        this.brokers = brokers;
    }

    public int getRemainingSelectSec() {
        return remainingSelectSec;
    }

    public void setRemainingSelectSec(int remainingSelectSec) {
        this.remainingSelectSec = remainingSelectSec;
    }

    public int getOptionalBrokerCount() {
        return optionalBrokerCount;
    }

    public void setOptionalBrokerCount(int optionalBrokerCount) {
        this.optionalBrokerCount = optionalBrokerCount;
    }
}
