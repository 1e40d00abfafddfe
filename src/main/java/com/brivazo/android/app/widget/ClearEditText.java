/*
 * Adds a tappable clear icon to EditText by putting a drawable in the right compound slot and
 * hit-testing touches against it. The view listens to its own focus and text changes, and both
 * paths call updateClearIcon, which adds or removes the drawable. Because the view occupies the
 * framework's focus-listener slot itself, setOnFocusChangeListener only stores the caller's
 * listener. onFocusChange then forwards to that listener after refreshing the icon.
 */
package com.brivazo.android.app.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.brivazo.android.app.R;

/**
 * EditText with a clear icon at its right end: the icon shows while the box has focus and text,
 * and a tap on it empties the box. An OnEditorTouchListener hears the tap first; when it returns
 * true it has handled the tap and the text stays.
 */
public class ClearEditText extends EditText implements View.OnFocusChangeListener, TextWatcher {

    /**
     * The right drawable from the layout if one was set, otherwise ic_edit_clear; it sits in the
     * right slot only while the icon shows.
     */
    private Drawable mClearDrawable;
    /**
     * When false, updateClearIcon never shows the icon.
     */
    private boolean showClearIcon = true;
    private OnEditorTouchListener onEditorTouchListener;
    private OnFocusChangeListener outerFocusListener;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Index 2 of the compound drawables is the right one.
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null) {
            mClearDrawable = ContextCompat.getDrawable(context, R.drawable.ic_edit_clear);
        }
        // setCompoundDrawables draws with the bounds a drawable already has, so they are set once
        // here to the intrinsic size.
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        setClearIconVisible(false);
        // Registered with super because this class's own setOnFocusChangeListener only stores an
        // outer listener.
        super.setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    public void setOnEditorTouchListener(OnEditorTouchListener onEditorTouchListener) {
        this.onEditorTouchListener = onEditorTouchListener;
    }

    /**
     * false hides the clear icon for good (a box that is only tapped, never typed in).
     */
    public void setShowClearIcon(boolean showClearIcon) {
        this.showClearIcon = showClearIcon;
        updateClearIcon();
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener l) {
        this.outerFocusListener = l;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the finger lift is tested, and only while the right slot holds a drawable, which is
        // while the icon shows.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            // The icon's hit area runs from where the total right padding starts to where the
            // plain right padding starts: width 300, total right padding 50 and padding 10 give x
            // from 250 to 290.
            int iconLeft = getWidth() - getTotalPaddingRight();
            int iconRight = getWidth() - getPaddingRight();
            if (event.getX() >= iconLeft && event.getX() <= iconRight) {
                boolean handled = onEditorTouchListener != null && onEditorTouchListener.onDrawableRightClick();
                if (!handled) {
                    setText("");
                }
                // The lift is consumed whether or not the text was cleared, so super.onTouchEvent
                // never sees it.
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        updateClearIcon();
        if (outerFocusListener != null) {
            outerFocusListener.onFocusChange(v, hasFocus);
        }
    }

    private void updateClearIcon() {
        // Visible only when allowed, focused and non-empty.
        setClearIconVisible(showClearIcon && hasFocus() && getText().length() > 0);
    }

    private void setClearIconVisible(boolean visible) {
        Drawable[] drawables = getCompoundDrawables();
        // Left, top and bottom drawables are kept; only the right slot changes.
        setCompoundDrawables(drawables[0], drawables[1], visible ? mClearDrawable : null, drawables[3]);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Called from EditText's constructor before this class set its fields up.
        if (mClearDrawable != null) {
            updateClearIcon();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * Tap on the clear icon; return true to keep the text.
     */
    public interface OnEditorTouchListener {
        boolean onDrawableRightClick();
    }
}
