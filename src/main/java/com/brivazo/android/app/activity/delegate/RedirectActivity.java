/*
 * Hosts a DelegateRedirectFragment and tracks itself in the app's part-activity list. Unless
 * launched with FROM_MY_PROP, onCreate clears that list before adding this activity, and onDestroy
 * clears it again when onBackPressed has set isBack.
 */
package com.brivazo.android.app.activity.delegate;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brivazo.android.app.BrivazoApp;
import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.base.BaseActivity;
import com.brivazo.android.app.fragment.delegate.DelegateRedirectFragment;

public class RedirectActivity extends BaseActivity {

    private static final String EXTRA_FROM = "EXTRA_FROM";
    public static final int FROM_MY_PROP = 1;

    @InjectView(R.id.container)
    FrameLayout container;
    boolean isBack = false;
    private int from = -1;

    public static Intent newIntent(Context context, int from) {
        Intent intent = new Intent(context, RedirectActivity.class);
        intent.putExtra(EXTRA_FROM, from);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_base_list_fragment);
        ButterKnife.inject(this);

        // A missing extra gives 0, which is not FROM_MY_PROP, so such a launch clears the list.
        from = getIntent().getIntExtra(EXTRA_FROM, 0);

        if (from != FROM_MY_PROP) {
            BrivazoApp.getInstance().getPartActivities().clear();
        }

        BrivazoApp.getInstance().addPartActivity(this);

        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // The fragment is given FROM_MY_PROP whatever value was read into from.
            transaction.replace(R.id.container, DelegateRedirectFragment.newInstance(FROM_MY_PROP));
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // 返回退出时清空记录的页面
        if (isBack && from != FROM_MY_PROP) {
            BrivazoApp.getInstance().getPartActivities().clear();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        isBack = true;
    }
}
