/*
 * Binds the fragment's four annotated view fields by finding each id in the inflated layout and
 * casting it to the field's type, and reset sets the same four fields back to null.
 * ButterKnife.inject and ButterKnife.reset in UserHomePageFragment reach these two methods by
 * class name.
 */
package com.brivazo.android.app.fragment.diary;

import android.view.View;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;

public class UserHomePageFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.brivazo.android.app.fragment.diary.UserHomePageFragment target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when an id is absent, and the quoted text
    // names the field in that failure message.
    view = finder.findRequiredView(source, R.id.complex_title_bar, "field 'complexTitleBar'");
    target.complexTitleBar = (com.brivazo.android.app.widget.titlebar.SearchTitleBar) view;
    view = finder.findRequiredView(source, R.id.sticky_container, "field 'container'");
    target.container = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.view_homeloading, "field 'viewLoading'");
    target.viewLoading = (com.brivazo.android.app.widget.ExceptLoadingView) view;
    view = finder.findRequiredView(source, R.id.layout_diary_fragment_send_message, "field 'layoutDiaryFragmentSendMessage'");
    target.layoutDiaryFragmentSendMessage = (com.brivazo.android.app.widget.SendMessageView) view;
  }

  public static void reset(com.brivazo.android.app.fragment.diary.UserHomePageFragment target) {
    target.complexTitleBar = null;
    target.container = null;
    target.viewLoading = null;
    target.layoutDiaryFragmentSendMessage = null;
  }
}
