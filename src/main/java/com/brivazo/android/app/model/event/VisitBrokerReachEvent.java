/*
 * Carries a visit id as a long, fixed at construction and exposed only through a getter.
 */
package com.brivazo.android.app.model.event;

public class VisitBrokerReachEvent {

    private long visitId;

    public VisitBrokerReachEvent(long visitId) {

        this.visitId = visitId;
    }

    public long getVisitId() {
        return visitId;
    }
}
