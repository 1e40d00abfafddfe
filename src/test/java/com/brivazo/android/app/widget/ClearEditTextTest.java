/*
 * Exercises the clear icon of ClearEditText under Robolectric. The icon is present only while the
 * field holds text, and a tap inside the icon's strip on the right clears the text and removes the
 * icon. An OnEditorTouchListener that returns true takes the tap instead, and
 * setShowClearIcon(false) keeps the icon off. Each test gets a fresh activity with the field laid
 * out 300 px wide, so tap coordinates line up with its real width.
 */
package com.brivazo.android.app.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ClearEditTextTest {

    private ClearEditText editText;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        editText = new ClearEditText(activity);
        root.addView(editText, new FrameLayout.LayoutParams(300, ViewGroup.LayoutParams.WRAP_CONTENT));
        activity.setContentView(root);
        // Measuring and laying out at 300 by 100 gives the field a real width; without layout
        // getWidth() would be 0 and iconX() would point off the view.
        root.measure(0, 0);
        root.layout(0, 0, 300, 100);
        editText.requestFocus();
    }

    /**
     * Sends a down and an up at the same point, with y fixed at 10 and equal time stamps, so the
     * field sees one tap rather than a drag.
     */
    private void tapAt(float x) {
        long now = SystemClock.uptimeMillis();
        editText.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10, 0));
        editText.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 10, 0));
    }

    /**
     * The icon sits in the right compound padding, from width minus getTotalPaddingRight() to
     * width; adding 2 lands just inside its left edge. For example, a 300 px field with 48 px of
     * total right padding is tapped at x = 254.
     */
    private float iconX() {
        return editText.getWidth() - editText.getTotalPaddingRight() + 2;
    }

    @Test
    public void iconShowsWithTextAndClearsOnTap() {
        assertNull(editText.getCompoundDrawables()[2]);
        editText.setText("滨江花园");
        assertNotNull(editText.getCompoundDrawables()[2]);

        // x = 5 is on the text, far left of the icon, so the text must survive.
        tapAt(5);
        assertEquals("滨江花园", editText.getText().toString());

        tapAt(iconX());
        assertEquals("", editText.getText().toString());
        assertNull(editText.getCompoundDrawables()[2]);
    }

    @Test
    public void listenerThatHandlesTheTapKeepsTheText() {
        final int[] taps = {0};
        editText.setOnEditorTouchListener(new ClearEditText.OnEditorTouchListener() {
            @Override
            public boolean onDrawableRightClick() {
                taps[0]++;
                // True only on the first call: the first tap is taken by the listener and the text
                // is kept, while the second returns false and falls through to clearing.
                return taps[0] == 1;
            }
        });
        editText.setText("abc");
        tapAt(iconX());
        assertEquals("abc", editText.getText().toString());
        tapAt(iconX());
        assertEquals("", editText.getText().toString());
        assertEquals(2, taps[0]);
    }

    @Test
    public void hiddenIconCannotBeTapped() {
        editText.setShowClearIcon(false);
        editText.setText("abc");
        assertNull(editText.getCompoundDrawables()[2]);
        // Width minus 5 is where the icon would be; with no drawable there, the tap must not
        // clear.
        tapAt(editText.getWidth() - 5);
        assertEquals("abc", editText.getText().toString());
    }
}
