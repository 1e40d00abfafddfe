/*
 * Hosts the user's deals list, adding MyDealFragment to the shared list layout on first creation
 * only.
 */
package com.brivazo.android.app.activity.property;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.base.BaseActivity;
import com.brivazo.android.app.fragment.buyingprocess.MyDealFragment;

/**
 * 我的成交: hosts MyDealFragment in the container. DealPropAdapter tells this screen apart by its
 * class name when it records clicks.
 */
public class MyDealActivity extends BaseActivity {

    public static Intent newIntent(Context context) {
        return new Intent(context, MyDealActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_list_fragment);
        setTitle("我的成交");

        // After recreation the fragment manager restores the fragment, so it is added once.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.container, MyDealFragment.newInstance());
            transaction.commit();
        }
    }
}
