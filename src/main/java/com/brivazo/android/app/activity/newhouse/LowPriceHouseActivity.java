/*
 * Hosts the list of low-price new houses. The screen adds LabelNewHouseListFragment in its
 * low-price mode to the shared list layout's container.
 */
package com.brivazo.android.app.activity.newhouse;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.base.BaseActivity;
import com.brivazo.android.app.fragment.newhouse.LabelNewHouseListFragment;

/**
 * 特价房 the new houses labelled low-price, listed by LabelNewHouseListFragment.
 */
public class LowPriceHouseActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_list_fragment);

        // Only on first creation; after recreation the fragment manager restores the fragment.
        if (savedInstanceState == null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            // ARGUMENT_LOW_PRICE selects which labelled list the fragment shows.
            ft.replace(R.id.container, LabelNewHouseListFragment.newInstance(LabelNewHouseListFragment.ARGUMENT_LOW_PRICE));
            ft.commit();
        }
    }
}
