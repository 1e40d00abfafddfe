/*
 * Groups the pieces of a price evaluation: a price range, two sets of community prices, a shared
 * filter and a list of price-and-call entries. It moves through an Android Parcel as four nested
 * Parcelables followed by a typed list, and the Parcel constructor must read them in exactly the
 * write order.
 */
package com.brivazo.android.app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Evaluate implements Parcelable {

    private PriceRange price;

    //周边最新成交均价
    private CommunityPrice communityPrice;

    private PropFilterParm commonFilter;

    //附近最近成交小区
    private NearbyCommunityPrice nearbyCommunityPrice;

    private List<PriceCall> priceAndCall;

    public CommunityPrice getCommunityPrice() {
        return communityPrice;
    }

    public void setCommunityPrice(CommunityPrice communityPrice) {
        this.communityPrice = communityPrice;
    }

    public PropFilterParm getCommonFilter() {
        return commonFilter;
    }

    public void setCommonFilter(PropFilterParm commonFilter) {
        this.commonFilter = commonFilter;
    }

    public NearbyCommunityPrice getNearbyCommunityPrice() {
        return nearbyCommunityPrice;
    }

    public void setNearbyCommunityPrice(NearbyCommunityPrice nearbyCommunityPrice) {
        this.nearbyCommunityPrice = nearbyCommunityPrice;
    }

    public List<PriceCall> getPriceAndCall() {
        return priceAndCall;
    }

    public void setPriceAndCall(List<PriceCall> priceAndCall) {
        this.priceAndCall = priceAndCall;
    }

    public PriceRange getPrice() {
        return price;
    }

    public void setPrice(PriceRange price) {
        this.price = price;
    }

    public Evaluate() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The caller's flags are not passed down; each nested object is written with flags 0.
        dest.writeParcelable(this.price, 0);
        dest.writeParcelable(this.communityPrice, 0);
        dest.writeParcelable(this.commonFilter, 0);
        dest.writeParcelable(this.nearbyCommunityPrice, 0);
        // A null list is written as a length of -1, which createTypedArrayList turns back into
        // null rather than an empty list.
        dest.writeTypedList(priceAndCall);
    }

    /**
     * Read order mirrors writeToParcel field by field; reordering either side would hand each
     * readParcelable the wrong stored object.
     */
    protected Evaluate(Parcel in) {
        this.price = in.readParcelable(PriceRange.class.getClassLoader());
        this.communityPrice = in.readParcelable(CommunityPrice.class.getClassLoader());
        this.commonFilter = in.readParcelable(PropFilterParm.class.getClassLoader());
        this.nearbyCommunityPrice = in.readParcelable(NearbyCommunityPrice.class.getClassLoader());
        // Uses PriceCall.CREATOR directly, so entries must be PriceCall objects written by the
        // writeTypedList call above.
        this.priceAndCall = in.createTypedArrayList(PriceCall.CREATOR);
    }

    public static final Parcelable.Creator<Evaluate> CREATOR = new Parcelable.Creator<Evaluate>() {
        @Override
        public Evaluate createFromParcel(Parcel source) {
            return new Evaluate(source);
        }

        @Override
        public Evaluate[] newArray(int size) {
            return new Evaluate[size];
        }
    };
}
