/*
 * Hosts the near-metro new-house list. MetroHouseListFragment is put into its own container, and
 * page entry and back presses are logged under this page's id.
 */
package com.brivazo.android.app.activity.newhouse;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.base.BaseActivity;
import com.brivazo.android.app.fragment.newhouse.MetroHouseListFragment;
import com.brivazo.android.app.utils.ActionUtil;

/**
 * 近地铁新房: hosts MetroHouseListFragment in its metro mode, with a null second argument.
 */
public class MetroNewHouseListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_house_metro);

        // Unlike the other list screens, this one puts a new fragment in on every creation,
        // including after recreation, replacing whatever was restored.
        MetroHouseListFragment fragment = MetroHouseListFragment.newInstance(MetroHouseListFragment.ARGUMENT_METRO_HOUSE, null);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.metro_house_list_container, fragment);
        // commitAllowingStateLoss does not throw if the activity state has already been saved.
        ft.commitAllowingStateLoss();
        // Records entry together with the previous page's id.
        ActionUtil.setActionWithBp("1-67-1", getBeforePageId());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Logged after the base handling has started finishing the activity.
        ActionUtil.setAction("1-67-2");
    }

    @Override
    public String getPageId() {
        return "1-67-0";
    }

}
