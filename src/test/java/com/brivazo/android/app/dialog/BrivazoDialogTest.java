/*
 * Builds BrivazoDialog and BrivazoFragmentDialog through their Builders inside a FragmentActivity
 * and records each callback in the shared calls list, so order can be asserted as a string. The
 * plain dialog's buttons only run callbacks and leave dismissal to them. The fragment dialog maps
 * the given custom view ids to positive and negative, dismisses itself after a click, and reports
 * loading and dismissal through OnPageEvent. Showing the fragment dialog needs its transaction
 * executed and the looper idled before its views respond.
 */
package com.brivazo.android.app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivazo.android.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BrivazoDialogTest {

    private FragmentActivity activity;
    /**
     * JUnit makes a new instance for each test, so every test starts with an empty list.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Applied before any dialog is built, so the dialogs inflate with the app theme.
        activity.setTheme(R.style.AppTheme);
    }

    @Test
    public void buttonsRunTheirCallbacks() {
        // A one-element array, because the anonymous callback can write to it but not reassign a
        // local.
        final BrivazoDialog[] seen = new BrivazoDialog[1];
        BrivazoDialog dialog = new BrivazoDialog.Builder(activity)
                .title("您是否考虑购买新房?")
                .positiveText("是")
                .negativeText("暂不考虑")
                .cancelable(false)
                .callback(new BrivazoDialog.ButtonCallback() {
                    @Override
                    public void onPositive(BrivazoDialog d) {
                        calls.add("positive");
                        seen[0] = d;
                        // The positive callback dismisses the dialog itself; the negative one does
                        // not, which is why the dialog is still showing after the negative click.
                        d.dismiss();
                    }

                    @Override
                    public void onNegative(BrivazoDialog d) {
                        calls.add("negative");
                    }
                })
                .build();
        dialog.show();

        TextView negative = (TextView) dialog.findViewById(R.id.btn_dialog_negative);
        assertEquals("暂不考虑", negative.getText().toString());
        negative.performClick();
        assertTrue("the dialog leaves dismissing to its callback", dialog.isShowing());

        dialog.findViewById(R.id.btn_dialog_positive).performClick();
        // The callbacks ran in click order, and the positive one received the dialog itself.
        assertEquals("[negative, positive]", calls.toString());
        assertSame(dialog, seen[0]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void fragmentDialogViewsGivenAsButtonsRunCallbacksAndDismiss() {
        LinearLayout custom = new LinearLayout(activity);
        View ok = new View(activity);
        ok.setId(R.id.btn_dialog_custom_first);
        View other = new View(activity);
        other.setId(R.id.btn_dialog_custom_second);
        custom.addView(ok);
        custom.addView(other);

        // The same list as calls, so the assertion below sees both button and page events.
        final List<String> events = calls;
        BrivazoFragmentDialog dialog = new BrivazoFragmentDialog.Builder(activity)
                .setView(custom, new Integer[] {R.id.btn_dialog_custom_first, R.id.btn_dialog_custom_second})
                .cancelable(false)
                .callback(new BrivazoFragmentDialog.ButtonCallback() {
                    @Override
                    public void onPositive(BrivazoFragmentDialog d) {
                        events.add("positive");
                    }

                    @Override
                    public void onNegative(BrivazoFragmentDialog d) {
                        events.add("negative");
                    }
                })
                .setPageEvent(new BrivazoFragmentDialog.OnPageEvent() {
                    @Override
                    public void onLoadComplete(BrivazoFragmentDialog d) {
                        events.add("shown");
                    }

                    @Override
                    public void onAfterDialogDismiss(BrivazoFragmentDialog d) {
                        events.add("dismissed");
                    }
                })
                .build();
        dialog.show(activity.getSupportFragmentManager(), "bonus");
        // show only schedules a fragment transaction; executing it now creates the dialog's views,
        // and the idle runs what that posts, which includes the shown event.
        activity.getSupportFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();

        // Only the negative callback records anything here; the dismissal event that follows comes
        // from the dialog.
        other.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[shown, negative, dismissed]", calls.toString());
    }
}
