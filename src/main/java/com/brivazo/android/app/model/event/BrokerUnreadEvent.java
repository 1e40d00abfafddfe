/*
 * Pairs a broker id with that broker's unread count, held as a long; both are set in the
 * constructor and can be replaced through setters.
 */
package com.brivazo.android.app.model.event;

public class BrokerUnreadEvent {


    private String brokerId;
    private long unread;

    public BrokerUnreadEvent(String brokerId, long unread) {
        this.brokerId = brokerId;
        this.unread = unread;
    }


    public String getBrokerId() {
        return brokerId;
    }

    public void setBrokerId(String brokerId) {
        this.brokerId = brokerId;
    }

    public long getUnread() {
        return unread;
    }

    public void setUnread(long unread) {
        this.unread = unread;
    }
}
