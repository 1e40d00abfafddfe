/*
 * Binds the nine fields of WechatEmptyView.ViewHolder from a broker card view: inject finds each
 * id in source, casts it and stores it, and reset nulls them all. ViewHolder's constructor reaches
 * this class through ButterKnife.inject(this, view), so every field is set before createBrokerView
 * fills in the card.
 */
package com.brivazo.android.app.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;
import com.brivazo.android.commonutils.widget.RoundedImageView;
import com.brivazo.android.libs.widget.AutoNewLineView;

public class WechatEmptyView$ViewHolder$$ViewInjector {
  /**
   * Any missing id makes findRequiredView fail with the quoted description, so
   * item_wechat_empty_broker must hold all nine views.
   */
  public static void inject(ButterKnife.Finder finder, final WechatEmptyView.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_isGoldMedal, "field 'ivIsGoldMedal'");
    target.ivIsGoldMedal = (ImageView) view;
    
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'");
    target.ivAvatar = (RoundedImageView) view;
    
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (TextView) view;
    
    view = finder.findRequiredView(source, R.id.tv_visitReviewGoodCount, "field 'tvVisitReviewGoodCount'");
    target.tvVisitReviewGoodCount = (TextView) view;
    
    view = finder.findRequiredView(source, R.id.tv_reviewVisitRate, "field 'tvReviewVisitRate'");
    target.tvReviewVisitRate = (TextView) view;
    
    view = finder.findRequiredView(source, R.id.tv_dealCount, "field 'tvDealCount'");
    target.tvDealCount = (TextView) view;
    
    view = finder.findRequiredView(source, R.id.layout_btn_wechat, "field 'tvWechat'");
    // There is no cast here because tvWechat is declared as a plain View, so any view type under
    // this id is accepted.
    target.tvWechat = view;
    
    view = finder.findRequiredView(source, R.id.view_mid, "field 'viewMid'");
    target.viewMid = (LinearLayout) view;
    
    view = finder.findRequiredView(source, R.id.adv_wechat_empty_blocks_container, "field 'blocksContainer'");
    target.blocksContainer = (AutoNewLineView) view;
  }

  /**
   * Clears all nine references, while the holder itself stays attached as the card view's tag.
   */
  public static void reset(WechatEmptyView.ViewHolder target) {
    target.ivIsGoldMedal = null;
    target.ivAvatar = null;
    target.tvName = null;
    target.tvVisitReviewGoodCount = null;
    target.tvReviewVisitRate = null;
    target.tvDealCount = null;
    target.tvWechat = null;
    target.viewMid = null;
    target.blocksContainer = null;
  }
}
