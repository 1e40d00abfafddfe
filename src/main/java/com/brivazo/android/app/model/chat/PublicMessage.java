/*
 * Holds the four text fields of a public account message as plain strings.
 */
package com.brivazo.android.app.model.chat;

/**
 * A public account's message: title, date, description and picture.
 */
public class PublicMessage {

    private String title;
    /**
     * Kept as a string, so its format is whatever was set; nothing here parses or compares it.
     */
    private String date;
    private String desc;
    private String img;

    public PublicMessage() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
