/*
 * Carries a system message's text, tip, a list of ActionItem buttons and a jsonVersion between
 * components as a Parcelable. writeToParcel and the private Parcel constructor both use the order
 * text, tip, buttons, jsonVersion. That order differs from the field declaration order, so a new
 * field must be added at the same place in both.
 */
package com.brivazo.android.app.model.chat;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 带有操作按钮的系统消息
 */
public class SystemItemWithAction implements Parcelable {
    private String text;
    private String tip;
    private int jsonVersion;
    private List<ActionItem> buttons;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public List<ActionItem> getButtons() {
        return buttons;
    }

    public void setButtons(List<ActionItem> buttons) {
        this.buttons = buttons;
    }

    public int getJsonVersion() {
        return jsonVersion;
    }

    public void setJsonVersion(int jsonVersion) {
        this.jsonVersion = jsonVersion;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public SystemItemWithAction() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.text);
        dest.writeString(this.tip);
        // buttons is written before jsonVersion, and the reader rebuilds the list with
        // ActionItem.CREATOR. A null list is stored as a -1 count and comes back as null.
        dest.writeTypedList(this.buttons);
        dest.writeInt(this.jsonVersion);
    }

    private SystemItemWithAction(Parcel in) {
        this.text = in.readString();
        this.tip = in.readString();
        this.buttons = in.createTypedArrayList(ActionItem.CREATOR);
        this.jsonVersion = in.readInt();
    }

    public static final Parcelable.Creator<SystemItemWithAction> CREATOR = new Parcelable.Creator<SystemItemWithAction>() {
        @Override
        public SystemItemWithAction createFromParcel(Parcel source) {
            return new SystemItemWithAction(source);
        }

        @Override
        public SystemItemWithAction[] newArray(int size) {
            return new SystemItemWithAction[size];
        }
    };
}
