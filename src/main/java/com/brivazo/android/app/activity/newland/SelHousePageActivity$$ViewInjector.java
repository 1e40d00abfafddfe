/*
 * Binds SelHousePageActivity's single view field. inject looks up ll_container, throwing if it is
 * absent, and casts it to FrameLayout; reset sets the field back to null.
 */
package com.brivazo.android.app.activity.newland;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;

public class SelHousePageActivity$$ViewInjector{
    public static void inject(ButterKnife.Finder finder, final SelHousePageActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ll_container, "field 'llContainer'");
        target.llContainer = (FrameLayout) view;
    }

    public static void reset(SelHousePageActivity target) {
        target.llContainer = null;
    }
}
