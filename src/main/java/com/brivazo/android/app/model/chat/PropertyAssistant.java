/*
 * Describes an assistant chat item: an int type, display text, a list of AssistantActionItem
 * buttons and a jsonVersion. It is serialized as a Parcelable, and writeToParcel and the private
 * Parcel constructor share one order: type, text, buttons, jsonVersion.
 */
package com.brivazo.android.app.model.chat;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PropertyAssistant implements Parcelable {
    private int type;
    private String text;
    private List<AssistantActionItem> buttons;
    private int jsonVersion;

    public int getType() {
        return type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<AssistantActionItem> getButtons() {
        return buttons;
    }

    public void setButtons(List<AssistantActionItem> buttons) {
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

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeString(this.text);
        // writeTypedList stores a count and then each element, without its class name. That is why
        // the reader must rebuild the elements with AssistantActionItem.CREATOR. A null list is
        // stored as count -1 and reads back as null.
        dest.writeTypedList(this.buttons);
        dest.writeInt(this.jsonVersion);
    }

    public PropertyAssistant() {
    }

    private PropertyAssistant(Parcel in) {
        this.type = in.readInt();
        this.text = in.readString();
        this.buttons = in.createTypedArrayList(AssistantActionItem.CREATOR);
        this.jsonVersion = in.readInt();
    }

    public static final Creator<PropertyAssistant> CREATOR = new Creator<PropertyAssistant>() {
        @Override
        public PropertyAssistant createFromParcel(Parcel source) {
            return new PropertyAssistant(source);
        }

        @Override
        public PropertyAssistant[] newArray(int size) {
            return new PropertyAssistant[size];
        }
    };


    @Override
    public String toString() {
        // Leaves out the buttons list, so log output shows only the scalar fields.
        return "type=" + type + " text=" + text + " jsonVersion=" + jsonVersion;
    }
}
