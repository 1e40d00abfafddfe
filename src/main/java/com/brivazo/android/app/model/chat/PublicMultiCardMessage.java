/*
 * Holds the headline article of a multi-article card and the further articles as a list of
 * ActionItem buttons.
 */
package com.brivazo.android.app.model.chat;

import java.util.ArrayList;
import java.util.List;

/**
 * A public account's card with a headline article (text, picture, the page it opens) and
 * further articles as buttons, each opening its own url. A message without buttons keeps an
 * empty list.
 */
public class PublicMultiCardMessage {

    private String text;
    private String img;
    private String url;
    /**
     * Starts as an empty ArrayList, so a card built without buttons can be iterated without a null
     * check. setButtons replaces the list, and passing null there makes it null again.
     */
    private List<ActionItem> buttons = new ArrayList<ActionItem>();

    public PublicMultiCardMessage() {
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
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

    public List<ActionItem> getButtons() {
        return buttons;
    }

    public void setButtons(List<ActionItem> buttons) {
        this.buttons = buttons;
    }
}
