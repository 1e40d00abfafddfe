/*
 * Looks up every bound view of FillOutPropertyActivity inside a given source and stores each one
 * in the matching activity field, cast to that field's type. It also attaches touch, click and
 * text-change listeners that pass events on to the activity's handler methods. inject must run
 * after the activity's layout is in place, because each lookup goes through the finder against
 * that source. reset later sets the same fields back to null. Fields and handlers are reached
 * directly on the target, so they must stay visible from this package.
 */
package com.brivazo.android.app.activity.delegate;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;

/**
 * Holds only static helpers with no state of its own; all binding state lives in the target's
 * fields.
 */
public class FillOutPropertyActivity$$ViewInjector {
  /**
   * Each findRequiredView call fails if the id is not in source. Its description string names the
   * field and the handler methods that depend on that view, so a removed or renamed layout id is
   * reported here rather than showing up later as a null field. The target is final so the
   * anonymous listeners below can call back into it.
   */
  public static void inject(ButterKnife.Finder finder, final com.brivazo.android.app.activity.delegate.FillOutPropertyActivity target, Object source) {
    View view;
    // The local view is reused for each lookup. Listeners are attached right after the field is
    // set, while view still refers to that element.
    view = finder.findRequiredView(source, R.id.ll_root, "field 'llRoot' and method 'touchForCloseInput'");
    target.llRoot = (LinearLayout) view;
    // The touch listener returns whatever touchForCloseInput returns. That method returns true, so
    // every touch reaching the root layout is reported as consumed.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(android.view.View p0, MotionEvent p1) {
        return target.touchForCloseInput();
      }
    });
    // Views with no handler are cast and stored in one step, without going through the shared
    // local.
    target.llFormContainer = (LinearLayout) finder.findRequiredView(source, R.id.ll_form_container, "field 'llFormContainer'");
    // This view gets two bindings. A click opens community selection, and a text watcher runs
    // onCommunityChange, so setting the name from code also clears the row's error state.
    view = finder.findRequiredView(source, R.id.tv_community_name, "field 'tvCommunityName', method 'selectXiaoqu', and method 'onCommunityChange'");
    target.tvCommunityName = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.selectXiaoqu(p0);
        }
      });
    ((TextView) view).addTextChangedListener(
      new TextWatcher() {
        // Only onTextChanged forwards to the activity, and the before and after callbacks stay
        // empty. The handler runs once per edit, when the text already holds the new value.
        public void onTextChanged(CharSequence s, int start, int before, int count) {
          target.onCommunityChange();
        }
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
        public void afterTextChanged(Editable s) {
        }
      });
    view = finder.findRequiredView(source, R.id.tv_building_num, "field 'tvBuildingNum' and method 'onBuildingNumChange'");
    // The field is an EditText, so a layout element of another type fails this cast with a
    // ClassCastException. The cast to TextView below is only there to reach
    // addTextChangedListener.
    target.tvBuildingNum = (EditText) view;
    ((TextView) view).addTextChangedListener(
      new TextWatcher() {
        public void onTextChanged(CharSequence s, int start, int before, int count) {
          target.onBuildingNumChange();
        }
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
        public void afterTextChanged(Editable s) {
        }
      });
    // The unit picker has a click binding only. The unit text it changes has no watcher and no
    // error icon.
    view = finder.findRequiredView(source, R.id.tv_building_num_unit, "field 'tvBuildingNumUnit' and method 'selectBuildingNumUnit'");
    target.tvBuildingNumUnit = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.selectBuildingNumUnit();
        }
      });
    // The unit number gets no listener, and the activity's required-field checks never test it.
    target.tvUnitNum = (EditText) finder.findRequiredView(source, R.id.tv_unit_num, "field 'tvUnitNum'");
    // Room number and area, like building number, are EditTexts whose watchers only clear their
    // row's error styling.
    view = finder.findRequiredView(source, R.id.tv_room_num, "field 'tvRoomNum' and method 'onRoomNumChange'");
    target.tvRoomNum = (EditText) view;
    ((TextView) view).addTextChangedListener(
      new TextWatcher() {
        public void onTextChanged(CharSequence s, int start, int before, int count) {
          target.onRoomNumChange();
        }
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
        public void afterTextChanged(Editable s) {
        }
      });
    view = finder.findRequiredView(source, R.id.tv_area_num, "field 'tvAreaNum' and method 'onAreaNumChange'");
    target.tvAreaNum = (EditText) view;
    ((TextView) view).addTextChangedListener(
      new TextWatcher() {
        public void onTextChanged(CharSequence s, int start, int before, int count) {
          target.onAreaNumChange();
        }
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
        public void afterTextChanged(Editable s) {
        }
      });
    // House type, floor, orientation and decoration each get the same pair of bindings. A click
    // opens a picker in the activity, and the picker's setText fires the watcher that clears that
    // row's error marker.
    view = finder.findRequiredView(source, R.id.tv_house_type, "field 'tvHouseType', method 'selectHouseType', and method 'onHouseTypeChange'");
    target.tvHouseType = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.selectHouseType(p0);
        }
      });
    ((TextView) view).addTextChangedListener(
      new TextWatcher() {
        public void onTextChanged(CharSequence s, int start, int before, int count) {
          target.onHouseTypeChange();
        }
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
        public void afterTextChanged(Editable s) {
        }
      });
    view = finder.findRequiredView(source, R.id.tv_floor, "field 'tvFloor', method 'selectFloor', and method 'onFloorChange'");
    target.tvFloor = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.selectFloor(p0);
        }
      });
    ((TextView) view).addTextChangedListener(
      new TextWatcher() {
        public void onTextChanged(CharSequence s, int start, int before, int count) {
          target.onFloorChange();
        }
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
        public void afterTextChanged(Editable s) {
        }
      });
    view = finder.findRequiredView(source, R.id.tv_orientation, "field 'tvOrientation', method 'selectOrientation', and method 'onOrientionChange'");
    target.tvOrientation = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.selectOrientation(p0);
        }
      });
    ((TextView) view).addTextChangedListener(
      new TextWatcher() {
        public void onTextChanged(CharSequence s, int start, int before, int count) {
          target.onOrientionChange();
        }
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
        public void afterTextChanged(Editable s) {
        }
      });
    view = finder.findRequiredView(source, R.id.tv_decoration, "field 'tvDecoration', method 'selectDecoration', and method 'onDecorationChange'");
    target.tvDecoration = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.selectDecoration(p0);
        }
      });
    ((TextView) view).addTextChangedListener(
      new TextWatcher() {
        public void onTextChanged(CharSequence s, int start, int before, int count) {
          target.onDecorationChange();
        }
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
        public void afterTextChanged(Editable s) {
        }
      });
    // The next button is stored as a TextView and only forwards clicks to gotoNext, the start of
    // the submit path.
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'gotoNext'");
    target.btnNext = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.gotoNext();
        }
      });
    // The container and error icon views from here on are only stored. The activity swaps their
    // background and image to show or clear a validation error.
    target.llCommunityContainer = (LinearLayout) finder.findRequiredView(source, R.id.ll_community_container, "field 'llCommunityContainer'");
    view = finder.findRequiredView(source, R.id.ll_buildingnum_container, "field 'llBuildingnumContainer'");
    target.llBuildingnumContainer = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_unitnum_container, "field 'llUnitnumContainer'");
    target.llUnitnumContainer = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_roomnum_container, "field 'llRoomnumContainer'");
    target.llRoomnumContainer = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_area_container, "field 'llAreaContainer'");
    target.llAreaContainer = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_housetype_container, "field 'llHousetypeContainer'");
    target.llHousetypeContainer = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_floor_container, "field 'llFloorContainer'");
    target.llFloorContainer = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_orientation_container, "field 'llOrientationContainer'");
    target.llOrientationContainer = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_decoration_container, "field 'llDecorationContainer'");
    target.llDecorationContainer = (LinearLayout) view;
    // The contact field gets a watcher but no click binding.
    view = finder.findRequiredView(source, R.id.tv_contact, "field 'tvContact' and method 'onContactChange'");
    target.tvContact = (EditText) view;
    ((TextView) view).addTextChangedListener(
      new TextWatcher() {
        public void onTextChanged(CharSequence s, int start, int before, int count) {
          target.onContactChange();
        }
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
        public void afterTextChanged(Editable s) {
        }
      });
    view = finder.findRequiredView(source, R.id.ll_contact_container, "field 'llContactContainer'");
    target.llContactContainer = (LinearLayout) view;
    // There is one error icon per row. The activity sets its image on a failed check and sets it
    // to a null bitmap once text appears.
    view = finder.findRequiredView(source, R.id.iv_community_error, "field 'ivCommunityError'");
    target.ivCommunityError = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_buildingnum_error, "field 'ivBuildingnumError'");
    target.ivBuildingnumError = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_unitnum_error, "field 'ivUnitnumError'");
    target.ivUnitnumError = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_roomnum_error, "field 'ivRoomnumError'");
    target.ivRoomnumError = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_area_error, "field 'ivAreaError'");
    target.ivAreaError = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_housetype_error, "field 'ivHousetypeError'");
    target.ivHousetypeError = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_floor_error, "field 'ivFloorError'");
    target.ivFloorError = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_orientation_error, "field 'ivOrientationError'");
    target.ivOrientationError = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_decoration_error, "field 'ivDecorationError'");
    target.ivDecorationError = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_contact_error, "field 'ivContactError'");
    target.ivContactError = (ImageView) view;
    // The scroll view is bound last. The activity scrolls it to the top or the bottom when a check
    // fails.
    view = finder.findRequiredView(source, R.id.sv_root, "field 'svRoot'");
    target.svRoot = (ScrollView) view;
  }

  /**
   * Clears every field that inject set, containers and error icons included. The listeners
   * attached in inject are not removed here.
   */
  public static void reset(com.brivazo.android.app.activity.delegate.FillOutPropertyActivity target) {
    target.llRoot = null;
    target.llFormContainer = null;
    target.tvCommunityName = null;
    target.tvBuildingNum = null;
    target.tvBuildingNumUnit = null;
    target.tvUnitNum = null;
    target.tvRoomNum = null;
    target.tvAreaNum = null;
    target.tvHouseType = null;
    target.tvFloor = null;
    target.tvOrientation = null;
    target.tvDecoration = null;
    target.btnNext = null;
    target.llCommunityContainer = null;
    target.llBuildingnumContainer = null;
    target.llUnitnumContainer = null;
    target.llRoomnumContainer = null;
    target.llAreaContainer = null;
    target.llHousetypeContainer = null;
    target.llFloorContainer = null;
    target.llOrientationContainer = null;
    target.llDecorationContainer = null;
    target.tvContact = null;
    target.llContactContainer = null;
    target.ivCommunityError = null;
    target.ivBuildingnumError = null;
    target.ivUnitnumError = null;
    target.ivRoomnumError = null;
    target.ivAreaError = null;
    target.ivHousetypeError = null;
    target.ivFloorError = null;
    target.ivOrientationError = null;
    target.ivDecorationError = null;
    target.ivContactError = null;
    target.svRoot = null;
  }
}
