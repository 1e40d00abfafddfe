/*
 * Checks how NumberPicker clamps its value and how it steps on a timer. setValue silently clamps
 * into [min, max] and never calls the OnValueChangeListener. postChangeCurrentByOneAuto moves one
 * step at a time on the main looper and reports each step as an old/new pair in changes. It stops
 * at the target or at the maximum, whichever comes first.
 */
package com.brivazo.android.app.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NumberPickerTest {

    private NumberPicker picker;
    /**
     * Each listener call is kept as {oldVal, newVal}, so the list's size is the number of single
     * steps taken.
     */
    private final List<int[]> changes = new ArrayList<>();

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        picker = new NumberPicker(activity);
        activity.setContentView(picker);
        picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker p, int oldVal, int newVal) {
                changes.add(new int[] {oldVal, newVal});
            }
        });
    }

    @Test
    public void valueStaysInRange() {
        picker.setMinValue(120);
        picker.setMaxValue(180);
        picker.setValue(500);
        assertEquals(180, picker.getValue());
        picker.setValue(3);
        assertEquals(120, picker.getValue());

        // Narrowing the range pulls the value inside it.
        picker.setValue(170);
        picker.setMaxValue(150);
        assertEquals(150, picker.getValue());
        assertEquals("setValue does not notify", 0, changes.size());
    }

    @Test
    public void autoClimbStepsToTargetAndStopsAtMax() {
        picker.setMinValue(120);
        picker.setMaxValue(125);
        picker.setValue(120);

        picker.postChangeCurrentByOneAuto(123, true, 0);
        // Moves the paused main looper's clock on by two seconds, so every posted step runs before
        // the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(123, picker.getValue());
        // Going from 120 to 123 takes three steps: 120 to 121, 121 to 122 and 122 to 123. The
        // first pair therefore starts at 120 and the third ends at 123.
        assertEquals(3, changes.size());
        assertEquals(120, changes.get(0)[0]);
        assertEquals(123, changes.get(2)[1]);

        // A target of 200 is past the maximum of 125. Climbing stops after two more steps, 123 to
        // 124 and 124 to 125, which makes five in all.
        picker.postChangeCurrentByOneAuto(200, true, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(125, picker.getValue());
        assertEquals(5, changes.size());
    }
}
