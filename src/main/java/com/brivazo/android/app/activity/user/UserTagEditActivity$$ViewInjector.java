/*
 * Binds the five view fields of UserTagEditActivity by resource id and later clears them. inject
 * must run before the activity touches those fields; each lookup passes a field description that
 * findRequiredView uses to name the field it could not find.
 */
package com.brivazo.android.app.activity.user;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;
import com.brivazo.android.libs.widget.AutoNewLineView;

public class UserTagEditActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final UserTagEditActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_hint, "field 'hintTv'");
    target.hintTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_tag_length_hint, "field 'tagLengthHintTv'");
    target.tagLengthHintTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.tags_my, "field 'myTagsView'");
    target.myTagsView = (AutoNewLineView) view;
    view = finder.findRequiredView(source, R.id.tags_recommend, "field 'recommendTagsView'");
    target.recommendTagsView = (AutoNewLineView) view;
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = (ScrollView) view;
  }

  /**
   * Nulls the same five fields that inject assigned, so the activity no longer holds those views.
   */
  public static void reset(UserTagEditActivity target) {
    target.hintTv = null;
    target.tagLengthHintTv = null;
    target.myTagsView = null;
    target.recommendTagsView = null;
    target.scrollView = null;
  }
}
