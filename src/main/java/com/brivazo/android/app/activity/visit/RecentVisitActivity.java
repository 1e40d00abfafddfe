/*
 * Hosts the recent-visit list screen. newIntent packs a long id into the launching Intent, and
 * onCreate reads it back and passes it to a RecentVisitActivityFragment placed in the container
 * view. The fragment is added only on a fresh start, so after recreation the fragment manager
 * restores the existing fragment instead of stacking a second copy.
 */
package com.brivazo.android.app.activity.visit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.base.BaseActivity;
import com.brivazo.android.app.fragment.visit.RecentVisitActivityFragment;

public class RecentVisitActivity extends BaseActivity {

    /**
     * This string is the key for both the Intent extra and the fragment argument, so the id
     * travels under one name.
     */
    private static final String EXTRA_BROKER_ID = "extra_bokerId";

    public static Intent newIntent(Context from, long bokerId) {
        Intent intent = new Intent(from, RecentVisitActivity.class);
        intent.putExtra(EXTRA_BROKER_ID, bokerId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_list_fragment);
        if (savedInstanceState == null) {
            // Expects an Intent built by newIntent, because getExtras() is dereferenced directly.
            // If other extras exist but this key is missing, getLong yields 0.
            long bokerId = getIntent().getExtras().getLong(EXTRA_BROKER_ID);
            RecentVisitActivityFragment recentFragment = new RecentVisitActivityFragment();
            Bundle bundle = new Bundle();
            bundle.putLong(EXTRA_BROKER_ID, bokerId);
            recentFragment.setArguments(bundle);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.container, recentFragment);
            transaction.commit();
        }
    }
}
