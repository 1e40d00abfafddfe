/*
 * Hosts the hot recommended new houses in NewHouseHotFragment, inside the shared list layout.
 * Entry and back presses are logged under this page's id.
 */
package com.brivazo.android.app.activity.newhouse;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.base.BaseActivity;
import com.brivazo.android.app.fragment.newhouse.NewHouseHotFragment;
import com.brivazo.android.app.utils.ActionUtil;

/**
 * 热门管家荐房: hosts NewHouseHotFragment, whose header leads to the metro, no-limit and full lists.
 */
public class NewHouseHotActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_list_fragment);

        // Only on first creation; after recreation the fragment manager restores the fragment.
        if (savedInstanceState == null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.container, new NewHouseHotFragment());
            ft.commit();
        }
        // Logged on every creation, including recreation, with the previous page's id.
        ActionUtil.setActionWithBp("1-66-1", getBeforePageId());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Logged after the base back handling.
        ActionUtil.setAction("1-66-2");
    }

    @Override
    public String getPageId() {
        return "1-66-0";
    }
}
