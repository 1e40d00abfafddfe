/*
 * Carries an unread chat count that is set at construction and has a getter but no setter.
 */
package com.brivazo.android.app.model.event;

public class ChatUnreadChangeEvent {

    private int num;

    public ChatUnreadChangeEvent(int num) {

        this.num = num;
    }

    public int getNum() {
        return num;
    }



}
