/*
 * An event with no fields; receivers react to its type alone.
 */
package com.brivazo.android.app.model.event;

/**
 * Posted when the news of the user's properties has changed, so the home page reloads it. It
 * carries nothing.
 */
public class PropDynamicChangeEvent {

    public PropDynamicChangeEvent() {
    }
}
