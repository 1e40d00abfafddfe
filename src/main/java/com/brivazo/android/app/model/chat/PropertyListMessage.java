/*
 * Pairs a title string with a List of Property for one message. Both are null until set, and the
 * setter keeps the list by reference rather than copying it.
 */
package com.brivazo.android.app.model.chat;

import com.brivazo.android.app.model.Property;

import java.util.List;

/**
 * A chat message listing properties under a title.
 */
public class PropertyListMessage {

    private String title;
    private List<Property> properties;

    public PropertyListMessage() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<Property> getProperties() {
        return properties;
    }

    public void setProperties(List<Property> properties) {
        this.properties = properties;
    }
}
