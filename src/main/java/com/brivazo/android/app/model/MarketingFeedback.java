/*
 * Carries marketing statistics: total view and inquiry counts, the number of days counted, a
 * segmented breakdown, and three string lists of values and dates. It moves through an Android
 * Parcel as three ints, one nested Parcelable and three string lists, read back in the same order.
 */
package com.brivazo.android.app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MarketingFeedback implements Parcelable {
    /**
     * Stored as given; nothing here sums the view list to produce this total, so the two can
     * disagree.
     */
    private int viewCount;//累计看房总量

    private int advisoryCount;//累计咨询总量

    private int statisticalDays;//统计天数

    private SegementData segementData;//分段统计

    /**
     * Values arrive as strings, not numbers, and this class does not check that view, advisory and
     * date have the same length.
     */
    private List<String> view;//累计看房

    private List<String> advisory;//累计咨询

    private List<String> date;//日期数组

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public int getAdvisoryCount() {
        return advisoryCount;
    }

    public void setAdvisoryCount(int advisoryCount) {
        this.advisoryCount = advisoryCount;
    }

    public int getStatisticalDays() {
        return statisticalDays;
    }

    public void setStatisticalDays(int statisticalDays) {
        this.statisticalDays = statisticalDays;
    }

    public SegementData getSegementData() {
        return segementData;
    }

    public void setSegementData(SegementData segementData) {
        this.segementData = segementData;
    }

    public List<String> getView() {
        return view;
    }

    public void setView(List<String> view) {
        this.view = view;
    }

    public List<String> getAdvisory() {
        return advisory;
    }

    public void setAdvisory(List<String> advisory) {
        this.advisory = advisory;
    }

    public List<String> getDate() {
        return date;
    }

    public void setDate(List<String> date) {
        this.date = date;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.viewCount);
        dest.writeInt(this.advisoryCount);
        dest.writeInt(this.statisticalDays);
        dest.writeParcelable(this.segementData, 0);
        // writeStringList writes a length then each string; a null list writes -1, which
        // createStringArrayList below turns back into null rather than an empty list.
        dest.writeStringList(this.view);
        dest.writeStringList(this.advisory);
        dest.writeStringList(this.date);
    }

    public MarketingFeedback() {
    }

    /**
     * The three string lists are read by position alone, so their order here must match
     * writeToParcel exactly or the view, advisory and date values would be swapped without error.
     */
    protected MarketingFeedback(Parcel in) {
        this.viewCount = in.readInt();
        this.advisoryCount = in.readInt();
        this.statisticalDays = in.readInt();
        this.segementData = in.readParcelable(SegementData.class.getClassLoader());
        this.view = in.createStringArrayList();
        this.advisory = in.createStringArrayList();
        this.date = in.createStringArrayList();
    }

    public static final Parcelable.Creator<MarketingFeedback> CREATOR = new Parcelable.Creator<MarketingFeedback>() {
        @Override
        public MarketingFeedback createFromParcel(Parcel source) {
            return new MarketingFeedback(source);
        }

        @Override
        public MarketingFeedback[] newArray(int size) {
            return new MarketingFeedback[size];
        }
    };
}
