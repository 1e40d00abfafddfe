/*
 * Pairs a card title with a list of MultTypeProperty entries. The setter keeps the given list by
 * reference, and both fields stay null until set, so readers of properties must allow for null.
 */
package com.brivazo.android.app.model.chat;

import com.brivazo.android.app.model.MultTypeProperty;

import java.util.List;

/**
 * A chat card recommending properties under a title.
 */
public class RecommendPropCardMessage {

    private String title;
    private List<MultTypeProperty> properties;

    public RecommendPropCardMessage() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<MultTypeProperty> getProperties() {
        return properties;
    }

    public void setProperties(List<MultTypeProperty> properties) {
        this.properties = properties;
    }
}
