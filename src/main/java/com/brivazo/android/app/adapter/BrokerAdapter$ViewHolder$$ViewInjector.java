/*
 * Fills each view field of a BrokerAdapter.ViewHolder by looking up its id inside a source view,
 * and can clear those fields again. The holder constructor's ButterKnife.inject call leads here,
 * with the inflated broker row as the source, and the adapter reads the fields only after that.
 * reset sets the same twelve fields back to null, so the holder no longer refers to the row's
 * views.
 */
package com.brivazo.android.app.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;
import com.brivazo.android.commonutils.widget.RoundedImageView;
import com.brivazo.android.libs.widget.AutoNewLineView;

public class BrokerAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final BrokerAdapter.ViewHolder target, Object source) {
    View view;
    // Each lookup is required. If the id is absent from source, the finder stops with an error
    // naming the quoted field, so the broker row layout must contain every id listed here.
    view = finder.findRequiredView(source, R.id.iv_image, "field 'ivImage'");
    // The cast must match the widget type declared in the layout, otherwise binding fails with a
    // ClassCastException.
    target.ivImage = (RoundedImageView) view;
    view = finder.findRequiredView(source, R.id.tv_wechatbest, "field 'iconSuper'");
    target.iconSuper = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_right, "field 'llRight'");
    target.llRight = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_visitReviewGoodCount, "field 'tvVisitReviewGoodCount'");
    target.tvVisitReviewGoodCount = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_reviewVisitRate, "field 'tvReviewVisitRate'");
    target.tvReviewVisitRate = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_dealcount, "field 'tvDealcount'");
    target.tvDealcount = (TextView) view;
    view = finder.findRequiredView(source, R.id.view_tag_container, "field 'viewTagContainer'");
    target.viewTagContainer = (AutoNewLineView) view;
    // The bottom line is stored as a plain View, so it needs no cast.
    view = finder.findRequiredView(source, R.id.vv_bottom_line, "field 'vvBottomLine'");
    target.vvBottomLine = view;
    view = finder.findRequiredView(source, R.id.tv_gold_broker, "field 'ivGoldBroker'");
    target.ivGoldBroker = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_silver_broker, "field 'ivSilverBroker'");
    target.ivSilverBroker = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_diamond_broker, "field 'ivDiamondBroker'");
    target.ivDiamondBroker = (TextView) view;
  }

  /**
   * Nulls exactly the fields that inject assigned. A holder must not be used for display after
   * this runs.
   */
  public static void reset(BrokerAdapter.ViewHolder target) {
    target.ivImage = null;
    target.iconSuper = null;
    target.tvName = null;
    target.llRight = null;
    target.tvVisitReviewGoodCount = null;
    target.tvReviewVisitRate = null;
    target.tvDealcount = null;
    target.viewTagContainer = null;
    target.vvBottomLine = null;
    target.ivGoldBroker = null;
    target.ivSilverBroker = null;
    target.ivDiamondBroker = null;
  }
}
