/*
 * Shows the properties the user has visited by placing VisitedPropertyListFragment into the
 * container of the shared list layout.
 */
package com.brivazo.android.app.activity.visit;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.base.BaseActivity;
import com.brivazo.android.app.fragment.user.VisitedPropertyListFragment;

/**
 * 看过的房源: hosts VisitedPropertyListFragment in the container. Opened from the "my" tab.
 */
public class VisitedPropertyActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_list_fragment);
        setTitle("看过的房源");

        // Only on first creation; after recreation the fragment manager restores the fragment, and
        // adding it again would put a second list over it.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.container, new VisitedPropertyListFragment());
            transaction.commit();
        }
    }
}
