/*
 * Hosts RecommendPropertyListFragment for one broker and records page actions for entry and back
 * press. newIntent stores the broker id, and onCreate copies it into the fragment's arguments
 * under the same key.
 */
package com.brivazo.android.app.activity.property;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.base.BaseActivity;
import com.brivazo.android.app.fragment.property.RecommendPropertyListFragment;
import com.brivazo.android.app.utils.ActionUtil;

public class RecommendPropertyListActivity extends BaseActivity {
    private static final String EXTRA_BROKER_ID = "extra_bokerId";

    public static Intent newIntent(Context context, long bokerId) {
        Intent intent = new Intent(context, RecommendPropertyListActivity.class);
        intent.putExtra(EXTRA_BROKER_ID, bokerId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_list_fragment);

        // Records page entry together with the previous page's id.
        ActionUtil.setActionWithBp("1-280001", getBeforePageId());

        // Runs only on a fresh start. After recreation the fragment manager restores the existing
        // fragment, so adding another would duplicate it.
        if (savedInstanceState == null) {
            // Expects the extras written by newIntent; a missing id key reads as 0.
            long bokerId = getIntent().getExtras().getLong(EXTRA_BROKER_ID);
            RecommendPropertyListFragment recommendPropertyListFragment = new RecommendPropertyListFragment();
            Bundle bundle = new Bundle();
            bundle.putLong(EXTRA_BROKER_ID, bokerId);
            recommendPropertyListFragment.setArguments(bundle);
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.replace(R.id.container, recommendPropertyListFragment);
            transaction.commit();
        }
    }

    @Override
    public void onBackPressed() {
        // Logged before the default back handling finishes the activity.
        ActionUtil.setAction("1-280003");
        super.onBackPressed();
    }

    @Override
    public String getPageId() {
        return "1-280000";
    }
}
