/*
 * Looks up each view the diary list fragment needs in a layout source and stores it in the
 * matching fragment field, casting it to the field's widget type. It also hooks the add-diary
 * button's click to the fragment's onAddDiaryClick. reset later clears those same fields.
 */
package com.brivazo.android.app.fragment.diary;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;
import com.brivazo.android.app.widget.HomeLoadingView;
import com.brivazo.android.app.widget.SendMessageView;
import com.brivazo.android.app.widget.titlebar.TitleBar;
import com.brivazo.android.libs.widget.pulltorefresh.XListView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class DiaryListFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final DiaryListFragment target, Object source) {
        // findRequiredView fails instead of returning null when an id is absent, and the
        // description string names the field in that failure message. Every view here is therefore
        // mandatory in the inflated layout.
        View view = finder.findRequiredView(source, R.id.diary_listview, "field 'mListView'");
        target.mListView = (XListView) view;
        view = finder.findRequiredView(source, R.id.titlebar, "field 'titlebar'");
        target.titlebar = (TitleBar) view;
        view = finder.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
        target.loadingView = (HomeLoadingView) view;
        view = finder.findRequiredView(source, R.id.empty_diary, "field 'emptyDiary'");
        target.emptyDiary = view;
        view = finder.findRequiredView(source, R.id.tv_empty_diary, "field 'emptyDiaryTv'");
        target.emptyDiaryTv = (TextView) view;
        view = finder.findRequiredView(source, R.id.btn_add_diary, "field 'addDiaryBtn' and method 'onAddDiaryClick'");
        target.addDiaryBtn = (RelativeLayout) view;
        // The click handler brackets the fragment callback between trace enter and exit calls. The
        // target is final so the anonymous listener can reach it.
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                            View view) {
                        NBSEventTraceEngine.onClickEventEnter(view,this);
                        target.onAddDiaryClick();
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
        view = finder.findRequiredView(source, R.id.send_message, "field 'sendMessage'");
        target.sendMessage = (SendMessageView) view;
    }

    /**
     * Clearing every bound field lets the fragment drop its view references once its view goes
     * away. Fields that are read after this point are null.
     */
    public static void reset(DiaryListFragment target) {
        target.mListView = null;
        target.titlebar = null;
        target.loadingView = null;
        target.emptyDiary = null;
        target.emptyDiaryTv = null;
        target.addDiaryBtn = null;
        target.sendMessage = null;
    }
}
