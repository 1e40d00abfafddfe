/*
 * Binds the views of the seller property edit screen's layout to the activity's fields and wires
 * their listeners. inject looks up each id in source through the ButterKnife finder, casts the
 * view to the field's type and stores it on target. It then attaches click listeners and text
 * watchers that call back into the activity. reset clears the same 21 fields. inject must run once
 * the layout exists, because every lookup is required.
 */
package com.brivazo.android.app.activity.delegate;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;

public class EditSellerPropActivity$$ViewInjector {
  /**
   * target is final so the anonymous listeners below can hold it. They call into this same
   * activity instance for as long as the views keep them. source is whatever the finder searches,
   * and it is passed unchanged to each lookup.
   */
  public static void inject(ButterKnife.Finder finder, final EditSellerPropActivity target, Object source) {
    View view;
    // findRequiredView fails if the id is not in source. The quoted text names the field and any
    // bound methods, so a failure says which binding broke. One view variable is reused for every
    // lookup.
    view = finder.findRequiredView(source, R.id.tv_info, "field 'tvInfo'");
    target.tvInfo = (TextView) view;
    view = finder.findRequiredView(source, R.id.view_select_image, "field 'viewSelectImage'");
    target.viewSelectImage = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_area_num, "field 'tvAreaNum' and method 'onCommunityChange'");
    // The area view is stored as an EditText and cast to TextView to add the watcher. A view of
    // another type throws ClassCastException at one of these casts.
    target.tvAreaNum = (EditText) view;
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(
        CharSequence p0,
        int p1,
        int p2,
        int p3
      ) {
        // Only onTextChanged forwards to the activity; the before and after hooks stay empty. It
        // fires on every text change, including setText calls from the activity, so filling the
        // field in code also runs onCommunityChange.
        target.onCommunityChange();
      }

      @Override
      public void beforeTextChanged(
        CharSequence p0,
        int p1,
        int p2,
        int p3
      ) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    });
    view = finder.findRequiredView(source, R.id.ll_area_container, "field 'llAreaContainer'");
    target.llAreaContainer = (LinearLayout) view;
    // The house type view gets three bindings. A tap opens the selection dialog, and the text set
    // by that dialog then fires onHouseTypeChange.
    view = finder.findRequiredView(source, R.id.tv_house_type, "field 'tvHouseType', method 'selectHouseType', and method 'onHouseTypeChange'");
    target.tvHouseType = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.selectHouseType(p0);
        }
      });
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(
        CharSequence p0,
        int p1,
        int p2,
        int p3
      ) {
        target.onHouseTypeChange();
      }

      @Override
      public void beforeTextChanged(
        CharSequence p0,
        int p1,
        int p2,
        int p3
      ) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    });
    view = finder.findRequiredView(source, R.id.ll_housetype_container, "field 'llHousetypeContainer'");
    target.llHousetypeContainer = (LinearLayout) view;
    // The floor view gets only a click listener; no text watcher is attached to it.
    view = finder.findRequiredView(source, R.id.tv_floor, "field 'tvFloor' and method 'selectFloor'");
    target.tvFloor = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.selectFloor(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_floor_container, "field 'llFloorContainer'");
    target.llFloorContainer = (LinearLayout) view;
    // Orientation and decoration are bound in the same way as house type: a tap opens the picker
    // and a text change clears the error mark.
    view = finder.findRequiredView(source, R.id.tv_orientation, "field 'tvOrientation', method 'selectOrientation', and method 'onOrientationChange'");
    target.tvOrientation = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.selectOrientation(p0);
        }
      });
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(
        CharSequence p0,
        int p1,
        int p2,
        int p3
      ) {
        target.onOrientationChange();
      }

      @Override
      public void beforeTextChanged(
        CharSequence p0,
        int p1,
        int p2,
        int p3
      ) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    });
    view = finder.findRequiredView(source, R.id.ll_orientation_container, "field 'llOrientationContainer'");
    target.llOrientationContainer = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_decoration, "field 'tvDecoration', method 'selectDecoration', and method 'onDecorationChange'");
    target.tvDecoration = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.selectDecoration(p0);
        }
      });
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(
        CharSequence p0,
        int p1,
        int p2,
        int p3
      ) {
        target.onDecorationChange();
      }

      @Override
      public void beforeTextChanged(
        CharSequence p0,
        int p1,
        int p2,
        int p3
      ) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    });
    view = finder.findRequiredView(source, R.id.ll_decoration_container, "field 'llDecorationContainer'");
    target.llDecorationContainer = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.et_prop_desc, "field 'etPropDesc'");
    target.etPropDesc = (EditText) view;
    view = finder.findRequiredView(source, R.id.tv_remain_words, "field 'tvRemainWords'");
    target.tvRemainWords = (TextView) view;
    // A save tap calls onSubmit with no argument, unlike the selectors, which receive the tapped
    // view.
    view = finder.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onSubmit'");
    target.tvSave = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onSubmit();
        }
      });
    // The five error icons and the status label are bound last and get no listeners here.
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
    view = finder.findRequiredView(source, R.id.tv_prop_status, "field 'tvPropStatus'");
    target.tvPropStatus = (TextView) view;
  }

  /**
   * Nulls the same 21 fields that inject set. Nothing here removes the listeners attached to the
   * views, so only the activity's references are dropped.
   */
  public static void reset(EditSellerPropActivity target) {
    target.tvInfo = null;
    target.viewSelectImage = null;
    target.tvAreaNum = null;
    target.llAreaContainer = null;
    target.tvHouseType = null;
    target.llHousetypeContainer = null;
    target.tvFloor = null;
    target.llFloorContainer = null;
    target.tvOrientation = null;
    target.llOrientationContainer = null;
    target.tvDecoration = null;
    target.llDecorationContainer = null;
    target.etPropDesc = null;
    target.tvRemainWords = null;
    target.tvSave = null;
    target.ivAreaError = null;
    target.ivHousetypeError = null;
    target.ivFloorError = null;
    target.ivOrientationError = null;
    target.ivDecorationError = null;
    target.tvPropStatus = null;
  }
}
