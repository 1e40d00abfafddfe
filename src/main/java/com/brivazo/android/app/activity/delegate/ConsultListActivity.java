/*
 * Hosts a ConsultListFragment inside the container frame and passes it the property id carried in
 * the launching intent. Callers build that intent with newIntent. onCreate either adds a fresh
 * fragment or, after recreation, reuses the one the fragment manager restored.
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
import com.brivazo.android.app.fragment.delegate.ConsultListFragment;

/**
 * 咨询列表
 */
public class ConsultListActivity extends BaseActivity {

    public static final String EXTRA_PROPERTYID="EXTRA_PROPERTYID";

    @InjectView(R.id.container)
    FrameLayout container;
    ConsultListFragment mConsultListFragment;

    public static Intent newIntent(Context context, long propertyId){
        Intent intent=new Intent(context,ConsultListActivity.class);
        intent.putExtra(EXTRA_PROPERTYID,propertyId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consult_list);
        ButterKnife.inject(this);



        // On a fresh start the fragment is added here. After recreation the fragment manager has
        // already restored it, so adding it again would stack a second copy.
        if (savedInstanceState == null) {
            container.removeAllViews();
            mConsultListFragment = ConsultListFragment.newInstance();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, mConsultListFragment).commit();
        } else {
            mConsultListFragment = (ConsultListFragment)getSupportFragmentManager().findFragmentById(R.id.container);
        }
        Intent intent=getIntent();
        // Runs in both branches so a restored fragment also receives the id; a missing extra
        // yields 0.
        mConsultListFragment.setPropertyId(intent.getLongExtra(EXTRA_PROPERTYID, 0));
    }


}
