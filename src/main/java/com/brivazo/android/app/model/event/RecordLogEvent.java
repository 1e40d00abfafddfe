/*
 * An event holding two ints, both set once in the constructor with no setters. This class gives no
 * meaning to their values.
 */
package com.brivazo.android.app.model.event;

/**
 * Asks for an entry in the action log: its type and a value.
 */
public class RecordLogEvent {

    private int type;
    private int value;

    public RecordLogEvent(int type, int value) {
        this.type = type;
        this.value = value;
    }

    public int getType() {
        return type;
    }

    public int getValue() {
        return value;
    }
}
