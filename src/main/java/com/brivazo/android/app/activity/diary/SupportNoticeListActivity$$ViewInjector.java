/*
 * Looks up complex_title_bar in source and assigns it, cast to SearchTitleBar, to
 * SupportNoticeListActivity's complexTitleBar; reset nulls that field.
 */
package com.brivazo.android.app.activity.diary;

import android.view.View;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;
import com.brivazo.android.app.widget.titlebar.SearchTitleBar;

public class SupportNoticeListActivity$$ViewInjector {

    public static void inject(ButterKnife.Finder finder, final SupportNoticeListActivity target, Object source) {
        
        View view;
        
        // complexTitleBar(SearchTitleBar)
        view = finder.findRequiredView(source, R.id.complex_title_bar, "field 'complexTitleBar'");
        target.complexTitleBar = (SearchTitleBar) view;
    }

    public static void reset(SupportNoticeListActivity target) {
        target.complexTitleBar = null;
    }
}
