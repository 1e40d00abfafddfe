/*
 * Stores the visit id passed to the constructor in a private field.
 */
package com.brivazo.android.app.model.event;

public class VisitNeedCommentEvent {

    private long visitId;

    public VisitNeedCommentEvent(long visitId) {

        this.visitId = visitId;
    }
}
