/*
 * Has no fields or state; the empty constructor is its only member.
 */
package com.brivazo.android.app.model.event;

/**
 * 刷新房源
 */
public class OnRefreshEvent {

    public OnRefreshEvent() {

    }
}
