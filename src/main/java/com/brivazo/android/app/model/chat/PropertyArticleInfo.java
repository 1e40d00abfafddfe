/*
 * Wraps a single article id so it can be passed inside a Parcel with other card data.
 */
package com.brivazo.android.app.model.chat;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The article that promotes a property in a chat card. articleId is numeric text; the card opens
 * the property with it.
 */
public class PropertyArticleInfo implements Parcelable {

    /**
     * Held as a String even though its content is numeric, so it must be parsed before it is used
     * as a number.
     */
    private String articleId;

    public PropertyArticleInfo() {
    }

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.articleId);
    }

    /**
     * Reads the one string writeToParcel wrote; a null value comes back as null.
     */
    protected PropertyArticleInfo(Parcel in) {
        this.articleId = in.readString();
    }

    public static final Creator<PropertyArticleInfo> CREATOR = new Creator<PropertyArticleInfo>() {
        @Override
        public PropertyArticleInfo createFromParcel(Parcel source) {
            return new PropertyArticleInfo(source);
        }

        @Override
        public PropertyArticleInfo[] newArray(int size) {
            return new PropertyArticleInfo[size];
        }
    };
}
