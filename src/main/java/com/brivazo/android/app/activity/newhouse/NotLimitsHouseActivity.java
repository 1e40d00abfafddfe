/*
 * Hosts a MetroHouseListFragment created with a null first argument and the
 * "ARGUMENT_NOLIMIT_HOUSE" string, placed in the metro list container. Action codes are recorded
 * on creation and on back, and the page id is fixed.
 */
package com.brivazo.android.app.activity.newhouse;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.base.BaseActivity;
import com.brivazo.android.app.fragment.newhouse.MetroHouseListFragment;
import com.brivazo.android.app.utils.ActionUtil;

public class NotLimitsHouseActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_house_metro);

        MetroHouseListFragment fragment = MetroHouseListFragment.newInstance(null, "ARGUMENT_NOLIMIT_HOUSE");
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.metro_house_list_container, fragment);
        // commitAllowingStateLoss lets the replace go through even after state is saved, at the
        // risk of it being lost on restore.
        ft.commitAllowingStateLoss();
        ActionUtil.setActionWithBp("1-68-1", getBeforePageId());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The back action is recorded after the default back handling has run.
        ActionUtil.setAction("1-68-2");
    }

    @Override
    public String getPageId() {
        return "1-68-0";
    }

}
