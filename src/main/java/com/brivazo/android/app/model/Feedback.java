/*
 * Plain data holder for two feedback figures, newly and count, both kept as Strings rather than
 * numbers.
 */
package com.brivazo.android.app.model;

public class Feedback {
    public String getNewly() {
        return newly;
    }

    public void setNewly(String newly) {
        this.newly = newly;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    private String newly;
    private String count;
}
