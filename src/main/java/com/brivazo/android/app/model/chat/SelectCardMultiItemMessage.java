/*
 * Bundles a detail id, a description and a list of PropertyPromotion entries into one Parcelable
 * message, so a selection of several property cards can be passed as a single object. Parcelling
 * nests three levels deep: each PropertyPromotion writes its PropertySimple and
 * PropertyArticleInfo, so the whole tree is written and rebuilt in one pass.
 */
package com.brivazo.android.app.model.chat;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SelectCardMultiItemMessage implements Parcelable {
    private long detailId;
    private String desc;
    private List<PropertyPromotion> selectPropertyInfos;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public long getDetailId() {
        return detailId;
    }

    public void setDetailId(long detailId) {
        this.detailId = detailId;
    }

    public List<PropertyPromotion> getSelectPropertyInfos() {
        return selectPropertyInfos;
    }

    public void setSelectPropertyInfos(List<PropertyPromotion> selectPropertyInfos) {
        this.selectPropertyInfos = selectPropertyInfos;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.detailId);
        dest.writeString(this.desc);
        // The list is written element by element through each PropertyPromotion's writeToParcel. A
        // null list reads back as null, and an empty one reads back as an empty list.
        dest.writeTypedList(this.selectPropertyInfos);
    }

    public SelectCardMultiItemMessage() {
    }

    protected SelectCardMultiItemMessage(Parcel in) {
        this.detailId = in.readLong();
        this.desc = in.readString();
        this.selectPropertyInfos = in.createTypedArrayList(PropertyPromotion.CREATOR);
    }

    public static final Parcelable.Creator<SelectCardMultiItemMessage> CREATOR = new Parcelable.Creator<SelectCardMultiItemMessage>() {
        @Override
        public SelectCardMultiItemMessage createFromParcel(Parcel source) {
            return new SelectCardMultiItemMessage(source);
        }

        @Override
        public SelectCardMultiItemMessage[] newArray(int size) {
            return new SelectCardMultiItemMessage[size];
        }
    };
}
