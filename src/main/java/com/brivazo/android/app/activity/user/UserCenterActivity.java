/*
 * Shows UserCenterFragment in the shared container layout and logs entry, with the previous page
 * id, and back presses.
 */
package com.brivazo.android.app.activity.user;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.base.BaseActivity;
import com.brivazo.android.app.fragment.UserCenterFragment;
import com.brivazo.android.app.utils.ActionUtil;

public class UserCenterActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_base_list_fragment);

        ActionUtil.setActionWithBp("1-700001", getBeforePageId());

        // 第一次加载新建 Fragment 对象
        if (savedInstanceState == null) {
            // On recreation, the fragment manager restores the earlier fragment, so skipping this
            // block stops a second one from replacing it.
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            UserCenterFragment userCenterFragment = new UserCenterFragment();
            fragmentTransaction.replace(R.id.container, userCenterFragment);
            fragmentTransaction.commit();
        }
    }

    @Override
    public void onBackPressed() {
        // Tracking is sent before super, which may close the screen.
        ActionUtil.setAction("1-700003");
        super.onBackPressed();
    }

    @Override
    public String getPageId() {
        return "1-700000";
    }
}
