/*
 * Binds the six views of the diary detail layout into DiaryFragment's fields using
 * findRequiredView, so a missing id fails at inject time. The scroll view is stored as a plain
 * View with no cast. reset nulls the same six fields once the fragment's view is destroyed. No
 * listeners are set here; the fragment adds its own after inject.
 */
package com.brivazo.android.app.fragment.diary;

import android.view.View;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;

public class DiaryFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.brivazo.android.app.fragment.diary.DiaryFragment target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.complex_title_bar, "field 'complexTitleBar'");
        target.complexTitleBar = (com.brivazo.android.app.widget.titlebar.SearchTitleBar) view;
        view = finder.findRequiredView(source, R.id.diary_exception_loading, "field 'diaryExceptionLoading'");
        target.diaryExceptionLoading = (com.brivazo.android.app.widget.ExceptLoadingView) view;
        view = finder.findRequiredView(source, R.id.layout_diary_fragment_container, "field 'layoutDiaryFragmentContainer'");
        target.layoutDiaryFragmentContainer = (android.widget.LinearLayout) view;
        view = finder.findRequiredView(source, R.id.layout_diary_fragment_send_message, "field 'layoutDiaryFragmentSendMessage'");
        target.layoutDiaryFragmentSendMessage = (com.brivazo.android.app.widget.SendMessageView) view;
        view = finder.findRequiredView(source, R.id.ptr_diary_fragment, "field 'swipeRefreshLayout'");
        // The pull-to-refresh frame is cast to PtrClassicFrameLayout, so the layout must use that
        // class for this id.
        target.swipeRefreshLayout = (in.srain.cube.views.ptr.PtrClassicFrameLayout) view;
        view = finder.findRequiredView(source, R.id.scrollView_diary_fragment, "field 'mScrollView'");
        target.mScrollView = view;
    }

    /**
     * Clears every field set by inject so the fragment holds no reference to a destroyed view
     * hierarchy.
     */
    public static void reset(com.brivazo.android.app.fragment.diary.DiaryFragment target) {
        target.complexTitleBar = null;
        target.diaryExceptionLoading = null;
        target.layoutDiaryFragmentContainer = null;
        target.layoutDiaryFragmentSendMessage = null;
        target.swipeRefreshLayout = null;
        target.mScrollView = null;
    }
}
