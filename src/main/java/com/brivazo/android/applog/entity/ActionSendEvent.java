/*
 * Holds one int flag, send, which starts at 0 and is read and set through its accessors.
 */
package com.brivazo.android.applog.entity;

public class ActionSendEvent {
    private int send = 0;

    public int getSend() {
        return send;
    }

    public void setSend(int send) {
        this.send = send;
    }
}
