/*
 * Carries the line list for the metro filter; getOptions returns the held list itself, so a caller
 * that changes it changes this item.
 */
package com.brivazo.android.app.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The metro filter of the search filters: the lines to choose from, each with its stations. The
 * list starts empty, so an empty item, as SearchFilters.getMetro hands out when the server sent
 * none, lists no lines.
 */
public class MetroFilterItem {

    private List<MetroLine> options = new ArrayList<MetroLine>();

    public MetroFilterItem() {
    }

    public List<MetroLine> getOptions() {
        return options;
    }

    public void setOptions(List<MetroLine> options) {
        // Null is kept as is, so later reads get null.
        this.options = options;
    }
}
