package com.brivazo.android.app.activity.calendar;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.base.BaseActivity;
import com.brivazo.android.app.activity.visit.CompletedVisitActivity;
import com.brivazo.android.app.fragment.visit.VisitListNewFragment;

/**
 * 看房日程: the visits the user booked, from RedirectUtil.intentCalendar (a push or a link). The
 * menu opens the completed ones.
 */
public class CalendarActivity extends BaseActivity {

    public static Intent newIntent(Context context) {
        return new Intent(context, CalendarActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visit_completed);
        setTitle("看房日程");

        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.container, VisitListNewFragment.newInstance(VisitListNewFragment.MODEL_VISIT))
                    .commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.calendar, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_completed_list) {
            startActivity(new Intent(this, CompletedVisitActivity.class));
        }
        return super.onOptionsItemSelected(item);
    }
}
