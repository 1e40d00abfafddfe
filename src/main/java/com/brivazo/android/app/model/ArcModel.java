/*
 * Plain holder for one score range of the arc panel; the setters store min and max as given,
 * without ordering checks.
 */
package com.brivazo.android.app.model;

/**
 * 弧形面板上的一段分数区间, 从 min 到 max
 */
public class ArcModel {

    private int min;

    private int max;

    public int getMin() {
        return min;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }
}
