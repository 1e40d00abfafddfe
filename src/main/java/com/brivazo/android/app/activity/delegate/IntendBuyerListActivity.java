/*
 * Hosts an IntendBuyerListFragment in the container layout and hands it the property id from the
 * launching intent. The fragment is added only on first creation; after recreation the instance
 * restored by the fragment manager is found by container id instead, and the property id is set
 * again on both paths.
 */
package com.brivazo.android.app.activity.delegate;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.base.BaseActivity;
import com.brivazo.android.app.fragment.delegate.IntendBuyerListFragment;

/**
 * 意向客户列表
 */
public class IntendBuyerListActivity extends BaseActivity {
    public static final String EXTRA_PROPERTYID = "EXTRA_PROPERTYID";

    @InjectView(R.id.container) FrameLayout container;
    IntendBuyerListFragment mIntendBuyerListFragment;

    public static Intent newIntent(Context context, long propertyId) {
        Intent intent = new Intent(context, IntendBuyerListActivity.class);
        intent.putExtra(EXTRA_PROPERTYID, propertyId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intend_buyer_list);
        ButterKnife.inject(this);

        if (savedInstanceState == null) {
            container.removeAllViews();

            mIntendBuyerListFragment = IntendBuyerListFragment.newInstance();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container
                            ,mIntendBuyerListFragment).commit();
        } else {
            mIntendBuyerListFragment = (IntendBuyerListFragment)getSupportFragmentManager().findFragmentById(R.id.container);
        }

        Intent intent = getIntent();
        // 填充intent数据
        mIntendBuyerListFragment.setPropertyId(intent.getLongExtra(IntendBuyerListActivity.EXTRA_PROPERTYID, 0));
    }
}
