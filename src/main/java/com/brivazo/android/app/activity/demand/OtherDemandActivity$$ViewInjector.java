/*
 * Binds the et_other text field into the activity's etOther field as an EditText and clears it on
 * reset. A missing id or another view type makes inject fail with an error.
 */
package com.brivazo.android.app.activity.demand;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;

public class OtherDemandActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.brivazo.android.app.activity.demand.OtherDemandActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_other, "field 'etOther'");
    target.etOther = (EditText) view;
  }

  public static void reset(com.brivazo.android.app.activity.demand.OtherDemandActivity target) {
    target.etOther = null;
  }
}
