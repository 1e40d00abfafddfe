/*
 * Carries the home-screen summary: three counts, two visit reminders, a demand string, a list of
 * dynamics, a list of recommended properties and a total kept as a string. It moves through an
 * Android Parcel field by field, and the Parcel constructor must read each field in the exact
 * order writeToParcel writes it, since nothing in the stream names the fields.
 */
package com.brivazo.android.app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class HomeModel implements Parcelable {

    // 收藏房源数
    private int collectionInventoryCount;

    // 即将看房
    private int aboutToSee;

    // 经纪人数
    private int myBrokerCount;

    // 看房提醒
    private VisitRemind visitRemind;

    // 是否有待确定看房
    private VisitRemind sellerVisitRemind;

    // 用户需求
    private String userDemand;

    // 好房动态
    private List<PropDynamics> dynamics;

    // 推荐房源
    private List<Property> inventories;

    /**
     * Kept as a String rather than a number and written last in the Parcel.
     */
    private String inventoryTotal;

    public String getInventoryTotal() {
        return inventoryTotal;
    }

    public void setInventoryTotal(String inventoryTotal) {
        this.inventoryTotal = inventoryTotal;
    }

    public VisitRemind getVisitRemind() {
        return visitRemind;
    }

    public void setVisitRemind(VisitRemind visitRemind) {
        this.visitRemind = visitRemind;
    }

    public VisitRemind getSellerVisitRemind() {
        return sellerVisitRemind;
    }

    public void setSellerVisitRemind(VisitRemind sellerVisitRemind) {
        this.sellerVisitRemind = sellerVisitRemind;
    }

    public int getMyBrokerCount() {
        return myBrokerCount;
    }

    public void setMyBrokerCount(int myBrokerCount) {
        this.myBrokerCount = myBrokerCount;
    }

    public int getCollectionInventoryCount() {
        return collectionInventoryCount;
    }

    public void setCollectionInventoryCount(int collectionInventoryCount) {
        this.collectionInventoryCount = collectionInventoryCount;
    }

    public int getAboutToSee() {
        return aboutToSee;
    }

    public void setAboutToSee(int aboutToSee) {
        this.aboutToSee = aboutToSee;
    }

    public String getUserDemand() {
        return userDemand;
    }

    public void setUserDemand(String userDemand) {
        this.userDemand = userDemand;
    }

    public void setDynamics(List<PropDynamics> dynamics) {
        this.dynamics = dynamics;
    }

    public List<Property> getInventories() {
        return inventories;
    }

    public void setInventories(List<Property> inventories) {
        this.inventories = inventories;
    }

    public HomeModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The three ints are told apart only by position, so their write and read order must stay
        // identical.
        dest.writeInt(this.collectionInventoryCount);
        dest.writeInt(this.aboutToSee);
        dest.writeInt(this.myBrokerCount);
        // Both reminders share the VisitRemind type, so the Parcel cannot tell them apart;
        // swapping the order here or in the constructor would silently swap the two values instead
        // of failing.
        dest.writeParcelable(this.visitRemind, 0);
        dest.writeParcelable(this.sellerVisitRemind, 0);
        dest.writeString(this.userDemand);
        // writeTypedList stores each PropDynamics without its class name and is read back with
        // PropDynamics.CREATOR; a null list comes back as null.
        dest.writeTypedList(this.dynamics);
        // writeList writes each element through writeValue with a type tag, so every Property must
        // be a type writeValue accepts, such as a Parcelable.
        dest.writeList(this.inventories);
        dest.writeString(this.inventoryTotal);
    }

    protected HomeModel(Parcel in) {
        this.collectionInventoryCount = in.readInt();
        this.aboutToSee = in.readInt();
        this.myBrokerCount = in.readInt();
        this.visitRemind = in.readParcelable(VisitRemind.class.getClassLoader());
        this.sellerVisitRemind = in.readParcelable(VisitRemind.class.getClassLoader());
        this.userDemand = in.readString();
        this.dynamics = in.createTypedArrayList(PropDynamics.CREATOR);
        // readArrayList needs the Property class loader to rebuild each tagged element and returns
        // an untyped ArrayList, so a wrong element type would only surface when an entry is used
        // as a Property.
        this.inventories = in.readArrayList(Property.class.getClassLoader());
        this.inventoryTotal = in.readString();
    }

    public static final Creator<HomeModel> CREATOR = new Creator<HomeModel>() {
        @Override
        public HomeModel createFromParcel(Parcel source) {
            return new HomeModel(source);
        }

        @Override
        public HomeModel[] newArray(int size) {
            return new HomeModel[size];
        }
    };
}
