/*
 * Holds a viewing window as a string of weekday digits plus start and end time strings, formats it
 * into a Chinese label, and moves through an Android Parcel as three strings in the order week,
 * start, end.
 */
package com.brivazo.android.app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 看房时间
 */
public class InspectionTime implements Parcelable {

    // 可见时间所属星期
    private String week;

    // 可见时间–开始时间
    private String start_time;

    // 可见时间–结束时间
    private String end_time;

    public String toFormatString() {
        StringBuilder sb = new StringBuilder();

        // Only the exact strings "1234567", "12345" and "67" get a range label; "76" or "2345"
        // fall through to the per-day branch. The every-day label has no trailing space, the other
        // two do.
        if ("1234567".equals(week)) {
            sb.append("每天");
        } else if ("12345".equals(week)) {
            sb.append("周一至周五 ");
        } else if ("67".equals(week)) {
            sb.append("周六至周日 ");
        } else {

            // Spells out each digit, so week "135" with times "09:00" and "18:00" gives
            // 周一周三周五09:00-18:00 with no space before the times. A null week reaches here and
            // throws NullPointerException, since the equals checks above are null-safe.
            for (int i = 0; i < week.length(); i++) {
                char num = week.charAt(i);
                sb.append("周" + toChineseNum(num + ""));
            }
        }

        // A null start or end time is appended as the text "null".
        sb.append(start_time + "-" + end_time);

        return sb.toString();
    }

    /**
     * Maps "1" to "6" to the matching numeral and "7" to 日; any other character yields an empty
     * string, leaving a bare 周 in the output.
     */
    private String toChineseNum(String num) {

        return num.equals("1") ? "一" : num.equals("2") ? "二" : num.equals("3") ? "三" : num.equals("4") ? "四" : num.equals("5") ? "五" : num.equals("6") ? "六"
                : num.equals("7") ? "日" : "";
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    /**
     * Sets the same field as setStart_time; setEndTime below likewise sets the same field as
     * setEnd_time.
     */
    public void setStartTime(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setEndTime(String end_time) {
        this.end_time = end_time;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.week);
        dest.writeString(this.start_time);
        dest.writeString(this.end_time);
    }

    public InspectionTime() {

    }

    private InspectionTime(Parcel in) {
        this.week = in.readString();
        this.start_time = in.readString();
        this.end_time = in.readString();
    }

    public static final Parcelable.Creator<InspectionTime> CREATOR = new Parcelable.Creator<InspectionTime>() {
        @Override
        public InspectionTime createFromParcel(Parcel source) {
            return new InspectionTime(source);
        }

        @Override
        public InspectionTime[] newArray(int size) {
            return new InspectionTime[size];
        }
    };
}
