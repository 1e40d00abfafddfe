/*
 * Binds GuideMapFragment's count label and location-picker view from an inflated layout and wires
 * the picker's click to the fragment's handler; reset later clears both fields when the fragment's
 * view is torn down.
 */
package com.brivazo.android.app.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;

public class GuideMapFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final GuideMapFragment target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_prop_count, "field 'tvPropCount'");
        target.tvPropCount = (TextView) view;
        // The anonymous listener captures target, so the fragment keeps receiving
        // onSelectLocationClick for as long as this view lives.
        view = finder.findRequiredView(source, R.id.view_select_location, "field 'viewSelectLocation' and method 'onSelectLocationClick'");
        target.viewSelectLocation = (LinearLayout) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                target.onSelectLocationClick();
            }
        });
    }

    public static void reset(GuideMapFragment target) {
        target.tvPropCount = null;
        target.viewSelectLocation = null;
    }
}
