/*
 * Looks up the nine views of a ChoicePropListAdapter.ViewHolder by id in a source view and assigns
 * them to its fields. reset nulls the same nine. The holder constructor's ButterKnife.inject call
 * leads here, with an inflated item_choice_prop row as the source.
 */
package com.brivazo.android.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;

public class ChoicePropListAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ChoicePropListAdapter.ViewHolder target, Object source) {
    View view;
    // Every lookup is required, so the item layout must define each choice_prop id. A missing one
    // stops binding with an error naming the quoted field. Only the image is cast to ImageView;
    // the rest are cast to TextView.
    view = finder.findRequiredView(source, R.id.choice_prop_image, "field 'propImage'");
    target.propImage = (ImageView) view;
    view = finder.findRequiredView(source, R.id.choice_prop_title, "field 'propTitle'");
    target.propTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.choice_prop_price, "field 'propPrice'");
    target.propPrice = (TextView) view;
    view = finder.findRequiredView(source, R.id.choice_prop_type, "field 'propType'");
    target.propType = (TextView) view;
    view = finder.findRequiredView(source, R.id.choice_prop_area, "field 'propArea'");
    target.propArea = (TextView) view;
    view = finder.findRequiredView(source, R.id.choice_prop_floor, "field 'propFloor'");
    target.propFloor = (TextView) view;
    view = finder.findRequiredView(source, R.id.choice_prop_unit_price, "field 'propUnitPrice'");
    target.propUnitPrice = (TextView) view;
    view = finder.findRequiredView(source, R.id.choice_prop_address, "field 'propAddress'");
    target.propAddress = (TextView) view;
    view = finder.findRequiredView(source, R.id.choice_prop_metro, "field 'propMetro'");
    target.propMetro = (TextView) view;
  }

  /**
   * Clearing the fields drops the holder's references to the row's views.
   */
  public static void reset(ChoicePropListAdapter.ViewHolder target) {
    target.propImage = null;
    target.propTitle = null;
    target.propPrice = null;
    target.propType = null;
    target.propArea = null;
    target.propFloor = null;
    target.propUnitPrice = null;
    target.propAddress = null;
    target.propMetro = null;
  }
}
