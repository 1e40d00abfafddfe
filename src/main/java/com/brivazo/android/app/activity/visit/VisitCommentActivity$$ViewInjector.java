/*
 * Wires the comment screen's views and listeners into a VisitCommentActivity through ButterKnife's
 * Finder. inject looks up each layout view by id, casts it into the matching field of the target,
 * and attaches listeners that forward good/bad tag clicks, the commit click and focus changes on
 * the comment box to the activity's handler methods. reset clears those same fields. inject must
 * run after the layout is in place, because every lookup is required.
 */
package com.brivazo.android.app.activity.visit;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;
import com.brivazo.android.commonutils.widget.RoundedImageView;

public class VisitCommentActivity$$ViewInjector {
  /**
   * Each view is fetched from source and cast to its field's declared type, so a layout whose view
   * under that id has an incompatible class fails with a ClassCastException here.
   */
  public static void inject(ButterKnife.Finder finder, final VisitCommentActivity target, Object source) {
    View view;
    // The quoted description names the field (and bound method, where there is one) that
    // ButterKnife reports if no view with this id exists in source.
    view = finder.findRequiredView(source, R.id.iv_broker_avatar, "field 'ivBrokerAvatar'");
    target.ivBrokerAvatar = (RoundedImageView) view;
    view = finder.findRequiredView(source, R.id.tv_broker_name, "field 'tvBrokerName'");
    target.tvBrokerName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_visit_content, "field 'tvVisitContent'");
    target.tvVisitContent = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_top, "field 'llTop'");
    target.llTop = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_tip, "field 'tvTip'");
    target.tvTip = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_tag_good, "field 'tvTagGood' and method 'clickGood'");
    target.tvTagGood = (TextView) view;
    // The listener captures the final target, so each click calls the activity's handler with no
    // arguments; the clicked view p0 is ignored.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0) {
          target.clickGood();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_tag_bad, "field 'tvTagBad' and method 'clickBad'");
    target.tvTagBad = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0) {
          target.clickBad();
        }
      });
    view = finder.findRequiredView(source, R.id.et_content, "field 'etContent' and method 'focusContent'");
    target.etContent = (EditText) view;
    // Only the view is passed on; the focus flag p1 is dropped, so focusContent must query focus
    // itself, as it does with etContent.hasFocus().
    view.setOnFocusChangeListener(
      new android.view.View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(
          android.view.View p0, boolean p1) {
          target.focusContent(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_content, "field 'llContent'");
    target.llContent = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'commitComment'");
    target.btnCommit = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0) {
          target.commitComment();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_top_container, "field 'llTopContainer'");
    target.llTopContainer = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_comment_label, "field 'tvCommentLabel'");
    target.tvCommentLabel = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_comment_container, "field 'llCommentContainer'");
    target.llCommentContainer = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_comment_bottom, "field 'llCommentBottom'");
    target.llCommentBottom = (LinearLayout) view;
  }

  /**
   * Only the fourteen field references are nulled; the listeners set in inject stay attached to
   * the views themselves.
   */
  public static void reset(VisitCommentActivity target) {
    target.ivBrokerAvatar = null;
    target.tvBrokerName = null;
    target.tvVisitContent = null;
    target.llTop = null;
    target.tvTip = null;
    target.tvTagGood = null;
    target.tvTagBad = null;
    target.etContent = null;
    target.llContent = null;
    target.btnCommit = null;
    target.llTopContainer = null;
    target.tvCommentLabel = null;
    target.llCommentContainer = null;
    target.llCommentBottom = null;
  }
}
