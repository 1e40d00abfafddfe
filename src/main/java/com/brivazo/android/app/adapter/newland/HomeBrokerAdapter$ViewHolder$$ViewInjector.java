/*
 * Binds and clears the views of a HomeBrokerAdapter.ViewHolder. inject is reached through
 * ButterKnife.inject in the holder's constructor. For each field it asks the finder for the view
 * with the matching id inside source and casts it to the field's declared type. reset sets every
 * field back to null, so the holder no longer refers to the row's views.
 */
package com.brivazo.android.app.adapter.newland;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;
import com.brivazo.android.app.widget.CustomText;
import com.brivazo.android.commonutils.widget.RoundedImageView;

public class HomeBrokerAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final HomeBrokerAdapter.ViewHolder target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is missing, so every id
    // here must exist in the listitem_home_broker layout that HomeBrokerAdapter inflates.
    view = finder.findRequiredView(source, R.id.iv_image, "field 'ivImage'");
    target.ivImage = (RoundedImageView) view;
    view = finder.findRequiredView(source, R.id.iv_super_wechatman, "field 'iconSuper'");
    target.iconSuper = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_right, "field 'llRight'");
    target.llRight = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_visitReviewGoodCount, "field 'tvVisitReviewGoodCount'");
    target.tvVisitReviewGoodCount = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_reviewVisitRate, "field 'tvReviewVisitRate'");
    target.tvReviewVisitRate = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_surroundingArea, "field 'tvSurroundingArea'");
    target.tvSurroundingArea = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn_wechat, "field 'btnWechat'");
    target.btnWechat = (CustomText) view;
    view = finder.findRequiredView(source, R.id.tv_wechat_unread, "field 'tvWechatUnread'");
    target.tvWechatUnread = (TextView) view;
    // The three tier badges are cast to TextView, so those ids must remain TextView elements, or
    // subclasses of it, in the layout; otherwise the cast throws ClassCastException.
    view = finder.findRequiredView(source, R.id.tv_gold_broker, "field 'ivGoldBroker'");
    target.ivGoldBroker = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_silver_broker, "field 'ivSilverBroker'");
    target.ivSilverBroker = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_diamond_broker, "field 'ivDiamondBroker'");
    target.ivDiamondBroker = (TextView) view;
  }

  /**
   * Afterwards the holder has only null fields, and getItemView would fail on it until inject runs
   * again.
   */
  public static void reset(HomeBrokerAdapter.ViewHolder target) {
    target.ivImage = null;
    target.iconSuper = null;
    target.tvName = null;
    target.llRight = null;
    target.tvVisitReviewGoodCount = null;
    target.tvReviewVisitRate = null;
    target.tvSurroundingArea = null;
    target.btnWechat = null;
    target.tvWechatUnread = null;
    target.ivGoldBroker = null;
    target.ivSilverBroker = null;
    target.ivDiamondBroker = null;
  }
}
