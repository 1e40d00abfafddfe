/*
 * Binds each widget field of VisitPropertyTimeActivity to its view in the layout by resource id,
 * and clears those fields again. inject looks up every view through the ButterKnife finder, casts
 * it to the field's declared type and stores it on the target. The next button also gets a click
 * listener that forwards to onNextButtonClicked. reset sets the same fields to null, so it must
 * stay in step with inject whenever a binding is added or removed.
 */
package com.brivazo.android.app.activity.delegate;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;

public class VisitPropertyTimeActivity$$ViewInjector {
  /**
   * findRequiredView throws when the id is not found in source, and its last argument names the
   * field or method in that error. A layout missing any of these ids therefore fails here rather
   * than later with a null field.
   */
  public static void inject(ButterKnife.Finder finder, final VisitPropertyTimeActivity target, Object source) {
    View view;
    // The next button is looked up once and serves both the btnNext field and the click binding,
    // which is why its description names both.
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onNextButtonClicked'");
    target.btnNext = (Button) view;
    // The anonymous listener captures target, which is why target is final; every click calls
    // onNextButtonClicked whatever view p0 is.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onNextButtonClicked();
        }
      });
    target.cbWorkday = (CheckBox) finder.findRequiredView(source, R.id.cb_workday, "field 'cbWorkday'");
    target.tvWorkday = (TextView) finder.findRequiredView(source, R.id.tv_workday, "field 'tvWorkday'");
    target.llLabel1 = (LinearLayout) finder.findRequiredView(source, R.id.ll_label1, "field 'llLabel1'");
    target.tvLabel1 = (TextView) finder.findRequiredView(source, R.id.tv_label1, "field 'tvLabel1'");
    target.tvBeginTime1 = (TextView) finder.findRequiredView(source, R.id.tv_begin_time1, "field 'tvBeginTime1'");
    target.rlStartTimePick1 = (RelativeLayout) finder.findRequiredView(source, R.id.rl_start_time_pick1, "field 'rlStartTimePick1'");
    target.tvEndTime1 = (TextView) finder.findRequiredView(source, R.id.tv_end_time1, "field 'tvEndTime1'");
    target.rlEndTimePick1 = (RelativeLayout) finder.findRequiredView(source, R.id.rl_end_time_pick1, "field 'rlEndTimePick1'");
    target.llTimePicker1 = (LinearLayout) finder.findRequiredView(source, R.id.ll_time_picker1, "field 'llTimePicker1'");
    target.rlWorkday = (RelativeLayout) finder.findRequiredView(source, R.id.rl_workday, "field 'rlWorkday'");
    target.cbWeekend = (CheckBox) finder.findRequiredView(source, R.id.cb_weekend, "field 'cbWeekend'");
    target.tvWeekend = (TextView) finder.findRequiredView(source, R.id.tv_weekend, "field 'tvWeekend'");
    target.llLabel2 = (LinearLayout) finder.findRequiredView(source, R.id.ll_label2, "field 'llLabel2'");
    target.tvBeginTime2 = (TextView) finder.findRequiredView(source, R.id.tv_begin_time2, "field 'tvBeginTime2'");
    target.rlStartTimePick2 = (RelativeLayout) finder.findRequiredView(source, R.id.rl_start_time_pick2, "field 'rlStartTimePick2'");
    target.tvLabel2 = (TextView) finder.findRequiredView(source, R.id.tv_label2, "field 'tvLabel2'");
    target.tvEndTime2 = (TextView) finder.findRequiredView(source, R.id.tv_end_time2, "field 'tvEndTime2'");
    target.rlEndTimePick2 = (RelativeLayout) finder.findRequiredView(source, R.id.rl_end_time_pick2, "field 'rlEndTimePick2'");
    target.llTimePicker2 = (LinearLayout) finder.findRequiredView(source, R.id.ll_time_picker2, "field 'llTimePicker2'");
    target.rlWeekend = (RelativeLayout) finder.findRequiredView(source, R.id.rl_weekend, "field 'rlWeekend'");
  }

  /**
   * Only the field references are dropped; the listener set on the next button in inject stays
   * attached to that view.
   */
  public static void reset(VisitPropertyTimeActivity target) {
    target.btnNext = null;
    target.cbWorkday = null;
    target.tvWorkday = null;
    target.llLabel1 = null;
    target.tvLabel1 = null;
    target.tvBeginTime1 = null;
    target.rlStartTimePick1 = null;
    target.tvEndTime1 = null;
    target.rlEndTimePick1 = null;
    target.llTimePicker1 = null;
    target.rlWorkday = null;
    target.cbWeekend = null;
    target.tvWeekend = null;
    target.llLabel2 = null;
    target.tvBeginTime2 = null;
    target.rlStartTimePick2 = null;
    target.tvLabel2 = null;
    target.tvEndTime2 = null;
    target.rlEndTimePick2 = null;
    target.llTimePicker2 = null;
    target.rlWeekend = null;
  }
}
