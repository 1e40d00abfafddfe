package com.brivazo.android.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.base.BaseActivity;
import com.brivazo.android.app.fragment.NearbyPropFragment;

/**
 * Hosts NearbyPropFragment: the properties on sale near one property, whose id comes from the
 * intent.
 */
public class NearbyPropertyActivity extends BaseActivity {

    public static Intent newIntent(Context context, long propId) {
        Intent intent = new Intent(context, NearbyPropertyActivity.class);
        intent.putExtra("propId", propId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_base_list_fragment);
        setTitle("附近房源");

        // After recreation the fragment manager restores the fragment.
        if (savedInstanceState == null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.container, NearbyPropFragment.newInstance(getIntent().getLongExtra("propId", 0)));
            ft.commit();
        }
    }
}
