/*
 * Adds nothing to ViewPager: both constructors pass straight to the superclass, so swiping, tab
 * selection and setCurrentItem behave as in a plain ViewPager.
 */
package com.brivazo.android.app.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The pager of the tabbed screens (buying process, diaries): a ViewPager whose pages change by
 * swipe as well as from its tab strip and from code.
 */
public class CanScrollViewPager extends ViewPager {

    public CanScrollViewPager(Context context) {
        super(context);
    }

    public CanScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
