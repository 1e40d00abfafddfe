/*
 * Opens the profile of one similar buyer. newIntent carries the buyer's id and the
 * browsed-communities text; onCreate adds ClientInfoFragment with both on first creation only.
 */
package com.brivazo.android.app.activity.discovery;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.base.BaseActivity;
import com.brivazo.android.app.fragment.discovery.ClientInfoFragment;

/**
 * A similar buyer from the discovery list: hosts ClientInfoFragment with the buyer's id and the
 * communities they browsed.
 */
public class ClientInfoActivity extends BaseActivity {

    private static final String EXTRA_USER_ID = "EXTRA_USER_ID";
    private static final String EXTRA_VIEW_INVENTORY = "EXTRA_VIEW_INVENTORY";

    public static Intent newIntent(Context context, long userId, String viewInventory) {
        Intent intent = new Intent(context, ClientInfoActivity.class);
        intent.putExtra(EXTRA_USER_ID, userId);
        intent.putExtra(EXTRA_VIEW_INVENTORY, viewInventory);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_list_fragment);
        setTitle("TA的找房");

        // After recreation the fragment manager restores the fragment, so it is added only once.
        if (savedInstanceState == null) {
            // The fragment reads the browsed text with isEmpty(), so a missing one is passed as "".
            String viewInventory = getIntent().getStringExtra(EXTRA_VIEW_INVENTORY);
            // A missing user id reaches the fragment as 0.
            ClientInfoFragment fragment = ClientInfoFragment.newInstancee(getIntent().getLongExtra(EXTRA_USER_ID, 0),
                    viewInventory == null ? "" : viewInventory);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.container, fragment);
            transaction.commit();
        }
    }
}
