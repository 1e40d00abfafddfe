/*
 * Hosts a fragment that lists a broker's latest updates. newIntent packs the broker id and name
 * into extras. onCreate titles the action bar with the name, records an entry action and, on first
 * creation only, hands the id to UpdateSituationActivityFragment as an argument. A back press
 * records an exit action before the default handling, and getPageId supplies this page's id.
 */
package com.brivazo.android.app.activity.visit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.base.BaseActivity;
import com.brivazo.android.app.fragment.visit.UpdateSituationActivityFragment;
import com.brivazo.android.app.utils.ActionUtil;

/**
 * 经纪人更新动态
 */
public class UpdateSituationActivity extends BaseActivity {

    private static final String EXTRA_BROKER_ID = "extra_bokerId";
    private static final String EXTRA_BROKER_NAME = "extra_broker_name";

    public static Intent newIntent(Context context, long bokerId, String name) {
        Intent intent = new Intent(context, UpdateSituationActivity.class);

        intent.putExtra(EXTRA_BROKER_ID, bokerId);
        intent.putExtra(EXTRA_BROKER_NAME, name);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_list_fragment);

        // The title is the name followed by "'s latest updates"; a null name is concatenated as
        // the text null.
        if (getIntent() != null && getIntent().getExtras() != null) {
            String brokerName = getIntent().getExtras().getString(EXTRA_BROKER_NAME);
            getSupportActionBar().setTitle(brokerName+"的最新动态");
        }

        ActionUtil.setActionWithBp("1-270001", getBeforePageId());

        // A null savedInstanceState limits this to first creation, because on recreation the
        // fragment manager restores the existing fragment, and a new one would replace it.
        if (savedInstanceState == null && getIntent().getExtras() != null) {
            // getLong yields 0 when the extra is missing; the fragment receives the id under the
            // same key string.
            long bokerId = getIntent().getExtras().getLong(EXTRA_BROKER_ID);

            UpdateSituationActivityFragment updateSituationActivityFragment = new UpdateSituationActivityFragment();
            Bundle bundle = new Bundle();
            bundle.putLong(EXTRA_BROKER_ID, bokerId);
            updateSituationActivityFragment.setArguments(bundle);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.container, updateSituationActivityFragment);
            transaction.commit();
        }
    }

    @Override
    public void onBackPressed() {
        /*Finish( 结束经纪人更新动态)*/
        ActionUtil.setAction("1-270003");

        super.onBackPressed();
    }

    @Override
    public String getPageId() {
        return "1-270000";
    }
}
