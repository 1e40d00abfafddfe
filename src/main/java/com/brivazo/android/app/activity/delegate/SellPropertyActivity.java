/*
 * Shows DelegateFragment in its container, logs page actions through ActionUtil, and keeps itself
 * in the app's part-activity list from onCreate until onDestroy removes it.
 */
package com.brivazo.android.app.activity.delegate;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.brivazo.android.app.BrivazoApp;
import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.base.BaseActivity;
import com.brivazo.android.app.fragment.delegate.DelegateFragment;
import com.brivazo.android.app.utils.ActionUtil;

/**
 * 新房源发布Activity
 */
public class SellPropertyActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_list_fragment);

        // Records the entry action together with the previous page's id from getBeforePageId.
        ActionUtil.setActionWithBp("1-300001", getBeforePageId());

        // Every instance, a restored one too, is registered; onDestroy removes it again.
        BrivazoApp.getInstance().addPartActivity(this);
        // After a restore the fragment manager already holds the fragment, so it is added only on
        // a fresh start to avoid a second copy.
        if (savedInstanceState == null) {
            DelegateFragment delegateFragment = new DelegateFragment();

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.container, delegateFragment);
            transaction.commit();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BrivazoApp.getInstance().removePartActivity(this);
    }

    @Override
    public void onBackPressed() {
        ActionUtil.setAction("1-300003");
        super.onBackPressed();
    }

    @Override
    public String getPageId() {
        return "1-300000";
    }
}
