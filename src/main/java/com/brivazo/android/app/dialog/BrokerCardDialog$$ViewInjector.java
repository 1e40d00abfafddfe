/*
 * Binds BrokerCardDialog's seven view fields to views found by id within the source, which is the
 * inflated root view for that dialog, and routes clicks on the close icon to the dialog's close
 * method; reset nulls the seven fields.
 */
package com.brivazo.android.app.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;

public class BrokerCardDialog$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final BrokerCardDialog target, Object source) {
    View view;
    // Each lookup fails injection when its id is absent, naming the field in the quoted text. Each
    // cast needs the layout's view to match the field type; for example, rb_brokerLevel must be a
    // RatingBar.
    view = finder.findRequiredView(source, R.id.iv_brokerAvatar, "field 'brokerAvatarIv'");
    target.brokerAvatarIv = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_brokerName, "field 'brokerNameTv'");
    target.brokerNameTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_visitCount, "field 'visitCountTv'");
    target.visitCountTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_dealCount, "field 'dealCountTv'");
    target.dealCountTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_no_comment_hint, "field 'noCommentHintTv'");
    target.noCommentHintTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.rb_brokerLevel, "field 'brokerLevelRb'");
    target.brokerLevelRb = (RatingBar) view;
    view = finder.findRequiredView(source, R.id.lv_comment, "field 'commentLv'");
    target.commentLv = (ListView) view;
    // Looked up only to attach its click listener; no field holds the close icon, so reset has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.iv_close, "method 'close'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.close();
        }
      });
  }

  public static void reset(BrokerCardDialog target) {
    target.brokerAvatarIv = null;
    target.brokerNameTv = null;
    target.visitCountTv = null;
    target.dealCountTv = null;
    target.noCommentHintTv = null;
    target.brokerLevelRb = null;
    target.commentLv = null;
  }
}
