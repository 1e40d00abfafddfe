/*
 * Has no fields; only the type itself signals the change to a receiver.
 */
package com.brivazo.android.app.model.event;

public class FollowsChangeEvent {


    // 关注经纪人的 EVENT
    public FollowsChangeEvent() {

    }
}
