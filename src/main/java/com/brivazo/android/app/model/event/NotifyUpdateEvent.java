package com.brivazo.android.app.model.event;

/**
 * No payload; receivers react only to the event type.
 */
public class NotifyUpdateEvent {

    //需要通知的事件，
    // 通知：收藏房源的时候
    // 通知：取消收藏房源的时候
    // 通知：分享房源的时候

    public NotifyUpdateEvent() {
    }
}
