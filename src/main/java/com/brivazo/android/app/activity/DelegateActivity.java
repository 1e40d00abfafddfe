/*
 * Hosts a SellPropertyFragment built with newInstance(true) inside R.id.container and adds nothing
 * else.
 */
package com.brivazo.android.app.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.base.BaseActivity;
import com.brivazo.android.app.fragment.SellPropertyFragment;

/**
 * 委托界面
 */
public class DelegateActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_delegate);

        // Only on first creation; after recreation the fragment manager already holds the restored
        // fragment, and replacing it would discard its state.
        if (savedInstanceState == null) {
            SellPropertyFragment fragment = SellPropertyFragment.newInstance(true);

            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.replace(R.id.container, fragment);
            transaction.commit();
        }
    }
}
