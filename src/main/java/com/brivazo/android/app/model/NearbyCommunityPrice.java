/*
 * Groups a price range, an average price string and a list of CommunityPrice entries, and passes
 * them as a Parcelable. writeToParcel and the protected constructor use the same order: range,
 * then average, then list.
 */
package com.brivazo.android.app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class NearbyCommunityPrice implements Parcelable {

    private PriceRange priceRange;
    private String avgPrice;
    private List<CommunityPrice> communities;

    public String getAvgPrice() {
        return avgPrice;
    }

    public void setAvgPrice(String avgPrice) {
        this.avgPrice = avgPrice;
    }

    public PriceRange getPriceRange() {
        return priceRange;
    }

    public void setPriceRange(PriceRange priceRange) {
        this.priceRange = priceRange;
    }

    public List<CommunityPrice> getCommunities() {
        return communities;
    }

    public void setCommunities(List<CommunityPrice> communities) {
        this.communities = communities;
    }

    public NearbyCommunityPrice() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.priceRange, 0);
        dest.writeString(this.avgPrice);
        // writeTypedList records the size first, so a null list is read back as null and an empty
        // one as an empty list.
        dest.writeTypedList(this.communities);
    }

    protected NearbyCommunityPrice(Parcel in) {
        // Reads with PriceRange's class loader so the nested object can be recreated.
        this.priceRange = in.readParcelable(PriceRange.class.getClassLoader());
        this.avgPrice = in.readString();
        // CommunityPrice.CREATOR builds each element, so it must match the element type written
        // above.
        this.communities = in.createTypedArrayList(CommunityPrice.CREATOR);
    }

    public static final Parcelable.Creator<NearbyCommunityPrice> CREATOR = new Parcelable.Creator<NearbyCommunityPrice>() {
        @Override
        public NearbyCommunityPrice createFromParcel(Parcel source) {
            return new NearbyCommunityPrice(source);
        }

        @Override
        public NearbyCommunityPrice[] newArray(int size) {
            return new NearbyCommunityPrice[size];
        }
    };
}
