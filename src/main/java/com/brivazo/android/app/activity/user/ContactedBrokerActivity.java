/*
 * Shows the brokers the user has contacted: it sets the shared list layout and, on first creation
 * only, places ContactedBrokerListFragment into that layout's container.
 */
package com.brivazo.android.app.activity.user;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.base.BaseActivity;
import com.brivazo.android.app.fragment.user.ContactedBrokerListFragment;

/**
 * 联系过的顾问: hosts ContactedBrokerListFragment in the container. Opened from the user center, the
 * broker list and the broker map, after login.
 */
public class ContactedBrokerActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This layout supplies R.id.container, so it must be set before the transaction below
        // targets that id.
        setContentView(R.layout.activity_base_list_fragment);
        setTitle("联系过的顾问");

        // After recreation the fragment manager restores the fragment, so it is added only once.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // replace clears whatever is already in the container, so the list is never stacked on
            // top of another view there.
            transaction.replace(R.id.container, new ContactedBrokerListFragment());
            transaction.commit();
        }
    }
}
