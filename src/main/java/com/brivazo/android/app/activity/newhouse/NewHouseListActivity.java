/*
 * Hosts the full new-house list, NewHousesFragment, in the shared list layout. Entry and back
 * presses are logged under this page's id.
 */
package com.brivazo.android.app.activity.newhouse;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.base.BaseActivity;
import com.brivazo.android.app.fragment.newhouse.NewHousesFragment;
import com.brivazo.android.app.utils.ActionUtil;

/**
 * 新房列表: all new houses of the city, with the filter bar and the label shortcuts of NewHousesFragment.
 */
public class NewHouseListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_list_fragment);

        // Only on first creation; after recreation the fragment manager restores the fragment.
        if (savedInstanceState == null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.container, new NewHousesFragment());
            ft.commit();
        }
        // Logged on every creation, including recreation, with the previous page's id.
        ActionUtil.setActionWithBp("1-4800001", getBeforePageId());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Logged after the base back handling.
        ActionUtil.setAction("1-4800002");
    }

    @Override
    public String getPageId() {
        return "1-4800000";
    }
}
