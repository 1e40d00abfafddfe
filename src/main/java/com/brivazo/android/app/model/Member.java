/*
 * Holds a person's identity and contact details. It derives two display strings from them, a
 * one-character surname and a masked phone, without changing the stored values.
 */
package com.brivazo.android.app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A person shown beside a diary, a review, a visit feed or as a buyer interested in a property:
 * id, name, alias (how a broker addresses them, such as "王先生"), avatar and phone. Parcelled in
 * that order.
 */
public class Member implements Parcelable {

    private long id;
    private String name;
    private String alias;
    private String avatar;
    private String phone;

    public Member() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * The first character of the alias, or of the name when there is no alias: "王先生" gives "王".
     * Empty when neither is set.
     */
    public String getSurname() {
        // An empty alias falls back to name just as a null one does. For example, alias "" and
        // name "李四" give "李".
        String source = alias != null && alias.length() > 0 ? alias : name;
        if (source == null || source.length() == 0) {
            return "";
        }
        // offsetByCodePoints spans one whole code point, so a character outside the Basic
        // Multilingual Plane, stored as a surrogate pair, is never cut in half.
        return source.substring(0, source.offsetByCodePoints(0, 1));
    }

    /**
     * The phone as shown to others: an 11-digit number with its middle four digits hidden,
     * "13812345678" giving "138****5678". Other numbers are shown as they are, and no phone gives
     * an empty string.
     */
    public String getFormatPhone() {
        if (phone == null) {
            return "";
        }
        // Only the length is checked, not whether the characters are digits; a 10- or 12-character
        // phone is returned unchanged.
        if (phone.length() == 11) {
            // substring(0, 3) keeps the first three characters and substring(7) the last four, so
            // indexes 3 to 6 are replaced by the four asterisks.
            return phone.substring(0, 3) + "****" + phone.substring(7);
        }
        return phone;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.name);
        dest.writeString(this.alias);
        dest.writeString(this.avatar);
        dest.writeString(this.phone);
    }

    protected Member(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
        this.alias = in.readString();
        this.avatar = in.readString();
        this.phone = in.readString();
    }

    /**
     * Android rebuilds members and arrays of members through this field, so it must stay public,
     * static and named CREATOR.
     */
    public static final Creator<Member> CREATOR = new Creator<Member>() {
        @Override
        public Member createFromParcel(Parcel source) {
            return new Member(source);
        }

        @Override
        public Member[] newArray(int size) {
            return new Member[size];
        }
    };
}
