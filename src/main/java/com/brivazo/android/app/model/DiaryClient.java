/*
 * Bundles a member, a demand and a diary entry into one Parcelable so they can be passed together,
 * plus two booleans for whether the full text and full comments are shown. Only the three nested
 * objects go into the Parcel, in the order user, wantBuy, diary, and the Parcel constructor reads
 * them back in that same order.
 */
package com.brivazo.android.app.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DiaryClient implements Parcelable {

    private Member user;

    private PropDemand wantBuy;

    private Diary diary;

    /**
     * Not written to the Parcel, so a copy rebuilt through CREATOR starts with this flag and
     * isFullComment back at false.
     */
    private boolean isFullText;

    private boolean isFullComment;

    public Member getUser() {
        return user;
    }

    public void setUser(Member user) {
        this.user = user;
    }

    public PropDemand getWantBuy() {
        return wantBuy;
    }

    public void setWantBuy(PropDemand wantBuy) {
        this.wantBuy = wantBuy;
    }

    public Diary getDiary() {
        return diary;
    }

    public void setDiary(Diary diary) {
        this.diary = diary;
    }

    public DiaryClient() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.user, flags);
        dest.writeParcelable(this.wantBuy, flags);
        dest.writeParcelable(this.diary, flags);
    }

    /**
     * Each readParcelable gets the class loader of the expected type; a null written on the other
     * side comes back as null.
     */
    protected DiaryClient(Parcel in) {
        this.user = in.readParcelable(Member.class.getClassLoader());
        this.wantBuy = in.readParcelable(PropDemand.class.getClassLoader());
        this.diary = in.readParcelable(Diary.class.getClassLoader());
    }

    public static final Parcelable.Creator<DiaryClient> CREATOR = new Parcelable.Creator<DiaryClient>() {
        @Override
        public DiaryClient createFromParcel(Parcel source) {
            return new DiaryClient(source);
        }

        @Override
        public DiaryClient[] newArray(int size) {
            return new DiaryClient[size];
        }
    };

    public boolean isFullText() {
        return isFullText;
    }

    public void setFullText(boolean fullText) {
        isFullText = fullText;
    }

    public boolean isFullComment() {
        return isFullComment;
    }

    public void setFullComment(boolean fullComment) {
        isFullComment = fullComment;
    }
}
