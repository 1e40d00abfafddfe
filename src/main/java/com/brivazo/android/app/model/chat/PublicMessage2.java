/*
 * Holds one row of a public account's list: a photo, four text lines and a page URL, all plain
 * strings with getters and setters.
 */
package com.brivazo.android.app.model.chat;

/**
 * One property of a public account's list message (the list's "props"): a photo, four lines of
 * text and the page the row opens, with text1 as that page's title.
 */
public class PublicMessage2 {

    private String photo;
    private String text1;
    /**
     * text2 to text4 carry no fixed meaning in this class; they are the remaining lines, in the
     * order of their numbers.
     */
    private String text2;
    private String text3;
    private String text4;
    /**
     * The field name has an underscore, and its getter and setter (getWebview_url, setWebview_url)
     * match it, so a rename must change all three together.
     */
    private String webview_url;

    public PublicMessage2() {
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getText1() {
        return text1;
    }

    public void setText1(String text1) {
        this.text1 = text1;
    }

    public String getText2() {
        return text2;
    }

    public void setText2(String text2) {
        this.text2 = text2;
    }

    public String getText3() {
        return text3;
    }

    public void setText3(String text3) {
        this.text3 = text3;
    }

    public String getText4() {
        return text4;
    }

    public void setText4(String text4) {
        this.text4 = text4;
    }

    public String getWebview_url() {
        return webview_url;
    }

    public void setWebview_url(String webview_url) {
        this.webview_url = webview_url;
    }
}
