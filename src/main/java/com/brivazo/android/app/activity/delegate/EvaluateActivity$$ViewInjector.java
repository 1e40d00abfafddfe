/*
 * Binds the views of EvaluateActivity's layout to its annotated fields, hooks the submit button to
 * its submit method, and can later clear those fields again. inject must run after the activity's
 * content view exists, because every lookup is by id against source. reset nulls the same fields
 * that inject set. The class sits in the activity's package so it can write the package-private
 * fields and call the protected submit method directly.
 */
package com.brivazo.android.app.activity.delegate;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;
import com.brivazo.android.app.widget.NumberPicker;

public class EvaluateActivity$$ViewInjector {
  /**
   * Looks up each id through finder.findRequiredView and casts the result to the field's declared
   * type. The last argument only names the field in the error ButterKnife raises when an id is
   * missing from the layout, so one absent view stops the whole injection rather than leaving a
   * null field. A layout view of a different class than the field fails at the cast.
   */
  public static void inject(ButterKnife.Finder finder, final com.brivazo.android.app.activity.delegate.EvaluateActivity target, Object source        ) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_evaluate_label, "field 'tvEvaluateLabel'");
    target.tvEvaluateLabel = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_evaluate_price_label, "field 'llEvaluatePriceLabel'");
    target.llEvaluatePriceLabel = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.np_price, "field 'npPrice'");
    target.npPrice = (NumberPicker) view;
    view = finder.findRequiredView(source, R.id.tv_phone_num, "field 'tvPhoneNum'");
    target.tvPhoneNum = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_phone_num_label, "field 'tvPhoneNumLabel'");
    target.tvPhoneNumLabel = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_phone_label, "field 'llPhoneLabel'");
    target.llPhoneLabel = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_content_view, "field 'llContentView'");
    target.llContentView = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.rl_evaluate_container, "field 'rlEvaluateContainer'");
    target.rlEvaluateContainer = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_title_label, "field 'tvTitleLabel'");
    target.tvTitleLabel = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_total_label, "field 'tvTotalLabel'");
    target.tvTotalLabel = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_label, "field 'tvLabel'");
    target.tvLabel = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_onsale, "field 'tvOnsale'");
    target.tvOnsale = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_house_price, "field 'llHousePrice'");
    target.llHousePrice = (LinearLayout) view;
    // vvLine1 is declared as a plain View, so no cast is needed; the activity only toggles its
    // visibility.
    view = finder.findRequiredView(source, R.id.vv_line1, "field 'vvLine1'");
    target.vvLine1 = view;
    view = finder.findRequiredView(source, R.id.tv_community_label, "field 'tvCommunityLabel'");
    target.tvCommunityLabel = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_community_price, "field 'tvCommunityPrice'");
    target.tvCommunityPrice = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_community_trend, "field 'ivCommunityTrend'");
    target.ivCommunityTrend = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_community_onsale, "field 'tvCommunityOnsale'");
    target.tvCommunityOnsale = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_community_price, "field 'llCommunityPrice'");
    target.llCommunityPrice = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_surrounding, "field 'llSurrounding'");
    target.llSurrounding = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.os_container, "field 'osContainer'");
    target.osContainer = (ScrollView) view;
    // The btn_submit view serves two bindings, the btnSubmit field and the click handler, which is
    // why its error label names both.
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'submit'");
    target.btnSubmit = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          // Forwards every click to submit and ignores the clicked view p0; target is final so the
          // anonymous listener can capture it.
          target.submit();
        }
      });
  }

  /**
   * Drops each reference set by inject so the activity no longer holds the views; no listener is
   * removed here, so the click handler stays on btn_submit.
   */
  public static void reset(com.brivazo.android.app.activity.delegate.EvaluateActivity target) {
    target.tvEvaluateLabel = null;
    target.llEvaluatePriceLabel = null;
    target.npPrice = null;
    target.tvPhoneNum = null;
    target.tvPhoneNumLabel = null;
    target.llPhoneLabel = null;
    target.llContentView = null;
    target.rlEvaluateContainer = null;
    target.tvTitleLabel = null;
    target.tvTotalLabel = null;
    target.tvLabel = null;
    target.tvOnsale = null;
    target.llHousePrice = null;
    target.vvLine1 = null;
    target.tvCommunityLabel = null;
    target.tvCommunityPrice = null;
    target.ivCommunityTrend = null;
    target.tvCommunityOnsale = null;
    target.llCommunityPrice = null;
    target.llSurrounding = null;
    target.osContainer = null;
    target.btnSubmit = null;
  }
}
