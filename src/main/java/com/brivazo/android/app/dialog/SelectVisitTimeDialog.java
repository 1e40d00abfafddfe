/*
 * Lets the user pick a viewing date and time on two NumberPickers, then reports display text
 * together with an API date-time string. initView fills the date picker through initDateArray and
 * the time picker through initTimeArray. The positive button maps the picker indexes through
 * apiDateList and timeArray. These fields are shared state, and the time array is rebuilt whenever
 * the date moves onto or off today.
 */
package com.brivazo.android.app.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.NumberPicker;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.brivazo.android.app.R;
import com.brivazo.android.commonutils.common.DateUtil;
import com.brivazo.android.commonutils.common.DevUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

public class SelectVisitTimeDialog extends BaseDialogFragment {
    /*
        选择看房时间对话框
     */
    private static final int DAY_NUM = 14;

    /**
     * Keys for the initial picker indexes. A missing key reads as 0, which is the no-limit entry.
     */
    public static final String ARGUMENT_DATE_POSITION = "ARGUMENT_DATE_POSITION";
    public static final String ARGUMENT_TIME_POSITION = "ARGUMENT_TIME_POSITION";

    @InjectView(R.id.np_date)
    NumberPicker npDate;

    @InjectView(R.id.np_time)
    NumberPicker npTime;

    private String[] dateArrays;
    /**
     * initTimeArray replaces this list before it is used. Every list it builds keeps the no-limit
     * entry at index 0.
     */
    private String[] timeArray = {
            "时间不限", "07:00", "07:30", "08:00", "08:30", "09:00", "09:30",
            "10:00", "10:30", "11:00", "11:30", "12:00", "12:30","13:00",
            "13:30", "14:00", "14:30", "15:00", "15:30","16:00",
            "16:30", "17:00", "17:30", "18:00", "18:30","19:00",
            "19:30", "20:00", "20:30", "21:00", "21:30","22:00"};

