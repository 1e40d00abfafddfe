/*
 * Shows a DelegateListFragment in a shared list layout and changes back navigation depending on a
 * boolean launch extra. When that extra is true, back opens the home screen and closes this
 * activity instead of returning to the previous screen.
 */
package com.brivazo.android.app.activity.delegate;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.base.BaseActivity;
import com.brivazo.android.app.fragment.delegate.DelegateListFragment;
import com.brivazo.android.app.utils.RedirectUtil;

public class DelegateListActivity extends BaseActivity {

    public static final String EXTRA_FROM = "extra_from";

    private boolean isFirst;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_list_fragment);
        // isFirst stays false when the intent carries no extras or lacks EXTRA_FROM.
        if (getIntent().getExtras() != null) {
            isFirst = getIntent().getBooleanExtra(EXTRA_FROM, false);
        }

        // Commits only on a fresh start; after recreation the restored fragment is already in the
        // container.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager()
                    .beginTransaction();
            transaction.replace(R.id.container, new DelegateListFragment());
            transaction.commit();
        }
    }

    @Override
    public void onBackPressed() {
        if (isFirst) {
            startActivity(RedirectUtil.intentHome(this));
            finish();
        } else {
            super.onBackPressed();
        }
    }

}
