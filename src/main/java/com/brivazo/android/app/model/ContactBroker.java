/*
 * Plain data holder linking a member to a broker. It holds the broker's numeric uid, the member's
 * uid as text, a nested Broker, an exclusivity flag, the last action type and three timestamps
 * stored as strings. Unlike most classes here, it has no Parcel support and no logic beyond
 * getters and setters.
 */
package com.brivazo.android.app.model;

public class ContactBroker {
    
    private long id;
    
    /**
     * brokerUid is a long but memberUid is a String, so the two ids cannot be compared without
     * conversion.
     */
    private long brokerUid;
    
    private String memberUid;
    
    private String updatedAt;
    
    /**
     * isExclusive is an int flag with no range check, so any value is stored as given.
     */
    private int isExclusive;
    
    private String lastActionAt;
    
    private int lastActionType;
    
    private String createdAt;
    
    private Broker broker;

    /**
     * 经纪人id
     */
    public long getBrokerUid() {
        return brokerUid;
    }

    public void setBrokerUid(long brokerUid) {
        this.brokerUid = brokerUid;
    }

    public String getMemberUid() {
        return memberUid;
    }

    public void setMemberUid(String memberUid) {
        this.memberUid = memberUid;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public int getIsExclusive() {
        return isExclusive;
    }

    public void setIsExclusive(int isExclusive) {
        this.isExclusive = isExclusive;
    }

    public String getLastActionAt() {
        return lastActionAt;
    }

    public void setLastActionAt(String lastActionAt) {
        this.lastActionAt = lastActionAt;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public Broker getBroker() {
        return broker;
    }

    public void setBroker(Broker broker) {
        this.broker = broker;
    }

    public int getLastActionType() {
        return lastActionType;
    }

    public void setLastActionType(int lastActionType) {
        this.lastActionType = lastActionType;
    }

}
