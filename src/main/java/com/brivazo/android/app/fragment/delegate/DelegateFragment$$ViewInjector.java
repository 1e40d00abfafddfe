/*
 * Binds the fragment's declared view fields to the views of an inflated layout and wires their
 * listeners to its handler methods. inject looks up each view by id through the finder, casts it
 * into the matching field and, for the interactive views, attaches click, text-change, focus or
 * touch listeners that call straight back into the fragment. reset clears the same sixteen fields
 * once the view hierarchy is torn down. The fragment calls inject from onCreateView and reset from
 * onDestroyView, so the fields are non-null only between those two calls.
 */
package com.brivazo.android.app.fragment.delegate;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;

public class DelegateFragment$$ViewInjector {
  /**
   * The target is final because the anonymous listeners below capture it and keep calling its
   * methods for as long as the views hold them.
   */
  public static void inject(ButterKnife.Finder finder, final DelegateFragment target, Object source) {
    View view;
    // The description string names the field and handler methods that depend on this view, so a
    // layout missing the id fails during injection with a message that points at them.
    view = finder.findRequiredView(source, R.id.tv_first_tip, "field 'tvFirstTip'");
    target.tvFirstTip = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName', method 'selectXiaoqu', and method 'onCommunityChange'");
    target.tvName = (TextView) view;
    // Clicking the community row forwards the clicked view to selectXiaoqu, which opens the
    // community picker.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.selectXiaoqu(p0);
        }
      });
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onCommunityChange();
      }
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }
      @Override
      public void afterTextChanged(Editable s) {
      }
    });
    view = finder.findRequiredView(source, R.id.ll_community_container, "field 'llCommunityContainer'");
    target.llCommunityContainer = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.iv_community_error, "field 'ivCommunityError'");
    target.ivCommunityError = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_house_type, "field 'tvHouseType', method 'selectType', and method 'onHouseTypeChange'");
    target.tvHouseType = (TextView) view;
    // The house-type row gets the same pair: a click opens the type dialog and any text change
    // clears that row's error marker.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.selectType(p0);
        }
      });
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onHouseTypeChange();
      }
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }
      @Override
      public void afterTextChanged(Editable s) {
      }
    });
    view = finder.findRequiredView(source, R.id.ll_housetype_container, "field 'llHousetypeContainer'");
    target.llHousetypeContainer = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.iv_housetype_error, "field 'ivHousetypeError'");
    target.ivHousetypeError = (ImageView) view;
    view = finder.findRequiredView(source, R.id.et_price, "field 'etPrice', method 'focusPrice', and method 'onPriceChange'");
    target.etPrice = (EditText) view;
    // This fires on both focus gain and focus loss. The boolean is dropped, so focusPrice re-reads
    // hasFocus to act only when focus is gained.
    view.setOnFocusChangeListener(
      new View.OnFocusChangeListener() {
        @Override public void onFocusChange(
          View p0,
          boolean p1
        ) {
          target.focusPrice(p0);
        }
      });
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onPriceChange();
      }
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }
      @Override
      public void afterTextChanged(Editable s) {
      }
    });
    view = finder.findRequiredView(source, R.id.tv_unit, "field 'tvUnit'");
    target.tvUnit = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_price_container, "field 'llPriceContainer'");
    target.llPriceContainer = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.iv_price_error, "field 'ivPriceError'");
    target.ivPriceError = (ImageView) view;
    view = finder.findRequiredView(source, R.id.ll_publish_form, "field 'llPublishForm'");
    target.llPublishForm = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_container, "field 'llContainer' and method 'touchForCloseInput'");
    target.llContainer = (LinearLayout) view;
    // The touch result is passed back unchanged. touchForCloseInput always returns true, so every
    // touch on the container is consumed after the keyboard is closed.
    view.setOnTouchListener(
      new View.OnTouchListener() {
        @Override public boolean onTouch(
          View p0,
          MotionEvent p1
        ) {
          return target.touchForCloseInput();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'gotoNext'");
    target.btnNext = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.gotoNext(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_tip_no_delegate, "field 'tvTipNoDelegate'");
    target.tvTipNoDelegate = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn_sell_self, "field 'btnSellSelf' and method 'sellSeft'");
    target.btnSellSelf = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.sellSeft(p0);
        }
      });
  }

  /**
   * Only the field references are nulled. The listeners stay on the view objects, which are
   * discarded along with the hierarchy.
   */
  public static void reset(DelegateFragment target) {
    target.tvFirstTip = null;
    target.tvName = null;
    target.llCommunityContainer = null;
    target.ivCommunityError = null;
    target.tvHouseType = null;
    target.llHousetypeContainer = null;
    target.ivHousetypeError = null;
    target.etPrice = null;
    target.tvUnit = null;
    target.llPriceContainer = null;
    target.ivPriceError = null;
    target.llPublishForm = null;
    target.llContainer = null;
    target.btnNext = null;
    target.tvTipNoDelegate = null;
    target.btnSellSelf = null;
  }
}
