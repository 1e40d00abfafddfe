/*
 * Binds FollowMemberActivity's tab strip and pager fields from source and wires a click on the
 * iv_back view to the activity's back method.
 */
package com.brivazo.android.app.activity.diary;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;
import com.brivazo.android.app.widget.PagerSlidingTabStrip;

public class FollowMemberActivity$$ViewInjector {

    public static void inject(ButterKnife.Finder finder, final FollowMemberActivity target, Object source) {
        
        View view;
        
        // pagerSlidingTabStrip(PagerSlidingTabStrip)
        view = finder.findRequiredView(source, R.id.pagerSlidingTabStrip, "field 'pagerSlidingTabStrip'");
        target.pagerSlidingTabStrip = (PagerSlidingTabStrip) view;
        
        // viewPager(ViewPager)
        view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
        target.viewPager = (ViewPager) view;
        
        // iv_back()
        view = finder.findRequiredView(source, R.id.iv_back, "method 'back'");
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                target.back();
            }
        });
    }

    /**
     * Clears the two view fields; the click listener on iv_back stays attached to that view.
     */
    public static void reset(FollowMemberActivity target) {
        target.pagerSlidingTabStrip = null;
        target.viewPager = null;
    }
}
