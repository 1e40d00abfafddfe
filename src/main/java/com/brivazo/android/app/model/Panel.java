/*
 * Carries the numbers for one step of the score dial animation: a start, an end and a current
 * sweep, each as an arc angle (float) and a score (int). It has no logic; the animator reads the
 * start and end pairs and writes the current one, so the dial draws whatever the sesame fields
 * hold at that moment.
 */
package com.brivazo.android.app.model;

/**
 * One frame of the score dial's animation: the arc and score it starts from, the arc and score it
 * ends at, and the arc and score drawn now ("sesame"), which the animator sets between the two.
 */
public class Panel {

    private float startSweepAngle;
    private int startSweepValue;
    private float endSweepAngle;
    private int endSweepValue;
    /**
     * Nothing here clamps the sesame pair to the start and end values; whatever is set is returned
     * as is.
     */
    private float sesameSweepAngle;
    private int sesameSweepValue;

    /**
     * All six fields start at zero.
     */
    public Panel() {
    }

    public float getStartSweepAngle() {
        return startSweepAngle;
    }

    public void setStartSweepAngle(float startSweepAngle) {
        this.startSweepAngle = startSweepAngle;
    }

    public int getStartSweepValue() {
        return startSweepValue;
    }

    public void setStartSweepValue(int startSweepValue) {
        this.startSweepValue = startSweepValue;
    }

    public float getEndSweepAngle() {
        return endSweepAngle;
    }

    public void setEndSweepAngle(float endSweepAngle) {
        this.endSweepAngle = endSweepAngle;
    }

    public int getEndSweepValue() {
        return endSweepValue;
    }

    public void setEndSweepValue(int endSweepValue) {
        this.endSweepValue = endSweepValue;
    }

    public float getSesameSweepAngle() {
        return sesameSweepAngle;
    }

    public void setSesameSweepAngle(float sesameSweepAngle) {
        this.sesameSweepAngle = sesameSweepAngle;
    }

    public int getSesameSweepValue() {
        return sesameSweepValue;
    }

    public void setSesameSweepValue(int sesameSweepValue) {
        this.sesameSweepValue = sesameSweepValue;
    }
}
