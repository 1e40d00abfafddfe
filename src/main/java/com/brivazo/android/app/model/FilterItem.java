/*
 * One filter heading and its option list, held as plain data; getOptions returns the live list,
 * not a copy.
 */
package com.brivazo.android.app.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个筛选项 (距离, 总价, 户型...) 的标题和选项
 */
public class FilterItem {

    private String name;

    /**
     * Starts empty, so the blank item that SearchFilters hands out for a missing filter can be
     * walked without a null check.
     */
    private List<FilterOption> options = new ArrayList<FilterOption>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<FilterOption> getOptions() {
        return options;
    }

    /**
     * A null passed here is kept and undoes the empty default; toString allows for it and prints
     * 0.
     */
    public void setOptions(List<FilterOption> options) {
        this.options = options;
    }

    @Override
    public String toString() {
        // Prints the option count rather than the options themselves, e.g. FilterItem{name='x',
        // options=3}.
        return "FilterItem{" +
                "name='" + name + '\'' +
                ", options=" + (options == null ? 0 : options.size()) +
                '}';
    }
}
