/*
 * Hosts a CompetitionPropListFragment for one property id in a single container. newIntent stores
 * the id as an extra, and onCreate reads it back. On first creation onCreate adds a new fragment;
 * after recreation it looks up the fragment the fragment manager restored.
 */
package com.brivazo.android.app.activity.delegate;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.base.BaseActivity;
import com.brivazo.android.app.fragment.delegate.CompetitionPropListFragment;

public class CompetitionPropListActivity extends BaseActivity {

    public static Intent newIntent(Context context, long propertyId) {
        Intent intent = new Intent(context, CompetitionPropListActivity.class);
        intent.putExtra("propertyId", propertyId);
        return intent;
    }

    CompetitionPropListFragment competitionPropListFragment;

    @InjectView(R.id.container)
    FrameLayout container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_competition_prop_list);
        ButterKnife.inject(this);

        // A missing extra yields 0.
        long propertyId = getIntent().getLongExtra("propertyId", 0);

        // After recreation the manager has already restored the fragment, so adding another here
        // would put a second fragment in the container.
        if (savedInstanceState == null) {
            container.removeAllViews();
            competitionPropListFragment = CompetitionPropListFragment.newInstance(propertyId);
            getSupportFragmentManager().beginTransaction().add(R.id.container, competitionPropListFragment).commit();
        } else {
            competitionPropListFragment = (CompetitionPropListFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        }
    }
}
