/*
 * Carries one news item plus the whole Property it concerns, and moves both between Android
 * components as a single Parcel. Only the int and string fields are handled here; the nested
 * property parcels itself through its own writeToParcel.
 */
package com.brivazo.android.app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A piece of news about a property the user follows (inventory): a title, when it happened, a
 * short label and its type, which picks the label's colour. Parcelled as type, title, createdAt,
 * label, inventory.
 */
public class PropDynamics implements Parcelable {

    private int type;
    private String title;
    private String createdAt;
    private String label;
    /**
     * Nested object. It may be null, which writeParcelable and readParcelable carry through as
     * null.
     */
    private Property inventory;

    public PropDynamics() {
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public Property getInventory() {
        return inventory;
    }

    public void setInventory(Property inventory) {
        this.inventory = inventory;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each write matches a read at the same position in the constructor; inserting a field in
        // only one of them shifts every later field.
        dest.writeInt(this.type);
        dest.writeString(this.title);
        dest.writeString(this.createdAt);
        dest.writeString(this.label);
        // writeParcelable writes the class name first, so the reader recreates whatever Parcelable
        // class was written.
        dest.writeParcelable(this.inventory, flags);
    }

    protected PropDynamics(Parcel in) {
        this.type = in.readInt();
        this.title = in.readString();
        this.createdAt = in.readString();
        this.label = in.readString();
        // Property's class loader is passed so readParcelable can resolve the class name written
        // above.
        this.inventory = in.readParcelable(Property.class.getClassLoader());
    }

    public static final Creator<PropDynamics> CREATOR = new Creator<PropDynamics>() {
        @Override
        public PropDynamics createFromParcel(Parcel source) {
            return new PropDynamics(source);
        }

        @Override
        public PropDynamics[] newArray(int size) {
            return new PropDynamics[size];
        }
    };
}
