package com.brivazo.android.libs.widget.foldablelayout.shading;

import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * Define the shading before and after the view is drawn
 *
 */
public interface FoldShading {

    /**
     * Shading methods to be applied before the image has been drawn
     *
     * @param canvas        canvas
     * @param bounds        drawing bounds
     * @param foldFactor    fold factor
     * @param orientation   fold orientation
     */
    public void onPreDraw(Canvas canvas, Rect bounds, float foldFactor, int orientation);

    /**
     * Shading methods to be applied after the image has been drawn
     *
     * @param canvas        canvas
     * @param bounds        drawing bounds
     * @param foldFactor    fold factor
     * @param orientation   fold orientation
     */
    public void onPostDraw(Canvas canvas, Rect bounds, float foldFactor, int orientation);
}
