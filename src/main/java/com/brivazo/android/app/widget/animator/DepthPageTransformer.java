/*
 * Gives a ViewPager a depth effect. Pages at or left of the centre move normally, while a page on
 * the right is held in place and fades and shrinks towards 75% as it moves away from the centre.
 */
package com.brivazo.android.app.widget.animator;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Page change where the page moving left slides away as usual and the page on the right sinks
 * back: it fades and shrinks towards 75% as it leaves.
 */
public class DepthPageTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.75f;

    @Override
    public void transformPage(View page, float position) {
        int pageWidth = page.getWidth();
        // position is the page's offset in page widths: 0 is centred, -1 is one page left and 1 is
        // one page right; pages further out are hidden.
        if (position < -1) {
            page.setAlpha(0f);
        } else if (position <= 0) {
            page.setAlpha(1f);
            page.setTranslationX(0f);
            page.setScaleX(1f);
            page.setScaleY(1f);
        } else if (position <= 1) {
            page.setAlpha(1 - position);
            // Holds the page in place against the pager's own slide.
            page.setTranslationX(pageWidth * -position);
            // Example: at position 0.5 the scale is 0.75 + 0.25 * 0.5 = 0.875 and alpha is 0.5.
            float scale = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));
            page.setScaleX(scale);
            page.setScaleY(scale);
        } else {
            page.setAlpha(0f);
        }
    }
}
