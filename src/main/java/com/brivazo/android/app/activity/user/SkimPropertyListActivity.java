/*
 * Hosts SkimPropertyListFragment in the shared single-container layout and sends tracking events
 * on entry and on back press. newIntent builds the Intent that starts it.
 */
package com.brivazo.android.app.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.base.BaseActivity;
import com.brivazo.android.app.fragment.user.SkimPropertyListFragment;
import com.brivazo.android.app.utils.ActionUtil;

public class SkimPropertyListActivity extends BaseActivity {

    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, SkimPropertyListActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A fragment is created on every onCreate but added only when there is no saved state.
        // After recreation, the fragment manager restores the earlier fragment and this one goes
        // unused.
        Fragment fragment = new SkimPropertyListFragment();
        setContentView(R.layout.activity_base_list_fragment);
        ActionUtil.setActionWithBp("1-4100001", getBeforePageId());


        if (savedInstanceState == null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.container, fragment);
            fragmentTransaction.commit();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Unlike the other screens here, tracking is sent after super.onBackPressed.
        ActionUtil.setAction("1-4100003");
    }

    @Override
    public String getPageId() {
        // Identifier this screen reports as its page id.
        return "1-4100000";
    }
}
