/*
 * Holds a single public boolean, hasNewSchedule, set by the constructor.
 */
package com.brivazo.android.app.model.event;

/**
 * 是否有新的看房安排，用户显示小红点
 */
public class HasNewVisitSchedule {

    public boolean hasNewSchedule;

    public HasNewVisitSchedule(boolean hasNewSchedule) {
        this.hasNewSchedule = hasNewSchedule;
    }

}
