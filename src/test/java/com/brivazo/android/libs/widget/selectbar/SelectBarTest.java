/*
 * Builds a SelectBar with three tabs (a single list, a group list with sub lists, and a
 * three-column list) and records every callback as a string in chosen. A test can then check the
 * exact order of tab toggles, item picks and popup hiding. tapRow reaches into a tab's popped-up
 * view, finds the row now on screen and clicks it, idling the looper around the click so the popup
 * is laid out and posted work has run. Each test opens tabs with performClick and compares the
 * recorded list as a whole.
 */
package com.brivazo.android.libs.widget.selectbar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.brivazo.android.libs.R;
import com.brivazo.android.libs.widget.selectbar.listener.OnSubItemClickListener;
import com.brivazo.android.libs.widget.selectbar.listener.OnThreeItemClickListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SelectBarTest {

    private SelectBar bar;
    /**
     * Callback log in arrival order; the asserts compare the whole list, so order and count both
     * matter.
     */
    private final List<String> chosen = new ArrayList<>();

    private static List<SelectItemModel> items(String... names) {
        List<SelectItemModel> list = new ArrayList<>();
        for (String name : names) {
            // The lowercased name is the first argument and the name as given is the second. The
            // callbacks log getName(), and the expected strings keep the given case, e.g. "B" and
            // "G2".
            list.add(new SelectItemModel(name.toLowerCase(), name));
        }
        return list;
    }

    private static void idle() {
        // idleFor moves the looper clock on by 100 ms, so posts delayed by up to that long also
        // run, not only work due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Taps row position of the list with that id in the tab's popped-up view. */
    private void tapRow(int tab, int listId, int position) {
        View root = bar.getTab(tab).getWrapper().getRoot();
        // listId 0 means the tab's root is itself the ListView, as for the single-list tab;
        // otherwise the list is found by id inside the root.
        ListView lv = listId == 0 ? (ListView) root : (ListView) root.findViewById(listId);
        idle();
        // getChildAt counts only visible rows, so the adapter position is shifted by the first
        // visible position; a row outside the view would give null and fail here.
        lv.getChildAt(position - lv.getFirstVisiblePosition()).performClick();
        idle();
    }

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout page = new LinearLayout(activity);
        page.setOrientation(LinearLayout.VERTICAL);
        bar = new SelectBar(activity);
        page.addView(bar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 100));
        activity.setContentView(page);

        // Position 2 of this list is "B", which gives the expected "single B 2".
        bar.addTabSingleList("价格", items("不限", "A", "B"),
                (lv, item, position) -> chosen.add("single " + item.getName() + " " + position));
        // Each group has its own sub list: tapping group row 1 (G2) shows the second inner list,
        // so sub row 0 is Y1.
        bar.addTabDoubleList("区域", items("G1", "G2"), Arrays.asList(items("X1", "X2"), items("Y1", "Y2")),
                new OnSubItemClickListener() {
                    @Override
                    public void OnGroupItemClick(ListView lv, SelectItemModel item, int position) {
                        chosen.add("group " + item.getName());
                    }

                    @Override
                    public void OnItemClick(ListView lv, SelectItemModel item, int position) {
                        chosen.add("sub " + item.getName());
                    }
                }, false);
        bar.addTabThreeList("附近", items("L1"), Arrays.asList(items("M1")),
                Arrays.asList(Arrays.asList(items("R1", "R2"))), -1, -1, -1, new OnThreeItemClickListener() {
                    @Override
                    public void OnLeftItemClick(ThreeListWrapper w, ListView lv, SelectItemModel item, int position) {
                        chosen.add("left " + item.getName());
                    }

                    @Override
                    public void OnMidItemClick(ThreeListWrapper w, ListView lv, SelectItemModel item, int position) {
                        chosen.add("mid " + item.getName());
                    }

                    @Override
                    public void OnRightItemClick(ThreeListWrapper w, ListView lv, SelectItemModel item, int position) {
                        chosen.add("right " + item.getName());
                    }
                });
        // Logs the tab index and whether the tab is now checked; opening a tab logs true.
        bar.setOnCheckedClickListener((tab, isChecked, position) -> chosen.add("tab " + position + " " + isChecked));
        bar.setOnPopupHideListener(() -> chosen.add("hidden"));
        idle();
    }

    @Test
    public void reportsTheItemChosenInEachTab() {
        assertEquals(3, bar.getTabCount());

        bar.getTab(0).performClick();
        tapRow(0, 0, 2);
        bar.getTab(1).performClick();            // switches the popup to the second tab
        tapRow(1, R.id.ui_select_group_lv, 1);
        tapRow(1, R.id.ui_select_lv, 0);
        bar.getTab(2).performClick();
        tapRow(2, R.id.lv_left, 0);
        tapRow(2, R.id.lv_mid, 0);
        tapRow(2, R.id.lv_right, 1);
        bar.hidePopup();

        // Moving from tab 0 to tab 1 to tab 2 logs no "hidden" and no "false" in between; only the
        // closing hidePopup logs "hidden".
        assertEquals(Arrays.asList(
                "tab 0 true", "single B 2",
                "tab 1 true", "group G2", "sub Y1",
                "tab 2 true", "left L1", "mid M1", "right R2",
                "hidden"), chosen);
    }

    @Test
    public void tappingTheOpenTabClosesItsList() {
        bar.getTab(0).performClick();
        bar.getTab(0).performClick();
        // Tapping the open tab again hides the popup first and then reports the tab unchecked, so
        // "hidden" comes before "tab 0 false".
        assertEquals(Arrays.asList("tab 0 true", "hidden", "tab 0 false"), chosen);
    }
}
