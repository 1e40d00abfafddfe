/*
 * Hosts a traded-property list fragment and tells it which property to show. newIntent stores the
 * property id as an extra. onCreate inflates the layout and binds the container. On a fresh start
 * it adds a new fragment; otherwise it fetches the fragment the manager restored. In both cases it
 * then passes the id from the intent to that fragment.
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
import com.brivazo.android.app.fragment.delegate.TradedPropertyListFragment;

public class TradedPropertyListActivity extends BaseActivity {

    TradedPropertyListFragment mTradedPropertyListFragment;

    public static final String EXTRA_PROPERTYID = "EXTRA_PROPERTYID";

    @InjectView(R.id.container)
    FrameLayout container;

    public static Intent newIntent(Context context, long propertyId) {
        Intent intent = new Intent(context, TradedPropertyListActivity.class);
        intent.putExtra(EXTRA_PROPERTYID, propertyId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_traded_property_list);
        ButterKnife.inject(this);

        // A fragment is added only on a fresh start, because after recreation the fragment manager
        // restores it and adding another would stack a second copy in the container.
        if (savedInstanceState == null) {
            container.removeAllViews();
            mTradedPropertyListFragment = TradedPropertyListFragment.newInstance();

            // Add this fragment to the 'container' FrameLayout
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, mTradedPropertyListFragment)
                    .commit();

        } else {
            mTradedPropertyListFragment = (TradedPropertyListFragment) getSupportFragmentManager().findFragmentById(R.id.container);

        }
        Intent intent = this.getIntent();
        // This runs in both branches, so a restored fragment also receives the id, and a missing
        // extra gives 0.
        mTradedPropertyListFragment.setPropertyId(intent.getLongExtra(TradedPropertyListActivity.EXTRA_PROPERTYID, 0));
    }

}
