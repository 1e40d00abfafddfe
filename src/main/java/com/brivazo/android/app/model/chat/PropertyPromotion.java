/*
 * Pairs a PropertySimple with a PropertyArticleInfo and carries both as nested Parcelables. Either
 * part may be null: writeParcelable stores a null marker and readParcelable returns null for it.
 */
package com.brivazo.android.app.model.chat;

import android.os.Parcel;
import android.os.Parcelable;

public class PropertyPromotion implements Parcelable {
    private PropertySimple property;
    private PropertyArticleInfo articleInfo;

    public PropertyArticleInfo getArticleInfo() {
        return articleInfo;
    }

    public void setArticleInfo(PropertyArticleInfo articleInfo) {
        this.articleInfo = articleInfo;
    }

    public PropertySimple getProperty() {
        return property;
    }

    public void setProperty(PropertySimple property) {
        this.property = property;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.property, 0);
        dest.writeParcelable(this.articleInfo, 0);
    }

    public PropertyPromotion() {
    }

    /**
     * Each nested object is read with its own type's class loader, which readParcelable uses to
     * find that class's CREATOR from the class name stored in the Parcel. The read order must
     * match writeToParcel, with property first.
     */
    protected PropertyPromotion(Parcel in) {
        this.property = in.readParcelable(PropertySimple.class.getClassLoader());
        this.articleInfo = in.readParcelable(PropertyArticleInfo.class.getClassLoader());
    }

    public static final Parcelable.Creator<PropertyPromotion> CREATOR = new Parcelable.Creator<PropertyPromotion>() {
        @Override
        public PropertyPromotion createFromParcel(Parcel source) {
            return new PropertyPromotion(source);
        }

        @Override
        public PropertyPromotion[] newArray(int size) {
            return new PropertyPromotion[size];
        }
    };
}
