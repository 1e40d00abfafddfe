/*
 * Shows completed visits by hosting a VisitListNewFragment built with argument 2 in
 * R.id.container, and reports page actions through ActionUtil on entry and on back press.
 */
package com.brivazo.android.app.activity.visit;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.base.BaseActivity;
import com.brivazo.android.app.fragment.visit.VisitListNewFragment;
import com.brivazo.android.app.utils.ActionUtil;

public class CompletedVisitActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visit_completed);
        ButterKnife.inject(this);

        // Only on a fresh start, because after recreation the fragment manager restores the
        // fragment it added, and adding again would put a second list in the container.
        if (savedInstanceState == null) {
            VisitListNewFragment visitListFragment = VisitListNewFragment.newInstance(2);
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.container, visitListFragment)
                    .commit();
        }

        ActionUtil.setActionWithBp("1-410001", getBeforePageId());
    }

    @Override
    public String getPageId() {
        return "1-410000";
    }

    @Override
    public void onBackPressed() {
        ActionUtil.setAction("1-410003");

        super.onBackPressed();
    }
}
