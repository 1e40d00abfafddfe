/*
 * Binds the two views of the diary composer onto CreateDiaryActivity's fields. inject looks each
 * one up by id in source and casts it, and reset clears both fields again.
 */
package com.brivazo.android.app.activity.diary;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;

/**
 * 发布日记页面View注入类
 *
 */
public class CreateDiaryActivity$$ViewInjector {

    /**
     * findRequiredView fails when an id is absent from source, so the layout must contain both ids
     * before inject runs.
     */
    public static void inject(ButterKnife.Finder finder, final CreateDiaryActivity target, Object source) {
        
        View view;
        // view_select_image(LinearLayout):显示照片选择器的View
        view = finder.findRequiredView(source, R.id.view_select_image, "field 'viewSelectImage'");
        target.viewSelectImage = (LinearLayout) view;
        
        // et_content(EditText):日记内容输入框
        view = finder.findRequiredView(source, R.id.et_content, "field 'etContent'");
        target.etContent = (EditText) view;
    }

    public static void reset(CreateDiaryActivity target) {
        target.viewSelectImage = null;
        target.etContent = null;
    }
}
