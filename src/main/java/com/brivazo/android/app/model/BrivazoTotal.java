/*
 * Holds three integer totals and lets them travel between Android components as a Parcelable.
 * writeToParcel and the private Parcel constructor must keep the same field order, because a
 * Parcel stores values by position, not by name.
 */
package com.brivazo.android.app.model;

import android.os.Parcel;
import android.os.Parcelable;

public class BrivazoTotal implements Parcelable{

    /**
     * 全部房源总数
     */
    private int inventoryTotal;
    private int sellerTotal;
    /**
     * 全部经纪人总数
     */
    private int brokerTotal;

    public int getInventoryTotal() {
        return inventoryTotal;
    }

    public void setInventoryTotal(int inventoryTotal) {
        this.inventoryTotal = inventoryTotal;
    }

    public int getSellerTotal() {
        return sellerTotal;
    }

    public void setSellerTotal(int sellerTotal) {
        this.sellerTotal = sellerTotal;
    }

    public int getBrokerTotal() {
        return brokerTotal;
    }

    public void setBrokerTotal(int brokerTotal) {
        this.brokerTotal = brokerTotal;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as inventoryTotal, sellerTotal, brokerTotal. Reordering or adding a field here
        // without the same change in the Parcel constructor shifts every later value into the
        // wrong field.
        dest.writeInt(this.inventoryTotal);
        dest.writeInt(this.sellerTotal);
        dest.writeInt(this.brokerTotal);
    }

    public BrivazoTotal() {
    }

    private BrivazoTotal(Parcel in) {
        this.inventoryTotal = in.readInt();
        this.sellerTotal = in.readInt();
        this.brokerTotal = in.readInt();
    }

    public static final Creator<BrivazoTotal> CREATOR = new Creator<BrivazoTotal>() {
        public BrivazoTotal createFromParcel(Parcel source) {
            return new BrivazoTotal(source);
        }

        public BrivazoTotal[] newArray(int size) {
            return new BrivazoTotal[size];
        }
    };
}
