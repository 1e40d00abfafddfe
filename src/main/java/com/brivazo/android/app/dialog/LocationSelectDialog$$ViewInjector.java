/*
 * Binds and unbinds the location dialog's two pickers. inject looks up the district and block
 * NumberPickers by id, failing with the quoted field name if either is absent; reset clears both
 * references.
 */
package com.brivazo.android.app.dialog;

import android.view.View;
import android.widget.NumberPicker;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;

public class LocationSelectDialog$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.brivazo.android.app.dialog.LocationSelectDialog target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.np_district, "field 'npDistrict'");
    target.npDistrict = (NumberPicker) view;
    view = finder.findRequiredView(source, R.id.np_block, "field 'npBlock'");
    target.npBlock = (NumberPicker) view;
  }

  public static void reset(com.brivazo.android.app.dialog.LocationSelectDialog target) {
    target.npDistrict = null;
    target.npBlock = null;
  }
}
