/*
 * Wraps the results map in a Serializable so it can be put into a Bundle with putSerializable.
 */
package com.brivazo.android.imageupload.model;

import java.io.Serializable;
import java.util.Map;

/**
 * Carries the upload results (image index to picture id, "" for a failed one) through a Bundle.
 */
public class SerializableMap implements Serializable {

    /**
     * Map itself is not Serializable; the map object stored here must be of a serializable class
     * such as HashMap, or writing the Bundle fails.
     */
    private Map<Integer, String> map;

    public Map<Integer, String> getMap() {
        return map;
    }

    public void setMap(Map<Integer, String> map) {
        this.map = map;
    }
}
