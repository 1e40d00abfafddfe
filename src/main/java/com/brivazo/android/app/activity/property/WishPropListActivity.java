/*
 * Shows the list of properties the user marked as interesting. onCreate reads the select-mode flag
 * from the intent and inflates a container layout. Only on a fresh start does it log an entry
 * action and put a WishedPropertyListFragment into that container. Back press logs an exit action
 * before leaving, and getPageId gives this screen's page code.
 */
package com.brivazo.android.app.activity.property;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.base.BaseActivity;
import com.brivazo.android.app.fragment.user.WishedPropertyListFragment;
import com.brivazo.android.app.utils.ActionUtil;

/**
 * 感兴趣的房源
 *
 */
public class WishPropListActivity extends BaseActivity {
    /**
     * Read from the intent in onCreate; false when the extra is absent.
     */
    private boolean isSelectMode;

    public static final String EXTRA_IS_SELECT_MODE = "EXTRA_IS_SELECT_MODE";

    /**
     * 获取 该Activity 的intent
     */
    public static Intent newIntent(Context context, boolean isSelectMode) {
        Intent intent = new Intent(context, WishPropListActivity.class);
        intent.putExtra(EXTRA_IS_SELECT_MODE, isSelectMode);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        isSelectMode = getIntent().getBooleanExtra(EXTRA_IS_SELECT_MODE, false);

        // Fragment
        WishedPropertyListFragment fragment = new WishedPropertyListFragment();

        setContentView(R.layout.activity_base_list_fragment);

        // After recreation the fragment manager restores the fragment already in the container.
        // The entry action is not logged again either.
        if (savedInstanceState == null) {
            // Logs entry together with the id of the page that opened this one.
            ActionUtil.setActionWithBp("1-720001", getBeforePageId());

            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

            fragmentTransaction.replace(R.id.container, fragment);
            fragmentTransaction.commit();
        }
    }

    @Override
    public void onBackPressed() {
        // Logged before super, since super can finish the activity.
        ActionUtil.setAction("1-720003");
        super.onBackPressed();
    }

    @Override
    public String getPageId() {
        // Overrides the base class's page id for this screen.
        return "1-720000";
    }
}
