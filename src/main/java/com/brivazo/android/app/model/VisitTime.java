/*
 * Stores a visiting window as two display strings and turns it into an InspectionTime. It does
 * this by translating the week label into day digits and cutting the time range at its dash. week
 * and time are also carried through a Parcel in that order.
 */
package com.brivazo.android.app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A time when the seller lets buyers see the property, as shown: week such as "周一至周五" and time
 * such as "09:00-18:00". Parcelled as week, time.
 */
public class VisitTime implements Parcelable {

    /**
     * Day characters in week order, so a character's index plus one is its digit: 一 at 0 gives 1,
     * 日 at 6 gives 7.
     */
    private static final String DAYS = "一二三四五六日";

    private String week;
    private String time;

    public VisitTime() {
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * The same time in the form InspectionTime keeps: the days as digits 1 (Monday) to 7 (Sunday)
     * and the start and end apart. It reads the labels InspectionTime.toFormatString writes:
     * "每天" is 1234567, "周一至周五" 12345, "周六至周日" 67, and any other text gives the digit of
     * each day named in it, so "周一周三" is 13. A week already in digits is kept. The time is split
     * at its "-"; without one it is the start and the end is empty.
     */
    public InspectionTime toInspectionTime() {
        InspectionTime inspectionTime = new InspectionTime();
        inspectionTime.setWeek(toWeekDigits(week));

        String start = "";
        String end = "";
        // A null time leaves both start and end as empty strings rather than null.
        if (time != null) {
            // Only the first dash splits the range, so "09:00-18:00" gives start "09:00" and end
            // "18:00". Any further dash stays in the end text.
            int dash = time.indexOf('-');
            if (dash >= 0) {
                start = time.substring(0, dash).trim();
                end = time.substring(dash + 1).trim();
            } else {
                start = time.trim();
            }
        }
        inspectionTime.setStart_time(start);
        inspectionTime.setEnd_time(end);
        return inspectionTime;
    }

    private static String toWeekDigits(String week) {
        if (week == null) {
            return "";
        }
        String label = week.trim();
        // The pattern needs at least one digit, so a blank label falls past the named labels and
        // the loop and returns an empty string.
        if (label.matches("[1-7]+")) {
            return label;
        }
        if (label.equals("每天")) {
            return "1234567";
        }
        if (label.equals("周一至周五")) {
            return "12345";
        }
        if (label.equals("周六至周日")) {
            return "67";
        }
        // Characters that are not day names, such as 周 or 至, are skipped, and a repeated day
        // repeats its digit. A range label other than the three above is therefore not expanded:
        // "周一至周三" yields "13".
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < label.length(); i++) {
            int day = DAYS.indexOf(label.charAt(i));
            if (day >= 0) {
                sb.append(day + 1);
            }
        }
        return sb.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.week);
        dest.writeString(this.time);
    }

    protected VisitTime(Parcel in) {
        this.week = in.readString();
        this.time = in.readString();
    }

    public static final Creator<VisitTime> CREATOR = new Creator<VisitTime>() {
        @Override
        public VisitTime createFromParcel(Parcel source) {
            return new VisitTime(source);
        }

        @Override
        public VisitTime[] newArray(int size) {
            return new VisitTime[size];
        }
    };
}
