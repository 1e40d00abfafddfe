/*
 * Plain holder of a width and a height in pixels, both 0 until set; it does no scaling or
 * aspect-ratio work.
 */
package com.brivazo.android.app.model;

/**
 * Pixel size of the banner images.
 */
public class Size {

    private int width;
    private int height;

    public Size() {
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
