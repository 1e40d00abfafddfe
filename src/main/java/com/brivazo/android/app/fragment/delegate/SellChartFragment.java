/*
 * Draws two line series, scan and phone, over shared date labels in a LineChartView. newInstance
 * puts the three arrays into the arguments. onCreate reads them into mData and derives the y-axis
 * top and step from the scan series. onCreateView inflates the layout and hands the chart to
 * showData, which adds a tooltip, both series, a dashed vertical grid and the axis bounds, then
 * shows the chart with an animation.
 */
package com.brivazo.android.app.fragment.delegate;

import android.animation.PropertyValuesHolder;
import android.app.Fragment;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivazo.android.app.R;
import com.db.chart.Tools;
import com.db.chart.model.LineSet;
import com.db.chart.view.AxisController;
import com.db.chart.view.ChartView;
import com.db.chart.view.LineChartView;
import com.db.chart.view.Tooltip;
import com.db.chart.view.animation.Animation;

public class SellChartFragment extends Fragment {

  // the fragment initialization parameters
  private static final String ARG_DATE = "arg_date";
  private static final String ARG_SCAN = "arg_scan";
  private static final String ARG_PHONE = "arg_phone";

  private String[] dateArr;
  private float[] scanArr;
  private float[] phoneArr;

  //用来获得数据的最大值和步长
  private static int NUM = 5;
  /**
   * Y-axis label spacing, always max / NUM after setMaxAndStep.
   */
  private int step;
  private boolean isUpdate;
  private LineChartView mChart;
  /**
   * Index 0 holds the scan values and index 1 the phone values; showData draws them in that order.
   */
  private final float[][] mData = new float[2][];
  /**
   * Starts at 5, so data that never goes above 5 still gets a 0..5 axis with step 1.
   */
  private int max = 5;

  public static SellChartFragment newInstance (String[] dateArr, float[] scan, float[] phone) {
    SellChartFragment fragment = new SellChartFragment();
    Bundle args = new Bundle();
    args.putStringArray(ARG_DATE, dateArr);
    args.putFloatArray(ARG_SCAN, scan);
    args.putFloatArray(ARG_PHONE, phone);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate (Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    if (getArguments() != null) {
      dateArr = getArguments().getStringArray(ARG_DATE);
      scanArr = getArguments().getFloatArray(ARG_SCAN);
      phoneArr = getArguments().getFloatArray(ARG_PHONE);

      //获取图表数据
      mData[0] = scanArr;
      mData[1] = phoneArr;
      //获取数据中的最大值和步长
      initMaxAndStep(mData[0]);
    }
  }

  @Override
  public View onCreateView (LayoutInflater inflater, ViewGroup container,
                            Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    View layout = inflater.inflate(R.layout.fragment_chart, container, false);
    isUpdate = true;
    mChart = (LineChartView)layout.findViewById(R.id.linechart1);

    showData(mChart);
    return layout;
  }

  public void showData (LineChartView chart) {
    Tooltip tip = new Tooltip(getActivity(), R.layout.view_chart_tip, R.id.value);
    // The enter and exit animations use the View.ALPHA and SCALE property objects, which exist
    // from API 14. On older devices the tooltip gets no custom animation.
    if (Build.VERSION.SDK_INT >= 14) {
      tip.setEnterAnimation(PropertyValuesHolder.ofFloat(View.ALPHA, 1),
          PropertyValuesHolder.ofFloat(View.SCALE_X, 1),
          PropertyValuesHolder.ofFloat(View.SCALE_Y, 1));
      tip.setExitAnimation(PropertyValuesHolder.ofFloat(View.ALPHA, 0),
          PropertyValuesHolder.ofFloat(View.SCALE_X, 0),
          PropertyValuesHolder.ofFloat(View.SCALE_Y, 0));
    }
    chart.setTooltips(tip);
    // Labels and values are paired by index, so dateArr and each value array line up point by
    // point.
    LineSet dataset = new LineSet(dateArr, mData[0]);
    dataset.setColor(getResources().getColor(R.color.agjChartOrange))
        .setFill(getResources().getColor(R.color.agjChartFillOrange))
        .setThickness(Tools.fromDpToPx(1))
        .setDotsStrokeThickness(Tools.fromDpToPx(1))
        .setDotsStrokeColor(getResources().getColor(R.color.agjChartOrange))
        .setDotsColor(getResources().getColor(R.color.agjChartOrange));
    chart.addData(dataset);

    LineSet dataset1 = new LineSet(dateArr, mData[1]);
    dataset1.setColor(getResources().getColor(R.color.agjChartGreen))
        .setFill(getResources().getColor(R.color.agjChartFillGreen))
        .setThickness(Tools.fromDpToPx(1))
        .setDotsStrokeThickness(Tools.fromDpToPx(1))
        .setDotsStrokeColor(getResources().getColor(R.color.agjChartGreen))
        .setDotsColor(getResources().getColor(R.color.agjChartGreen));
    chart.addData(dataset1);

    Paint gridPaint = new Paint();
    gridPaint.setColor(Color.parseColor("#308E9196"));
    gridPaint.setStyle(Paint.Style.STROKE);
    gridPaint.setAntiAlias(true);
    gridPaint.setStrokeWidth(Tools.fromDpToPx(1));
    // Dashes of 5dp drawn and 5dp skipped, with a phase of 1.
    gridPaint.setPathEffect(new DashPathEffect(new float[] {Tools.fromDpToPx(5), Tools.fromDpToPx(5)}, 1));

    // The y axis runs from 0 to max with a label every step, using the values computed in
    // onCreate.
    chart.setBorderSpacing(Tools.fromDpToPx(20))
        .setAxisThickness(Tools.fromDpToPx(1))
        .setAxisColor(getResources().getColor(R.color.agjGrayTextColor))
        .setAxisBorderValues(0, max, step)
        .setXLabels(AxisController.LabelPosition.OUTSIDE)
        .setYLabels(AxisController.LabelPosition.OUTSIDE)
    .setLabelsColor(Color.parseColor("#FF8E9196"))
        .setXAxis(true)
        .setStep(step)
        .setGrid(ChartView.GridType.VERTICAL, gridPaint);
    Animation anim = new Animation();
    chart.show(anim);
  }



  //获取数据中的最大值和步长
  private void initMaxAndStep (float[] arr) {
    // The cast drops the fraction, so 12.7 gives max 12. Values at or below the current max,
    // starting at 5, leave it unchanged.
    for (int i = 0; i < arr.length; i++) {
      if (arr[i] > max) {
        max = (int)arr[i];
      }
    }

    // Worked case: a peak of 23 rounds to max 25 with step 5. Adding 5 / 3 = 1 gives 26, which
    // rounds to max 30 with step 6, so the axis is 0..30 in steps of 6.
    setMaxAndStep();

    //max再扩展step的1/3
    max += step / 3;
    setMaxAndStep();
  }

  //获取数据中的最大值和步长
  private void setMaxAndStep () {
    // Rounds max up to the next multiple of NUM, so the axis always splits into exactly NUM equal
    // steps; 23 becomes 25 and 25 stays 25.
    int temp = max % NUM;
    if (temp != 0) {
      max = max + (NUM - temp);
      step = max / NUM;
    } else {
      step = max / NUM;
    }
  }
}
