/*
 * An event type with no fields; only its type tells receivers what happened.
 */
package com.brivazo.android.app.model.event;

/**
 * Posted when the user has put a property up for sale, so the selling screens reload its state.
 * It carries nothing.
 */
public class DelegateEvent {

    public DelegateEvent() {
    }
}
