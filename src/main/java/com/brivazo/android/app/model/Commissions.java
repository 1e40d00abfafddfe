/*
 * Holds one commission record as a mutable bean: its times, status, brokers, property, a
 * DelegrateInfo value and a numeric id. Each field is read and written only through a plain getter
 * and setter, with no validation, so unset ints read as zero and unset objects and strings as
 * null.
 */
package com.brivazo.android.app.model;

public class Commissions {
    /**
     * Both cancel and sold times are kept as raw strings; nothing here parses or checks their
     * format.
     */
    private String cancelTime;
    private String soldTime;
    private OptionalBroker optionalBroker;
    /**
     * A plain int; no range or set of allowed codes is enforced here.
     */
    private int commissionStatus;
    private DelegrateInfo other;
    private Property property;
    private Broker exclusiveBroker;
    /**
     * Stored as given; it is not derived from the broker fields.
     */
    private int notifiedBrokerCount;
    private long id;

    public String getCancelTime() {
        return cancelTime;
    }

    public void setCancelTime(String cancelTime) {
        this.cancelTime = cancelTime;
    }

    public String getSoldTime() {
        return soldTime;
    }

    public void setSoldTime(String soldTime) {
        this.soldTime = soldTime;
    }

    public OptionalBroker getOptionalBroker() {
        return optionalBroker;
    }

    public void setOptionalBroker(OptionalBroker optionalBroker) {
        this.optionalBroker = optionalBroker;
    }

    public int getCommissionStatus() {
        return commissionStatus;
    }

    public void setCommissionStatus(int commissionStatus) {
        this.commissionStatus = commissionStatus;
    }

    public DelegrateInfo getOther() {
        return other;
    }

    public void setOther(DelegrateInfo other) {
        this.other = other;
    }

    public Property getProperty() {
        return property;
    }

    public void setProperty(Property property) {
        this.property = property;
    }

    public Broker getExclusiveBroker() {
        return exclusiveBroker;
    }

    public void setExclusiveBroker(Broker exclusiveBroker) {
        this.exclusiveBroker = exclusiveBroker;
    }

    public int getNotifiedBrokerCount() {
        return notifiedBrokerCount;
    }

    public void setNotifiedBrokerCount(int notifiedBrokerCount) {
        this.notifiedBrokerCount =
                notifiedBrokerCount;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
