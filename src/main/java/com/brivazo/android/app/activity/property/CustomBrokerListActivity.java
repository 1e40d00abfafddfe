/*
 * Hosts a `BrokerListFragment` built from a `BrokerFilterParm` passed as a parcelable extra.
 * `newIntent` stores the filter under the key that `onCreate` reads back. `onCreate` sets the
 * layout, injects the views, titles the action bar with the filter's keyword, and then adds a new
 * fragment only on a fresh start.
 */
package com.brivazo.android.app.activity.property;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.base.BaseActivity;
import com.brivazo.android.app.fragment.property.BrokerListFragment;
import com.brivazo.android.app.model.BrokerFilterParm;

public class CustomBrokerListActivity extends BaseActivity {

    @InjectView(R.id.container)
    FrameLayout container;

    BrokerListFragment brokerListFragment;

    public static Intent newIntent(Context context, BrokerFilterParm brokerFilterParm) {
        Intent intent = new Intent(context, CustomBrokerListActivity.class);
        intent.putExtra("BrokerFilterParm", brokerFilterParm);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_custom_broker_list);
        ButterKnife.inject(this);

        BrokerFilterParm brokerFilterParm = getIntent().getParcelableExtra("BrokerFilterParm");

        // A missing filter leaves the title unchanged, and null is still passed on to
        // `BrokerListFragment.newInstance`.
        if (brokerFilterParm != null) {
            getSupportActionBar().setTitle(brokerFilterParm.getKeyword());
        }

        // After recreation the fragment manager has already restored the fragment. Adding another
        // one here would stack a second copy, so the restored one is looked up instead.
        if(savedInstanceState == null){
            container.removeAllViews();
            brokerListFragment = BrokerListFragment.newInstance(brokerFilterParm);
            getSupportFragmentManager().beginTransaction().add(R.id.container, brokerListFragment).commit();
        }else {
            brokerListFragment = (BrokerListFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        }
    }
}
