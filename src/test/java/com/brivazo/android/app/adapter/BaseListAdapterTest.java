/*
 * Checks how a list adapter binds rows, using NewHouseDynamicAdapter: each NewHouseDynamic's
 * title, content and date land in their TextViews. notify swaps the backing list, so a recycled
 * row is rebound to the new item, and null empties the adapter. The test runs under a plain
 * Application, so the app's own start-up does not run.
 */
package com.brivazo.android.app.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brivazo.android.app.R;
import com.brivazo.android.app.adapter.newhouse.NewHouseDynamicAdapter;
import com.brivazo.android.app.model.NewHouseDynamic;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseListAdapterTest {

    private static NewHouseDynamic dynamic(String title, String content, String date) {
        NewHouseDynamic d = new NewHouseDynamic();
        d.setTitle(title);
        d.setContent(content);
        d.setCreatedAt(date);
        return d;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void bindsRowsAndRefreshesOnNotify() {
        // A real activity supplies a themed context for inflating rows.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        NewHouseDynamicAdapter adapter = new NewHouseDynamicAdapter(activity,
                Collections.singletonList(dynamic("开盘", "一期开盘", "2016-03-01")));

        assertEquals(1, adapter.getCount());
        View row = adapter.getView(0, null, parent);
        assertEquals("开盘", text(row, R.id.tv_title));
        assertEquals("一期开盘", text(row, R.id.tv_content));
        assertEquals("2016-03-01", text(row, R.id.tv_time));

        // notify takes the new list; a recycled row is bound to the new item.
        adapter.notify(Arrays.asList(dynamic("加推", "二期加推", "2016-04-01"), dynamic("交房", "三期交房", "2016-05-01")));
        assertEquals(2, adapter.getCount());
        assertEquals("交房", adapter.getItem(1).getTitle());
        // The old row is passed as convertView; assertSame shows the adapter reused it instead of
        // inflating a new one.
        View reused = adapter.getView(1, row, parent);
        assertSame(row, reused);
        assertEquals("三期交房", text(reused, R.id.tv_content));

        // A null list empties the adapter.
        adapter.notify(null);
        assertEquals(0, adapter.getCount());
    }
}
