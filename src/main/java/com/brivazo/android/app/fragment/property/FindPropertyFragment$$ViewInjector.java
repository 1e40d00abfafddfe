/*
 * Binds and releases the four views that FindPropertyFragment uses. inject looks up each id in the
 * source through the ButterKnife finder, casts the view and stores it in the matching field of the
 * target, and reset nulls the same fields. findRequiredView fails when an id is absent and quotes
 * the field name in its message.
 */
package com.brivazo.android.app.fragment.property;

import android.view.View;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;

public class FindPropertyFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.brivazo.android.app.fragment.property.FindPropertyFragment target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.topView, "field 'topView'");
        target.topView = (android.widget.LinearLayout) view;
        view = finder.findRequiredView(source, R.id.titlebar, "field 'titlebar'");
        target.titlebar = (com.brivazo.android.app.widget.titlebar.TitleBar) view;
        view = finder.findRequiredView(source, R.id.selectbar, "field 'selectBar'");
        target.selectBar = (com.brivazo.android.libs.widget.selectbar.SelectBar) view;
        view = finder.findRequiredView(source, R.id.prop_list_container, "field 'container'");
        target.container = (android.widget.FrameLayout) view;
    }

    /**
     * Reached through ButterKnife.reset in the fragment's onDestroyView, so the fragment keeps no
     * view references after its view is destroyed.
     */
    public static void reset(com.brivazo.android.app.fragment.property.FindPropertyFragment target) {
        target.topView = null;
        target.titlebar = null;
        target.selectBar = null;
        target.container = null;
    }
}
