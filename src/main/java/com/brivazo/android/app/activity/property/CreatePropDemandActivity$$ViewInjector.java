/*
 * Binds the views of the property-demand screen to CreatePropDemandActivity's fields and routes
 * their click and focus events to its handler methods. inject looks up each view by id in source,
 * casts it to the field's widget type, and attaches a listener that calls the matching method on
 * target. reset nulls the same fields so the activity no longer holds them. inject needs the
 * layout to be set first, because every lookup is required.
 */
package com.brivazo.android.app.activity.property;

import android.view.View;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;

public class CreatePropDemandActivity$$ViewInjector {
  /**
   * findRequiredView fails with an error carrying the description string when an id is missing
   * from source, so a layout without any of these ids stops injection at that view. The single
   * view variable is reused for each lookup, and each listener is attached right after its own
   * lookup.
   */
  public static void inject(ButterKnife.Finder finder, final com.brivazo.android.app.activity.property.CreatePropDemandActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_location, "field 'locationTv' and method 'selectLocation'");
    target.locationTv = (android.widget.TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.selectLocation();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_area, "field 'houseTypeTv' and method 'selectHouseType'");
    target.houseTypeTv = (android.widget.TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.selectHouseType();
        }
      });
    view = finder.findRequiredView(source, R.id.et_price, "field 'priceEt' and method 'onEtPriceFocus'");
    target.priceEt = (android.widget.EditText) view;
    // The focus listener fires on both gaining and losing focus and ignores the boolean;
    // onEtPriceFocus itself checks hasFocus to tell the two apart.
    view.setOnFocusChangeListener(
      new android.view.View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(
          android.view.View p0,
          boolean p1
        ) {
          target.onEtPriceFocus();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_tags, "field 'tagsTv' and method 'selectTags'");
    target.tagsTv = (android.widget.TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.selectTags();
        }
      });
    view = finder.findRequiredView(source, R.id.et_phone, "field 'phoneEt' and method 'onEtPhoneFocus'");
    target.phoneEt = (android.widget.EditText) view;
    view.setOnFocusChangeListener(
      new android.view.View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(
          android.view.View p0,
          boolean p1
        ) {
          target.onEtPhoneFocus();
        }
      });
    // The views from here to hintTv are assigned to fields only, with no listener.
    view = finder.findRequiredView(source, R.id.tv_tip, "field 'tipTv'");
    target.tipTv = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_brokerName, "field 'brokerNameTv'");
    target.brokerNameTv = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.iv_brokerAvatar, "field 'brokerAvatarIv'");
    target.brokerAvatarIv = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.rb_brokerLevel, "field 'brokerLevelRb'");
    target.brokerLevelRb = (android.widget.RatingBar) view;
    view = finder.findRequiredView(source, R.id.view_broker, "field 'brokerView'");
    target.brokerView = view;
    view = finder.findRequiredView(source, R.id.tv_hint, "field 'hintTv'");
    target.hintTv = (android.widget.TextView) view;
    // btn_ok and tv_go_main get click handlers but no field, which is why reset has no line for
    // them.
    view = finder.findRequiredView(source, R.id.btn_ok, "method 'onOkClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onOkClick();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_go_main, "method 'onGoMainClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onGoMainClick();
        }
      });
  }
  /**
   * Clears exactly the eleven fields that inject assigned; the listeners set on the views are left
   * in place.
   */
  public static void reset(com.brivazo.android.app.activity.property.CreatePropDemandActivity target) {
    target.locationTv = null;
    target.houseTypeTv = null;
    target.priceEt = null;
    target.tagsTv = null;
    target.phoneEt = null;
    target.tipTv = null;
    target.brokerNameTv = null;
    target.brokerAvatarIv = null;
    target.brokerLevelRb = null;
    target.brokerView = null;
    target.hintTv = null;
  }
}
