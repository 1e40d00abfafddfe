/*
 * An event holding a single count, set once in the constructor and never changed.
 */
package com.brivazo.android.app.model.event;

/**
 * Posted with the number of new likes and comments on the user's diaries; 0 once they are read.
 */
public class UpdateSupportCountEvent {

    private int count;

    public UpdateSupportCountEvent(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
