/*
 * Carries a sender uid and an input status. The status is meant to be one of the two constants, 1
 * for typing started and 0 for stopped, but the setter and constructor accept any int. The
 * no-argument constructor leaves both fields at 0, which equals STATUS_INPUT_END.
 */
package com.brivazo.android.app.model.event;

/**
 * Class 微信正在输入状态变化事件
 */
public class WechatInputStatusChangeEvent {

    private long from_uid;

    private int status;

    // 正在输入
    public static final int STATUS_INPUT_START = 1;

    // 停止输入
    public static final int STATUS_INPUT_END = 0;

    public long getFrom_uid() {
        return from_uid;
    }

    public void setFrom_uid(long from_uid) {
        this.from_uid = from_uid;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public WechatInputStatusChangeEvent() {
    }

    public WechatInputStatusChangeEvent(long from_uid, int status) {
        this.from_uid = from_uid;
        this.status = status;
    }
}
