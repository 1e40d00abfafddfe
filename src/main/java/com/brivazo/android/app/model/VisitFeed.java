/*
 * Bundles a Broker, a buyer Member, a float score, price and unit strings, a visit id and time, an
 * isWish int, a comment string and two counters into one Parcelable. The class only stores values.
 * No method here maps willingness to a grade, joins the price with its unit, or checks any field.
 */
package com.brivazo.android.app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 看房动态
 */
public class VisitFeed implements Parcelable {

    private Broker broker;
    // 经纪人为“买家”打的预算EE等级
    // E：9以下 | E+：9-10 | D-：10-12 | D：12-15 | D+：15-18  | C-：18-22 | C：22-28 | C+：28+
    private float willingness;
    /**
     * formerPrice and formerPriceUnit are kept as two separate strings, and this class never joins
     * or parses them.
     */
    private String formerPrice;
    private String formerPriceUnit;
    // 最后一次看房id
    private long visitId;
    private String visitAt;
    /**
     * isWish is a raw int with a raw getter and has no boolean view as Visit's flags do, so
     * callers decide which values count.
     */
    private int isWish;
    // 经纪人对楼盘的点评言
    private String buyerContent;
    // 买家基本信息
    private Member buyer;

    /**
     * total and unread are independent ints, and nothing here keeps unread at or below total.
     */
    private int total; // 面交次数

    private int unread; // 未查看次数

    public Broker getBroker() {
        return broker;
    }

    public void setBroker(Broker broker) {
        this.broker = broker;
    }

    public String getVisitAt() {
        return visitAt;
    }

    public void setVisitAt(String visitAt) {
        this.visitAt = visitAt;
    }

    public int getIsWish() {
        return isWish;
    }

    public void setIsWish(int isWish) {
        this.isWish = isWish;
    }

    public String getBuyerContent() {
        return buyerContent;
    }

    public void setBuyerContent(String buyerContent) {
        this.buyerContent = buyerContent;
    }

    public Member getBuyer() {
        return buyer;
    }

    public void setBuyer(Member buyer) {
        this.buyer = buyer;
    }

    public String getFormerPrice() {
        return formerPrice;
    }

    public void setFormerPrice(String formerPrice) {
        this.formerPrice = formerPrice;
    }

    public String getFormerPriceUnit() {
        return formerPriceUnit;
    }

    public void setFormerPriceUnit(String formerPriceUnit) {
        this.formerPriceUnit = formerPriceUnit;
    }

    public long getVisitId() {
        return visitId;
    }

    public void setVisitId(long visitId) {
        this.visitId = visitId;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getUnread() {
        return unread;
    }

    public void setUnread(int unread) {
        this.unread = unread;
    }

    public float getWillingness() {
        return willingness;
    }

    public void setWillingness(float willingness) {
        this.willingness = willingness;
    }

    /**
     * The no-arg constructor leaves numbers at 0 and objects at null, so getBuyer and getBroker
     * can return null until they are set.
     */
    public VisitFeed() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes willingness first and broker last, and the constructor reads the same eleven values
     * in order. Changing one type, such as total from int to long, shifts every later read unless
     * both sides change.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(this.willingness);
        dest.writeString(this.formerPrice);
        dest.writeString(this.formerPriceUnit);
        dest.writeInt(this.total);
        dest.writeInt(this.unread);
        dest.writeLong(this.visitId);
        dest.writeString(this.visitAt);
        dest.writeInt(this.isWish);
        dest.writeString(this.buyerContent);
        dest.writeParcelable(this.buyer, 0);
        dest.writeParcelable(this.broker, 0);
    }

    /**
     * Member and Broker must be Parcelable. A buyer or broker written as null is read back as null.
     */
    protected VisitFeed(Parcel in) {
        this.willingness = in.readFloat();
        this.formerPrice = in.readString();
        this.formerPriceUnit = in.readString();
        this.total = in.readInt();
        this.unread = in.readInt();
        this.visitId = in.readLong();
        this.visitAt = in.readString();
        this.isWish = in.readInt();
        this.buyerContent = in.readString();
        this.buyer = in.readParcelable(Member.class.getClassLoader());
        this.broker = in.readParcelable(Broker.class.getClassLoader());
    }

    /**
     * createFromParcel hands off to the protected constructor, which is the only path that reads
     * the values back in write order.
     */
    public static final Parcelable.Creator<VisitFeed> CREATOR = new Parcelable.Creator<VisitFeed>() {
        @Override
        public VisitFeed createFromParcel(Parcel source) {
            return new VisitFeed(source);
        }

        @Override
        public VisitFeed[] newArray(int size) {
            return new VisitFeed[size];
        }
    };
}
