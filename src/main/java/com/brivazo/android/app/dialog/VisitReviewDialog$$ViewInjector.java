/*
 * Binds the review dialog's nine view fields to views found in the given source by resource id,
 * and clears them again. When a field's view is missing, ButterKnife's finder raises an error that
 * quotes the field description passed alongside the id.
 */
package com.brivazo.android.app.dialog;

import android.view.View;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;

public class VisitReviewDialog$$ViewInjector {
  /**
   * Runs when VisitReviewDialog calls ButterKnife.inject(this). Each lookup is required, so the
   * layout must hold every listed id. The cast fixes the view's type: a view of another class
   * under that id fails here with a ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final com.brivazo.android.app.dialog.VisitReviewDialog target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_broker_avatar, "field 'ivBrokerAvatar'");
    target.ivBrokerAvatar = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_broker_text, "field 'tvBrokerText'");
    target.tvBrokerText = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_tag_good, "field 'tvTagGood'");
    target.tvTagGood = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.cb_select_good, "field 'cbSelectGood'");
    target.cbSelectGood = (com.brivazo.android.libs.widget.AnimateCheckBox) view;
    view = finder.findRequiredView(source, R.id.tv_tag_bad, "field 'tvTagBad'");
    target.tvTagBad = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.cb_select_bad, "field 'cbSelectBad'");
    target.cbSelectBad = (com.brivazo.android.libs.widget.AnimateCheckBox) view;
    view = finder.findRequiredView(source, R.id.et_content, "field 'etContent'");
    target.etContent = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit'");
    target.tvSubmit = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.view_more, "field 'viewMore'");
    target.viewMore = (android.widget.LinearLayout) view;
  }

  /**
   * Nulls every field that inject set, so the dialog keeps no references to its views once reset
   * is called.
   */
  public static void reset(com.brivazo.android.app.dialog.VisitReviewDialog target) {
    target.ivBrokerAvatar = null;
    target.tvBrokerText = null;
    target.tvTagGood = null;
    target.cbSelectGood = null;
    target.tvTagBad = null;
    target.cbSelectBad = null;
    target.etContent = null;
    target.tvSubmit = null;
    target.viewMore = null;
  }
}
