/*
 * Binds BrokerGuideActivity's annotated view fields and click handlers. inject looks up each id in
 * source through the finder. The quoted description strings name the field or method in the
 * finder's error when a required view is absent. reset clears only the eight stored fields. The
 * three click targets are never stored, so the listeners set on them stay in place.
 */
package com.brivazo.android.app.activity.property;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;

public class BrokerGuideActivity$$ViewInjector {
  /**
   * Eight views are cast and assigned to target fields. The last three only get listeners that
   * forward to the target's no-argument handlers, and the clicked view is ignored.
   */
  public static void inject(ButterKnife.Finder finder, final BrokerGuideActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_brokerAvatar, "field 'brokerAvatarIv'");
    target.brokerAvatarIv = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_brokerName, "field 'brokerNameTv'");
    target.brokerNameTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_visitCount, "field 'visitCountTv'");
    target.visitCountTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_reviewCount, "field 'reviewCountTv'");
    target.reviewCountTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_hint, "field 'hintTv'");
    target.hintTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.rb_brokerLevel, "field 'brokerLevelRb'");
    target.brokerLevelRb = (RatingBar) view;
    view = finder.findRequiredView(source, R.id.tv_go_chat, "field 'goChatTv'");
    target.goChatTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_tip, "field 'tipTv'");
    target.tipTv = (TextView) view;
    // The chat, call and find-property views are looked up for their click listeners alone and are
    // not kept on the target.
    view = finder.findRequiredView(source, R.id.iv_chat, "method 'onChatClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onChatClick();
        }
      });
    view = finder.findRequiredView(source, R.id.iv_call, "method 'onCallClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onCallClick();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_find_property, "method 'onFindPropertyClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onFindPropertyClick();
        }
      });
  }

  /**
   * Reset nulls the fields so the activity drops its view references. It does not remove click
   * listeners.
   */
  public static void reset(BrokerGuideActivity target) {
    target.brokerAvatarIv = null;
    target.brokerNameTv = null;
    target.visitCountTv = null;
    target.reviewCountTv = null;
    target.hintTv = null;
    target.brokerLevelRb = null;
    target.goChatTv = null;
    target.tipTv = null;
  }
}
