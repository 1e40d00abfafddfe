/*
 * Binds the edit form's views to the fields of an EditPropertyActivity, attaches its click and
 * touch handlers, and later clears those fields. inject works through the layout in a fixed order.
 * For each id it finds the view in source through the ButterKnife finder and casts it to the
 * field's widget type. For seven of the ids it also adds a listener that forwards to a method on
 * the same target. reset nulls every field that inject set, and each listener keeps its captured
 * reference to target.
 */
package com.brivazo.android.app.activity.delegate;

import android.view.View;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;

public class EditPropertyActivity$$ViewInjector {
  /**
   * source is the object whose views are searched; onCreate passes the activity itself through
   * ButterKnife.inject. findRequiredView fails with the description string when an id is missing,
   * so every id below must exist in the layout before this runs.
   */
  public static void inject(ButterKnife.Finder finder, final com.brivazo.android.app.activity.delegate.EditPropertyActivity target, Object source) {
    View view;
    // Each cast must match the widget in the layout. For example, tv_building_num must be an
    // EditText or a subclass of it, or the cast throws ClassCastException.
    view = finder.findRequiredView(source, R.id.tv_community_name, "field 'tvCommunityName'");
    target.tvCommunityName = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.ll_community_container, "field 'llCommunityContainer'");
    target.llCommunityContainer = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.iv_community_error, "field 'ivCommunityError'");
    target.ivCommunityError = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_building_num, "field 'tvBuildingNum'");
    target.tvBuildingNum = (android.widget.EditText) view;
    // The description names both a field and a method because this single view gets the field
    // binding and the click listener registered just below.
    view = finder.findRequiredView(source, R.id.tv_building_num_unit, "field 'tvBuildingNumUnit' and method 'selectBuildingNumUnit'");
    target.tvBuildingNumUnit = (android.widget.TextView) view;
    // A click on the building-unit label opens the unit popup. selectBuildingNumUnit takes no
    // argument, so the clicked view p0 is dropped.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.selectBuildingNumUnit();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_buildingnum_container, "field 'llBuildingnumContainer'");
    target.llBuildingnumContainer = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.iv_buildingnum_error, "field 'ivBuildingnumError'");
    target.ivBuildingnumError = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_room_num, "field 'tvRoomNum'");
    target.tvRoomNum = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.ll_roomnum_container, "field 'llRoomnumContainer'");
    target.llRoomnumContainer = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.iv_roomnum_error, "field 'ivRoomnumError'");
    target.ivRoomnumError = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_price_num_unit, "field 'tvPriceUnit'");
    target.tvPriceUnit = (android.widget.TextView) view;
    // The price field is bound as an EditText and also gets a touch listener.
    view = finder.findRequiredView(source, R.id.tv_price_num, "field 'tvPriceNum' and method 'onPriceNumTouch'");
    target.tvPriceNum = (android.widget.EditText) view;
    // The target's return value is passed straight back. onPriceNumTouch returns false, so the
    // touch is not consumed and the EditText still takes focus and its caret.
    view.setOnTouchListener(
      new android.view.View.OnTouchListener() {
        @Override public boolean onTouch(
          android.view.View p0, 
          android.view.MotionEvent p1
        ) {
          return target.onPriceNumTouch(p0, p1);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_price_container, "field 'llPriceContainer'");
    target.llPriceContainer = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.iv_unitnum_error, "field 'ivUnitnumError'");
    target.ivUnitnumError = (android.widget.ImageView) view;
    // The area field is wired the same way as the price field: bound as an EditText, and its touch
    // is forwarded unconsumed.
    view = finder.findRequiredView(source, R.id.tv_area_num, "field 'tvAreaNum' and method 'onAreaNumTouch'");
    target.tvAreaNum = (android.widget.EditText) view;
    view.setOnTouchListener(
      new android.view.View.OnTouchListener() {
        @Override public boolean onTouch(
          android.view.View p0, 
          android.view.MotionEvent p1
        ) {
          return target.onAreaNumTouch(p0, p1);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_area_container, "field 'llAreaContainer'");
    target.llAreaContainer = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.iv_area_error, "field 'ivAreaError'");
    target.ivAreaError = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_house_type, "field 'tvHouseType' and method 'selectHouseType'");
    target.tvHouseType = (android.widget.TextView) view;
    // selectHouseType receives the clicked view. The floor and decoration handlers below are
    // forwarded the same way.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.selectHouseType(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_housetype_container, "field 'llHousetypeContainer'");
    target.llHousetypeContainer = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.iv_housetype_error, "field 'ivHousetypeError'");
    target.ivHousetypeError = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_floor, "field 'tvFloor' and method 'selectFloor'");
    target.tvFloor = (android.widget.TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.selectFloor(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_floor_container, "field 'llFloorContainer'");
    target.llFloorContainer = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.iv_floor_error, "field 'ivFloorError'");
    target.ivFloorError = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_decoration, "field 'tvDecoration' and method 'selectDecoration'");
    target.tvDecoration = (android.widget.TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.selectDecoration(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_decoration_container, "field 'llDecorationContainer'");
    target.llDecorationContainer = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.iv_decoration_error, "field 'ivDecorationError'");
    target.ivDecorationError = (android.widget.ImageView) view;
    // The submit control is bound as a TextView. Its click runs onSubmit, which validates the form
    // before anything is sent.
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onSubmit'");
    target.btnNext = (android.widget.TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onSubmit();
        }
      });
    // These last three fields are the form container, the scroll view and the root layout; they
    // get no listeners.
    view = finder.findRequiredView(source, R.id.ll_form_container, "field 'llFormContainer'");
    target.llFormContainer = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.sv_root, "field 'svRoot'");
    target.svRoot = (android.widget.ScrollView) view;
    view = finder.findRequiredView(source, R.id.ll_root, "field 'llRoot'");
    target.llRoot = (android.widget.LinearLayout) view;
  }
  /**
   * Sets all 30 fields back to null, in the same order inject bound them. Listeners already
   * attached to the views stay in place and still refer to target.
   */
  public static void reset(com.brivazo.android.app.activity.delegate.EditPropertyActivity target) {
    target.tvCommunityName = null;
    target.llCommunityContainer = null;
    target.ivCommunityError = null;
    target.tvBuildingNum = null;
    target.tvBuildingNumUnit = null;
    target.llBuildingnumContainer = null;
    target.ivBuildingnumError = null;
    target.tvRoomNum = null;
    target.llRoomnumContainer = null;
    target.ivRoomnumError = null;
    target.tvPriceUnit = null;
    target.tvPriceNum = null;
    target.llPriceContainer = null;
    target.ivUnitnumError = null;
    target.tvAreaNum = null;
    target.llAreaContainer = null;
    target.ivAreaError = null;
    target.tvHouseType = null;
    target.llHousetypeContainer = null;
    target.ivHousetypeError = null;
    target.tvFloor = null;
    target.llFloorContainer = null;
    target.ivFloorError = null;
    target.tvDecoration = null;
    target.llDecorationContainer = null;
    target.ivDecorationError = null;
    target.btnNext = null;
    target.llFormContainer = null;
    target.svRoot = null;
    target.llRoot = null;
  }
}
