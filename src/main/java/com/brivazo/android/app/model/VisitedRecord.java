/*
 * Wraps a total, kept as a string, and a list of VisitedRecordItem entries. It carries both
 * through a Parcel as a Parcelable, written in the order total, then list.
 */
package com.brivazo.android.app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class VisitedRecord implements Parcelable {
    private String total;
    /**
     * list has no default and is null until set. A null list written with writeTypedList reads
     * back as null from createTypedArrayList, and VisitedRecordItem must expose a CREATOR for that
     * read.
     */
    private List<VisitedRecordItem> list;

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.total);
        dest.writeTypedList(this.list);
    }

    public VisitedRecord() {
    }

    protected VisitedRecord(Parcel in) {
        this.total = in.readString();
        this.list = in.createTypedArrayList(VisitedRecordItem.CREATOR);
    }

    public static final Parcelable.Creator<VisitedRecord> CREATOR = new Parcelable.Creator<VisitedRecord>() {
        @Override
        public VisitedRecord createFromParcel(Parcel source) {
            return new VisitedRecord(source);
        }

        @Override
        public VisitedRecord[] newArray(int size) {
            return new VisitedRecord[size];
        }
    };

    public List<VisitedRecordItem> getList() {
        return list;
    }

    public void setList(List<VisitedRecordItem> list) {
        this.list = list;
    }
}
