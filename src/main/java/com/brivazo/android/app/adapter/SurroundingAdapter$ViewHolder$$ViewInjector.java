/*
 * Binds each view field of SurroundingAdapter.ViewHolder to the view with the matching resource ID
 * under a source, and clears those fields again. inject looks up every ID through the ButterKnife
 * Finder, casts the result to the field's declared type and stores it on the holder, while reset
 * sets all twelve fields back to null. ButterKnife.inject in the holder's constructor leads here,
 * so this field list must stay in step with the holder's @InjectView annotations.
 */
package com.brivazo.android.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;

public class SurroundingAdapter$ViewHolder$$ViewInjector {
  /**
   * Each lookup carries the field name so a missing ID is reported with it; the cast after it
   * assumes the layout gives that ID a compatible widget type, otherwise a ClassCastException is
   * thrown.
   */
  public static void inject(ButterKnife.Finder finder, final SurroundingAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_label, "field 'tvLabel'");
    target.tvLabel = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_trend, "field 'ivTrend'");
    target.ivTrend = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_onsale, "field 'tvOnsale'");
    target.tvOnsale = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_container, "field 'llContainer'");
    target.llContainer = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_community_label, "field 'tvCommunityLabel'");
    target.tvCommunityLabel = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_community_price, "field 'tvCommunityPrice'");
    target.tvCommunityPrice = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_community_trend, "field 'ivCommunityTrend'");
    target.ivCommunityTrend = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_community_onsale, "field 'tvCommunityOnsale'");
    target.tvCommunityOnsale = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_community_container, "field 'llCommunityContainer'");
    target.llCommunityContainer = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_root, "field 'llRoot'");
    target.llRoot = (LinearLayout) view;
  }

  /**
   * Only drops the holder's references; the views themselves are left untouched.
   */
  public static void reset(SurroundingAdapter.ViewHolder target) {
    target.tvTitle = null;
    target.tvLabel = null;
    target.tvPrice = null;
    target.ivTrend = null;
    target.tvOnsale = null;
    target.llContainer = null;
    target.tvCommunityLabel = null;
    target.tvCommunityPrice = null;
    target.ivCommunityTrend = null;
    target.tvCommunityOnsale = null;
    target.llCommunityContainer = null;
    target.llRoot = null;
  }
}
