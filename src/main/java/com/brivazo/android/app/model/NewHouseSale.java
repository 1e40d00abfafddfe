/*
 * Holds a new house's sales office note with two phone strings, one shown and one dialled, and
 * parcels them for passing between Android components. The three strings travel in the order desc,
 * showPhone, phone, and the constructor reads them back in that order.
 */
package com.brivazo.android.app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The sales office of a new house: its note and phone number, with showPhone the number as
 * displayed and phone the one dialled.
 */
public class NewHouseSale implements Parcelable {

    private String desc;
    private String showPhone;
    private String phone;

    public NewHouseSale() {
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getShowPhone() {
        return showPhone;
    }

    public void setShowPhone(String showPhone) {
        this.showPhone = showPhone;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * Not checked or reformatted; the string is stored as given.
     */
    public void setPhone(String phone) {
        this.phone = phone;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Swapping showPhone and phone here without changing the constructor would silently swap
        // the displayed and dialled numbers, since both are plain strings.
        dest.writeString(this.desc);
        dest.writeString(this.showPhone);
        dest.writeString(this.phone);
    }

    protected NewHouseSale(Parcel in) {
        this.desc = in.readString();
        this.showPhone = in.readString();
        this.phone = in.readString();
    }

    public static final Creator<NewHouseSale> CREATOR = new Creator<NewHouseSale>() {
        @Override
        public NewHouseSale createFromParcel(Parcel source) {
            return new NewHouseSale(source);
        }

        @Override
        public NewHouseSale[] newArray(int size) {
            return new NewHouseSale[size];
        }
    };
}
