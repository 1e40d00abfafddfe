/*
 * A TextView subclass that adds no behaviour; its three constructors pass straight to TextView, so
 * it can be built in code or from layout XML, with or without a default style attribute.
 */
package com.brivazo.android.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The text buttons of the broker rows and cards (chat, call), each a TextView with its icon
 * set as a compound drawable in the layout.
 */
public class CustomText extends TextView {

    public CustomText(Context context) {
        super(context);
    }

    public CustomText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
