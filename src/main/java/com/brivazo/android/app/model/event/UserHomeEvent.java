/*
 * An event with three ints fixed at construction. The two-argument constructor passes offset 0,
 * the plain show-this-count case.
 */
package com.brivazo.android.app.model.event;

/**
 * Updates the count on a tab of a user's home page (position 0 diaries, 1 visits). With offset 0
 * the tab shows count; any other offset means one item was deleted and the tab's count drops by
 * one.
 */
public class UserHomeEvent {

    private int position;
    private int count;
    private int offset;

    public UserHomeEvent(int position, int count) {
        this(position, count, 0);
    }

    /**
     * For example, (1, 5) sets the visits tab to 5, while (0, 5, 1) marks one deleted diary, so
     * that tab's count drops by one.
     */
    public UserHomeEvent(int position, int count, int offset) {
        this.position = position;
        this.count = count;
        this.offset = offset;
    }

    public int getPosition() {
        return position;
    }

    public int getCount() {
        return count;
    }

    public int getOffset() {
        return offset;
    }
}
