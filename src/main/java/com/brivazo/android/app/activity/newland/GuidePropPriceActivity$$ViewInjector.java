/*
 * Binds GuidePropPriceActivity's views by ID through ButterKnife's finder, casting each found view
 * to its field type and wiring the back and next controls to the activity's back() and next()
 * methods; reset sets those three fields back to null.
 */
package com.brivazo.android.app.activity.newland;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;
import com.brivazo.android.libs.widget.AutoDivideView;

public class GuidePropPriceActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final GuidePropPriceActivity target, Object source) {
    View view;
    // findRequiredView looks the ID up in source, and the description string names the field and
    // method in the error raised when that view is absent.
    view = finder.findRequiredView(source, R.id.price_container, "field 'priceContainer'");
    target.priceContainer = (AutoDivideView) view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'back'");
    target.ivBack = (ImageView) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(
        View p0
      ) {
        target.back();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'next'");
    target.tvNext = (TextView) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(
        View p0
      ) {
        target.next();
      }
    });
  }

  public static void reset(GuidePropPriceActivity target) {
    target.priceContainer = null;
    target.ivBack = null;
    target.tvNext = null;
  }
}
