/*
 * Binds each of the nine view fields of SelHouseWaitBuilder.ViewHolder to its view in the row
 * layout by resource id, and clears them again. ButterKnife.inject, called from the ViewHolder
 * constructor, reaches inject here; reset sets every field back to null so the holder no longer
 * references the row's views.
 */
package com.brivazo.android.app.adapter.newland;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;
import com.brivazo.android.app.widget.CustomText;
import com.brivazo.android.commonutils.widget.RoundedImageView;

public class SelHouseWaitBuilder$ViewHolder$$ViewInjector {
  /**
   * Each lookup uses findRequiredView, which fails with the quoted field description when the id
   * is absent from source. A layout missing any of these ids therefore fails here rather than
   * later with a null field. Each result is then cast to the field's declared widget type, so the
   * layout's view class must match that type.
   */
  public static void inject(ButterKnife.Finder finder, final SelHouseWaitBuilder.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_owner_image, "field 'ivOwnerImage'");
    target.ivOwnerImage = (RoundedImageView) view;
    view = finder.findRequiredView(source, R.id.tv_broker_name, "field 'tvBrokerName'");
    target.tvBrokerName = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn_wechat, "field 'btnWechat'");
    target.btnWechat = (CustomText) view;
    view = finder.findRequiredView(source, R.id.iv_toprank_broker, "field 'ivToprankBroker'");
    target.ivToprankBroker = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_view_broker_top_item_dealcount, "field 'tvViewBrokerTopItemDealcount'");
    target.tvViewBrokerTopItemDealcount = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_view_broker_top_item_prate, "field 'tvViewBrokerTopItemPrate'");
    target.tvViewBrokerTopItemPrate = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_root_top, "field 'rlRootTop'");
    target.rlRootTop = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_making_sheet, "field 'tvMakingSheet'");
    target.tvMakingSheet = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_read_description, "field 'tvReadDescription'");
    target.tvReadDescription = (TextView) view;
  }

  /**
   * Nulls the same nine fields that inject sets; the holder must be injected again before its
   * views are used.
   */
  public static void reset(SelHouseWaitBuilder.ViewHolder target) {
    target.ivOwnerImage = null;
    target.tvBrokerName = null;
    target.btnWechat = null;
    target.ivToprankBroker = null;
    target.tvViewBrokerTopItemDealcount = null;
    target.tvViewBrokerTopItemPrate = null;
    target.rlRootTop = null;
    target.tvMakingSheet = null;
    target.tvReadDescription = null;
  }
}
