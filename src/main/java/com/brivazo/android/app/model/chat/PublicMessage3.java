/*
 * Holds an article entry's picture, title and target URL as plain strings. Each is null until set,
 * and there is no logic beyond getters and setters.
 */
package com.brivazo.android.app.model.chat;

/**
 * One article of a public account's list message: picture, title and the page it opens.
 */
public class PublicMessage3 {

    private String img;
    private String title;
    private String url;

    public PublicMessage3() {
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
