/*
 * Binds the sell-property fragment's layout views to its fields and routes their events to its
 * handler methods. inject looks up each view id in source through the ButterKnife finder and casts
 * the view to its field's type. It assigns the field, then attaches click, focus, touch or
 * text-change listeners that call back into target. reset nulls the same nineteen fields that
 * inject fills, so calling it once the views are torn down leaves the fragment holding none of
 * them.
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

public class SellPropertyFragment$$ViewInjector {
  /**
   * Every lookup goes through findRequiredView, which fails with the quoted description when the
   * id is absent from source. A layout missing any of these ids therefore stops injection at that
   * view and leaves the later fields unassigned. The single local view is reused for each lookup.
   * Each listener captures target rather than view, so it always calls back into the fragment
   * passed in here.
   */
  public static void inject(ButterKnife.Finder finder, final SellPropertyFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_clicktolook, "field 'tvClicktolook' and method 'clickToLook'");
    target.tvClicktolook = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.clickToLook(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_has_one, "field 'llHasOne'");
    target.llHasOne = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_first_tip, "field 'tvFirstTip'");
    target.tvFirstTip = (TextView) view;
    // tvName gets two bindings: a click starts community selection through selectXiaoqu, and any
    // change to its text, including text set from code, calls onCommunityChange.
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName', method 'selectXiaoqu', and method 'onCommunityChange'");
    target.tvName = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.selectXiaoqu(p0);
        }
      });
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onCommunityChange();
      }
      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }
      @Override
      public void afterTextChanged(Editable p0) {
      }
    });
    view = finder.findRequiredView(source, R.id.ll_community_container, "field 'llCommunityContainer'");
    target.llCommunityContainer = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_house_type, "field 'tvHouseType', method 'selectType', and method 'onHouseTypeChange'");
    target.tvHouseType = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.selectType(p0);
        }
      });
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onHouseTypeChange();
      }
      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }
      @Override
      public void afterTextChanged(Editable p0) {
      }
    });
    view = finder.findRequiredView(source, R.id.ll_housetype_container, "field 'llHousetypeContainer'");
    target.llHousetypeContainer = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.et_price, "field 'etPrice', method 'focusPrice', and method 'onPriceChange'");
    target.etPrice = (EditText) view;
    // A focus listener fires both when the field gains focus and when it loses it; the boolean is
    // dropped here, so focusPrice has to check hasFocus itself.
    view.setOnFocusChangeListener(
      new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(
          View p0, boolean p1
        ) {
          target.focusPrice(p0);
        }
      });
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onPriceChange();
      }
      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }
      @Override
      public void afterTextChanged(Editable p0) {
      }
    });
    view = finder.findRequiredView(source, R.id.tv_unit, "field 'tvUnit'");
    target.tvUnit = (TextView) view;
    // Like the price field, the phone field gets a focus binding and a text-change binding;
    // mobileChange runs for typed text and for text set in code alike.
    view = finder.findRequiredView(source, R.id.et_mobile, "field 'etMobile', method 'focusMobile', and method 'mobileChange'");
    target.etMobile = (EditText) view;
    view.setOnFocusChangeListener(
      new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(
          View p0, boolean p1
        ) {
          target.focusMobile(p0);
        }
      });
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.mobileChange();
      }
      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }
      @Override
      public void afterTextChanged(Editable p0) {
      }
    });
    view = finder.findRequiredView(source, R.id.ll_publish_form, "field 'llPublishForm'");
    target.llPublishForm = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_container, "field 'llContainer' and method 'touchForCloseInput'");
    target.llContainer = (LinearLayout) view;
    // The touch result goes straight back to the framework; touchForCloseInput returns true, so
    // the container consumes every touch it receives.
    view.setOnTouchListener(
      new View.OnTouchListener() {
        @Override
        public boolean onTouch(
          View p0, MotionEvent p1
        ) {
          return target.touchForCloseInput();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'gotoNext'");
    target.btnNext = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.gotoNext(p0);
        }
      });
    // The four error icons and the remaining containers carry no listeners; the fragment swaps
    // their drawables during validation and clears them from its text-change handlers.
    view = finder.findRequiredView(source, R.id.iv_community_error, "field 'ivCommunityError'");
    target.ivCommunityError = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_housetype_error, "field 'ivHousetypeError'");
    target.ivHousetypeError = (ImageView) view;
    view = finder.findRequiredView(source, R.id.ll_price_container, "field 'llPriceContainer'");
    target.llPriceContainer = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.iv_price_error, "field 'ivPriceError'");
    target.ivPriceError = (ImageView) view;
    view = finder.findRequiredView(source, R.id.ll_mobile_container, "field 'llMobileContainer'");
    target.llMobileContainer = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.iv_mobile_error, "field 'ivMobileError'");
    target.ivMobileError = (ImageView) view;
  }

  /**
   * Clears only the field references; the listeners set by inject stay attached to the views and
   * still reach target through their closures.
   */
  public static void reset(SellPropertyFragment target) {
    target.tvClicktolook = null;
    target.llHasOne = null;
    target.tvFirstTip = null;
    target.tvName = null;
    target.llCommunityContainer = null;
    target.tvHouseType = null;
    target.llHousetypeContainer = null;
    target.etPrice = null;
    target.tvUnit = null;
    target.etMobile = null;
    target.llPublishForm = null;
    target.llContainer = null;
    target.btnNext = null;
    target.ivCommunityError = null;
    target.ivHousetypeError = null;
    target.llPriceContainer = null;
    target.ivPriceError = null;
    target.llMobileContainer = null;
    target.ivMobileError = null;
  }
}
