/*
 * Drives SearchTitleBar in two of its modes and records every callback as a tagged string in
 * events, so each test compares the whole ordered sequence at once. In mode 3 the text box is
 * editable: typing reports the query text, and the IME search action reports it again as a search.
 * In mode 2 the box acts as a button that raises the filter callback. Menu slots carry an icon and
 * an optional badge text, and an empty badge hides its view.
 */
package com.brivazo.android.app.widget.titlebar;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.inputmethod.EditorInfo;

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
public class SearchTitleBarTest {

    private SearchTitleBar bar;
    /**
     * Callbacks in the order they fired, each tagged with its kind, so order and payload are both
     * checked by one toString comparison.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        bar = new SearchTitleBar(activity);
        activity.setContentView(bar);
        bar.setOnSearchTitleBarEventListener(new SearchTitleBar.OnSearchTitleBarEventListener() {
            @Override
            public void onSearchFilterClick(View v) {
                events.add("filter");
            }

            @Override
            public void onBackClick(View v) {
                events.add("back");
            }

            @Override
            public void launchQuerySearch(String query) {
                events.add("search:" + query);
            }

            @Override
            public void onMenuClick(View v, int menuId) {
                events.add("menu" + menuId);
            }
        });
        bar.setmOnQueryChangeListener(new SearchTitleBar.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                events.add("query:" + newText);
                return false;
            }
        });
    }

    @Test
    public void searchReportsTheTypedText() {
        bar.setMode((byte) 3);
        bar.getTextBox().setText("滨江");
        // The change listener fires on setText, before the search action, which is why query:
        // comes before search: in the expected list.
        bar.getTextBox().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("滨江", bar.getmUserQuery());
        assertEquals("[query:滨江, search:滨江]", events.toString());
    }

    @Test
    public void boxIsAButtonOutsideSearchModeAndMenusCarryBadges() {
        bar.setMode((byte) 2);
        // Text is set in mode 2 as well, yet no query: event is expected, so outside search mode
        // this change must not reach the query listener.
        bar.getTextBox().setText("x");
        bar.getTextBox().performClick();
        // Slot 1 gets an icon before its view is clicked; the listener then receives menu id 1.
        bar.setMenuIcon(1, R.drawable.ic_red_dot);
        bar.findViewById(R.id.iv_search_title_menu1).performClick();
        bar.findViewById(R.id.ll_search_title_back).performClick();
        assertEquals("[filter, menu1, back]", events.toString());

        bar.setBadge(1, "99");
        assertEquals("99", bar.getBadge(1));
        // An empty badge text hides the badge view rather than showing it empty.
        bar.setBadge(1, "");
        assertEquals(View.GONE, bar.findViewById(R.id.tv_search_title_badge1).getVisibility());
    }
}
