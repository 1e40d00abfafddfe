/*
 * Carries an inventory total as text and a list of SellerDynamic entries, and passes them through
 * a Parcel, writing the string and then the typed list in the order the Parcel constructor reads
 * them back.
 */
package com.brivazo.android.app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SellerDefaultInfo implements Parcelable{

    /**
     * 待售房源
     */
    private String inventoryTotal;

    /**
     * dynamics  动态列表
     */
    private List<SellerDynamic> dynamics;

    public String getInventoryTotal() {
        return inventoryTotal;
    }

    public void setInventoryTotal(String inventoryTotal) {
        this.inventoryTotal = inventoryTotal;
    }

    public List<SellerDynamic> getDynamics() {
        return dynamics;
    }

    public void setDynamics(List<SellerDynamic> dynamics) {
        this.dynamics = dynamics;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.inventoryTotal);
        // writeTypedList writes the list size before the elements, or a -1 marker for a null list,
        // so that createTypedArrayList can rebuild it.
        dest.writeTypedList(this.dynamics);
    }

    public SellerDefaultInfo() {
    }

    protected SellerDefaultInfo(Parcel in) {
        this.inventoryTotal = in.readString();
        // Rebuilds the list with SellerDynamic.CREATOR; a list written as null comes back as null,
        // and an empty one as a new empty ArrayList.
        this.dynamics = in.createTypedArrayList(SellerDynamic.CREATOR);
    }

    public static final Creator<SellerDefaultInfo> CREATOR = new Creator<SellerDefaultInfo>() {
        @Override
        public SellerDefaultInfo createFromParcel(Parcel source) {
            return new SellerDefaultInfo(source);
        }

        @Override
        public SellerDefaultInfo[] newArray(int size) {
            return new SellerDefaultInfo[size];
        }
    };
}
