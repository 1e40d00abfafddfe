/*
 * Opens the visit feed list for one property. newIntent stores the property id as an extra. On a
 * fresh start, onCreate records an action tagged with the previous page id, copies the id into the
 * arguments of a new VisitFeedListFragment, and puts that fragment in the container.
 */
package com.brivazo.android.app.activity.delegate;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.base.BaseActivity;
import com.brivazo.android.app.fragment.visit.VisitFeedListFragment;
import com.brivazo.android.app.utils.ActionUtil;

/**
 * 【带看流程】
 */
public class VisitFeedActivity extends BaseActivity {

    public static final String EXTRA_PROPERTY_ID = "EXTRA_PROPERTY_ID";

    public static Intent newIntent(Context context, long propId) {
        Intent intent = new Intent(context, VisitFeedActivity.class);
        intent.putExtra(EXTRA_PROPERTY_ID, propId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_base_list_fragment);

        // This is skipped after recreation, since the fragment manager restores the fragment with
        // its arguments, and the action is not recorded a second time.
        if (savedInstanceState == null) {
            ActionUtil.setActionWithBp("1-920001", getBeforePageId());
            // The extras bundle is read directly, so the launch intent is expected to carry
            // extras, as one built by newIntent does.
            long propId = getIntent().getExtras().getLong(EXTRA_PROPERTY_ID);
            VisitFeedListFragment fragment =  new VisitFeedListFragment();

            Bundle bundle = new Bundle();
            bundle.putLong(EXTRA_PROPERTY_ID, propId);
            fragment.setArguments(bundle);

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.container, fragment);
            transaction.commit();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public String getPageId() {
        return "1-920000";
    }
}
