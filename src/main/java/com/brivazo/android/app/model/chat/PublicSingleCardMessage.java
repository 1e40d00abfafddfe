/*
 * Holds the four strings of a single-article public account card. Each is null until set, and
 * there is no logic beyond getters and setters.
 */
package com.brivazo.android.app.model.chat;

/**
 * A public account's card with one article: title, description, picture and the page it
 * opens.
 */
public class PublicSingleCardMessage {

    private String title;
    private String desc;
    private String img;
    /**
     * This class does not check that url is a well-formed address.
     */
    private String url;

    public PublicSingleCardMessage() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
