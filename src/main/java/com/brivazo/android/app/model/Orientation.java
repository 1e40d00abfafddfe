/*
 * Pairs a facing's id with its display name. The empty constructor leaves both fields null until
 * the setters fill them.
 */
package com.brivazo.android.app.model;

/**
 * A facing a property can have, from the app config: an id such as "se" and a name such as
 * "东南".
 */
public class Orientation {

    private String id;
    private String name;

    public Orientation() {
    }

    public Orientation(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
