/*
 * Counts lines with a fresh StaticLayout built from this view's own paint, width and spacing,
 * without changing what is shown.
 */
package com.brivazo.android.app.widget;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView that can tell whether its text needs more lines than a limit at its present width,
 * so a screen can fold long text to that many lines and offer "show all".
 */
public class TextLabel extends TextView {

    public TextLabel(Context context) {
        super(context);
    }

    public TextLabel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextLabel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * True when the whole text, laid out at this view's width, takes more than lines lines. A view
     * not laid out yet (width 0) reports false.
     */
    public boolean isOverFlowedHoz(int lines) {
        // Text width excludes the compound paddings, i.e. padding plus any compound drawables.
        int width = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        if (width <= 0 || getText() == null) {
            return false;
        }
        StaticLayout layout = new StaticLayout(getText(), getPaint(), width, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding());
        return layout.getLineCount() > lines;
    }
}
