/*
 * Binds the six view fields of an ExceptLoadingView to the views found under source by resource
 * id, and nulls them again in reset. ButterKnife.inject on the view leads here. Every lookup is
 * required, so the layout must already be inflated into source or the finder fails on the first
 * missing id.
 */
package com.brivazo.android.app.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;

public class ExceptLoadingView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ExceptLoadingView target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_except_exception_wrapper, "field 'viewExceptExceptionWrapper'");
    target.viewExceptExceptionWrapper = view;
    view = finder.findRequiredView(source, R.id.view_except_view_loading, "field 'viewExceptViewLoading'");
    target.viewExceptViewLoading = view;
    // Each cast assumes the layout's view has this type; a view of another type fails here with a
    // ClassCastException.
    target.ivExceptExceptionEmptyDetal = (ImageView) finder.findRequiredView(source, R.id.iv_except_exception_empty_detal, "field 'ivExceptExceptionEmptyDetal'");
    target.tvExceptExceptionEmptyDetal = (TextView) finder.findRequiredView(source, R.id.tv_except_exception_empty_detal, "field 'tvExceptExceptionEmptyDetal'");
    target.viewExceptExceptionEmpty = (View) finder.findRequiredView(source, R.id.view_except_exception_empty, "field 'viewExceptExceptionEmpty'");
    target.viewExceptExceptionTitle = (TextView) finder.findRequiredView(source, R.id.view_except_exception_title, "field 'viewExceptExceptionTitle'");
  }

  /**
   * Nulls every field that inject set, so the target no longer references its former child views.
   */
  public static void reset(ExceptLoadingView target) {
    target.viewExceptExceptionWrapper = null;
    target.viewExceptViewLoading = null;
    target.ivExceptExceptionEmptyDetal = null;
    target.tvExceptExceptionEmptyDetal = null;
    target.viewExceptExceptionEmpty = null;
    target.viewExceptExceptionTitle = null;
  }
}
