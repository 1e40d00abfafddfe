/*
 * A marker type with no fields and an empty public constructor.
 */
package com.brivazo.android.app.model.event;

public class ForbidBrokerEvent {

    public ForbidBrokerEvent() {
    }
}