    private OnTimeSelectListener onTimeSelectListener;
    /**
     * Lines up index for index with dateArrays: entry i is the yyyy-MM-dd date sent for date value
     * i.
     */
    private List<String> apiDateList;

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.dialog_select_visit_time, null);
        ButterKnife.inject(this, view);

        // The caller must attach an arguments bundle before the dialog is created.
        int datePosition = getArguments().getInt(ARGUMENT_DATE_POSITION);
        int timePosition = getArguments().getInt(ARGUMENT_TIME_POSITION);
        initView(datePosition, timePosition);

        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity())
                .customView(view, false)
                .positiveText("确定")
                .negativeText("取消")
                .title("选择看房时间")
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        String displayText = null;
                        // Only both pickers at index 0 give 不限. Otherwise both labels are joined,
                        // even when one of them is the no-limit entry.
                        if (npDate.getValue() == 0 && npTime.getValue() == 0) {
                            displayText = "不限";
                        } else {
                            displayText = npDate.getDisplayedValues()[npDate.getValue()] + "  " +
                                    npTime.getDisplayedValues()[npTime.getValue()];
                        }

                        // Date index 0 sends the placeholder date. Time index 0 sends 00:00:00,
                        // and any other time index sends the chosen HH:mm label, such as 16:30.
                        String apiDate = apiDateList.get(npDate.getValue());
                        String apiTime;
                        if (npTime.getValue() == 0) {
                            apiTime = "00:00:00";
                        } else {
                            apiTime = timeArray[npTime.getValue()];
                        }

                        if (onTimeSelectListener != null) {
                            onTimeSelectListener.onTimeSelect(displayText, apiDate + " " + apiTime, npDate.getValue(),
                                    npTime.getValue());
                        }
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        getDialog().cancel();
                    }
                });
        return builder.build();
    }

    /**
     * Fills both pickers from freshly built arrays and restores the given indexes. The date
     * listener keeps the time list matched to the selected date.
     */
    private void initView(int datePos, int timePos) {
        initDateArray();
        npDate.setMinValue(0);
        npDate.setMaxValue(dateArrays.length - 1);
        npDate.setValue(datePos);
        npDate.setDisplayedValues(dateArrays);

        npDate.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Only a move onto or off 今天 swaps the time list. A move between two other days
                // keeps the current time choice.
                String newStr = dateArrays[newVal];
                String oldStr = dateArrays[oldVal];
                if (newStr.equals("今天")) {
                    initTimeArray(true);
                } else if (oldStr.equals("今天")) {
                    initTimeArray(false);
                } else {
                    return;
                }

                // The range is shrunk to one entry before the array is swapped, so it never
                // exceeds the length of either the old or the new array. The full range is then
                // restored and the time resets to no limit.
                npTime.setMinValue(0);
                npTime.setMaxValue(0);
                npTime.setDisplayedValues(timeArray);
                npTime.setMaxValue(timeArray.length - 1);
                npTime.setValue(0);
            }
        });

        // Starts with the list that matches the selected date, so today gets its shortened list.
        initTimeArray(dateArrays[npDate.getValue()].equals("今天"));
        npTime.setMinValue(0);
        npTime.setMaxValue(timeArray.length - 1);
        npTime.setValue(timePos);
        npTime.setDisplayedValues(timeArray);
    }

    /**
     * Builds half-hour slots up to 22:00, starting at 07:00, or for today at the next whole hour.
     * closeTime is 22:00:01, so 22:00 itself is included. From 07:00 that gives 31 slots plus the
     * no-limit entry, 32 in all, the same as the initial array. At 15:40 today the list runs from
     * 16:00 to 22:00.
     */
    private void initTimeArray(boolean isToday) {
        Calendar closeTime = Calendar.getInstance();
        closeTime.set(Calendar.MINUTE, 0);
        closeTime.set(Calendar.SECOND, 1);
        closeTime.set(Calendar.HOUR_OF_DAY, 22);

        List<String> timeList = new LinkedList<>();
        timeList.add("时间不限");

        Calendar startTime = Calendar.getInstance();
        startTime.set(Calendar.MINUTE, 0);
        startTime.set(Calendar.SECOND, 0);
        if (isToday) {
            startTime.add(Calendar.HOUR_OF_DAY, 1);
        } else {
            startTime.set(Calendar.HOUR_OF_DAY, 7);
        }
        do {
            SimpleDateFormat format = new SimpleDateFormat("HH:mm");
            timeList.add(format.format(startTime.getTime()));
            startTime.add(Calendar.MINUTE, 30);
        } while (startTime.before(closeTime));

        timeArray = timeList.toArray(new String[timeList.size()]);
    }

    /**
     * Builds the labels 日期不限, then 今天 (only before 20:00), then 明天, then twelve MM-dd plus weekday
     * labels. It also builds the API dates that match them.
     */
    private void initDateArray() {
        List<String> dateList = new ArrayList<>();
        dateList.add("日期不限");

        boolean todayClose = isTodayClose();
        if (todayClose == false) {
            dateList.add("今天");
        }

        dateList.add("明天");

        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, 1);
        // cal starts at tomorrow and advances before each label, so the twelve labels cover
        // today+2 through today+13.
        for (int i = 0; i < 12; i++) {
            cal.add(Calendar.DATE, 1);
            String dateStr =
                    DateUtil.getMMddFommateDate(cal) + " " + DateUtil.getWeekOfDate(cal.getTimeInMillis());
            dateList.add(dateStr);
        }

        dateArrays = dateList.toArray(new String[dateList.size()]);

        cal = Calendar.getInstance();
        // 今天不可选时, 接口日期从明天开始, 与显示的日期保持一致
        if (todayClose) {
            cal.add(Calendar.DATE, 1);
        }
        apiDateList = new LinkedList<>();
        apiDateList.add("0000-00-00");
        // Adds DAY_NUM (14) dates after the placeholder, giving 15 entries. Before 20:00 these run
        // from today to today+13, one per label. After 20:00 they run from tomorrow to today+14,
        // and the last date has no label.
        for (int i = 0; i < DAY_NUM; i++) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            String dateStr = format.format(cal.getTime());
            apiDateList.add(dateStr);
            cal.add(Calendar.DATE, 1);
        }
    }

    /**
     * The listener is held only in this field, so a recreated fragment reports nothing until it is
     * set again.
     */
    public void setOnTimeSelectListener(OnTimeSelectListener onTimeSelectListener) {
        this.onTimeSelectListener = onTimeSelectListener;
    }

    public static interface OnTimeSelectListener {
        void onTimeSelect(String displayText, String apiDateTime, int datePosition, int timePosition);
    }

    /**
     * Returns true after 20:00:00 today, and from then on the date list drops 今天.
     */
    private boolean isTodayClose() {
        Calendar closeTime = Calendar.getInstance();
        closeTime.set(Calendar.HOUR_OF_DAY, 20);
        closeTime.set(Calendar.MINUTE, 0);
        closeTime.set(Calendar.SECOND, 0);

        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HHmmss");
        DevUtil.i("grj", format1.format(closeTime.getTime()));

        Calendar currentTime = Calendar.getInstance();

        if (currentTime.after(closeTime)) {
            return true;
        } else {
            return false;
        }
    }
}
