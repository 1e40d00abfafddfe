/*
 * Lets the user pick a visiting-time window for weekdays (week "12345") and for weekends (week
 * "67"), then saves the choice to the server. onCreate binds the views, initData fills in the
 * defaults or the list passed in the launch intent, and initView wires the checkboxes and picker
 * rows. Tapping a picker row opens VisitTimeDialog, and its answer returns through
 * onVisitTimeSelected with a request code that says which of the four times was picked. Accepted
 * values update both the hour/quarter fields and the workday or weekend object.
 * onNextButtonClicked posts the checked windows as JSON, and on success the list goes back to the
 * caller as the activity result.
 */
package com.brivazo.android.app.activity.delegate;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.base.BaseActivity;
import com.brivazo.android.app.dialog.VisitTimeDialog;
import com.brivazo.android.app.model.InspectionTime;
import com.brivazo.android.app.net.ApiClient;
import com.brivazo.android.retrofit.response.ErrorResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;
import retrofit.mime.TypedInput;

/**
 * 选择看房时间界面
 */
public class VisitPropertyTimeActivity extends BaseActivity implements View.OnClickListener, VisitTimeDialog.VisitTimeSelectListener {

    /** 时间选择对话框的请求码 **/
    private static final int DIALOG_WORKDAY_START_TIMER = 1;
    /**
     * Request codes 1 to 4 tell onVisitTimeSelected which time the dialog was opened for; they
     * only need to differ from each other.
     */
    private static final int DIALOG_WORKDAY_END_TIMER = 2;
    private static final int DIALOG_WEEKEND_START_TIMER = 3;
    private static final int DIALOG_WEEKEND_END_TIMER = 4;

    /** 请求码 **/
    private static final int REQUEST_MODIFY_VISIT_TIME = 1;

    /** 返回码 **/
    public static final int RESULTCODE_VISIT_PROPERTY_TIME = 1;

    /** 返回数据的 Key **/
    public static final String KEY_VISIT_LIST = "visitList";

    /**
     * Key of the long property id read in onNextButtonClicked; when the extra is absent, the id
     * sent is 0.
     */
    public static final String KEY_VISIT_PROPERTYID = "KEY_VISIT_PROPERTYID";

    /**
     * 布局中的 View
     **/
    @InjectView(R.id.btn_next)
    Button btnNext;

    @InjectView(R.id.cb_workday)
    CheckBox cbWorkday;

    @InjectView(R.id.tv_workday)
    TextView tvWorkday;

    @InjectView(R.id.ll_label1)
    LinearLayout llLabel1;

    @InjectView(R.id.tv_label1)
    TextView tvLabel1;

    @InjectView(R.id.tv_begin_time1)
    TextView tvBeginTime1;

    @InjectView(R.id.rl_start_time_pick1)
    RelativeLayout rlStartTimePick1;

    @InjectView(R.id.tv_end_time1)
    TextView tvEndTime1;

    @InjectView(R.id.rl_end_time_pick1)
    RelativeLayout rlEndTimePick1;

    @InjectView(R.id.ll_time_picker1)
    LinearLayout llTimePicker1;

    @InjectView(R.id.rl_workday)
    RelativeLayout rlWorkday;


    @InjectView(R.id.cb_weekend)
    CheckBox cbWeekend;

    @InjectView(R.id.tv_weekend)
    TextView tvWeekend;

    @InjectView(R.id.ll_label2)
    LinearLayout llLabel2;

    @InjectView(R.id.tv_begin_time2)
    TextView tvBeginTime2;

    @InjectView(R.id.rl_start_time_pick2)
    RelativeLayout rlStartTimePick2;

    @InjectView(R.id.tv_label2)
    TextView tvLabel2;

    @InjectView(R.id.tv_end_time2)
    TextView tvEndTime2;

    @InjectView(R.id.rl_end_time_pick2)
    RelativeLayout rlEndTimePick2;

    @InjectView(R.id.ll_time_picker2)
    LinearLayout llTimePicker2;

    @InjectView(R.id.rl_weekend)
    RelativeLayout rlWeekend;

    /** 代表工作日的看房时间 **/
    InspectionTime workday;

    /** 代表周末的看房时间 **/
    InspectionTime weekend;

    /**
     * Holds the windows passed in by the caller, or the two defaults. onNextButtonClicked rebuilds
     * it from the checked boxes, and onHttpSuccess returns it to the caller.
     */
    ArrayList<InspectionTime> mVisitList;

    /**
     * The minute fields hold a quarter-hour index, not minutes: index m means 15 * m minutes, as
     * toFormatVisitTime shows. So endWorkMin = 2 with endWorkHour = 21 is 21:30, which matches the
     * workday default end_time set in initData.
     */
    int startWorkHour = 19, startWorkMin = 0, endWorkHour = 21, endWorkMin = 2, startWeekHour = 9, startWeekMin = 0, endWeekHour = 20, endWeekMin = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visit_property_time);
        // Views must be injected before initData, because initData and setViewData already set
        // checkboxes and visibility.
        ButterKnife.inject(this);

        // initData runs before initView, so the checked-change listeners are not yet registered
        // when it checks boxes; that is why it also makes the picker rows visible itself.
        initData();
        initView();
    }

    private void initData() {
        // These are the defaults used when the caller passes no list; their times and the
        // hour/quarter fields describe the same windows.
        workday = new InspectionTime();
        workday.setWeek("12345");
        workday.setStart_time("19:00");
        workday.setEnd_time("21:30");

        weekend = new InspectionTime();
        weekend.setWeek("67");
        weekend.setStart_time("9:00");
        weekend.setEnd_time("20:00");

        // A non-empty list replaces the defaults through setViewData. The loop then checks the box
        // and shows the picker row for each recognised week.
        mVisitList = getIntent().getParcelableArrayListExtra(KEY_VISIT_LIST);

        if (mVisitList != null && mVisitList.size()>0) {
            setViewData(mVisitList);
            for (int i=0; i<mVisitList.size(); i++) {
                InspectionTime inspectionTime = mVisitList.get(i);
                if (inspectionTime.getWeek().equals("12345")) {
                    cbWorkday.setChecked(true);
                    llTimePicker1.setVisibility(View.VISIBLE);

                } else if (inspectionTime.getWeek().equals("67")) {
                    cbWeekend.setChecked(true);
                    llTimePicker2.setVisibility(View.VISIBLE);
                }

            }
        } else {
            // Without a list, the two defaults are kept here but neither box is checked, so the
            // user must tick at least one before saving.
            mVisitList = new ArrayList<InspectionTime>();
            mVisitList.add(workday);
            mVisitList.add(weekend);

        }
    }

    private void initView() {
        cbWorkday.setOnClickListener(this);
        cbWeekend.setOnClickListener(this);
        rlStartTimePick1.setOnClickListener(this);
        rlStartTimePick2.setOnClickListener(this);
        rlEndTimePick1.setOnClickListener(this);
        rlEndTimePick2.setOnClickListener(this);

        // Unchecking only hides the row; the chosen times stay in workday and in the fields, and
        // come back if the box is checked again.
        cbWorkday.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                llTimePicker1.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });

        cbWeekend.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                llTimePicker2.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * For each item, splits "H:MM" at the colon into an hour and a quarter index, shows the text,
     * and adopts the item as the workday or weekend object. For example, "9:45" gives hour 9 and
     * index 3. Minutes that are not multiples of 15 round down, so "9:50" also gives index 3.
     */
    private void setViewData(ArrayList<InspectionTime> mVisitList) {
        for (int i=0; i<mVisitList.size(); i++) {
            InspectionTime item = mVisitList.get(i);
            // A null item ends the whole loop, so items after it are not read.
            if (item == null) {
                break;
            }

            if ("12345".equals(item.getWeek())) {
                // Any parse or index error is swallowed. Fields assigned before the failure keep
                // their new values, while the item is not adopted and this method does not check
                // the box.
                try {
                    String[] startTime = item.getStart_time().split(":");
                    startWorkHour = Integer.parseInt(startTime[0]);
                    startWorkMin = Integer.parseInt(startTime[1]) / 15;
                    tvBeginTime1.setText(item.getStart_time());

                    String[] endTime = item.getEnd_time().split(":");
                    endWorkHour = Integer.parseInt(endTime[0]);
                    endWorkMin = Integer.parseInt(endTime[1]) / 15;
                    tvEndTime1.setText(item.getEnd_time());

                    workday = item;
                    cbWorkday.setChecked(true);
                } catch (Exception e) { }


            } else if ("67".equals(item.getWeek())) {
                try {
                    String[] startTime = item.getStart_time().split(":");
                    startWeekHour = Integer.parseInt(startTime[0]);
                    startWeekMin = Integer.parseInt(startTime[1]) / 15;
                    tvBeginTime2.setText(item.getStart_time());

                    String[] endTime = item.getEnd_time().split(":");
                    endWeekHour = Integer.parseInt(endTime[0]);
                    endWeekMin = Integer.parseInt(endTime[1]) / 15;
                    tvEndTime2.setText(item.getEnd_time());

                    weekend = item;
                    cbWeekend.setChecked(true);
                } catch (Exception e) { }

            }
        }
    }

    @Override
    public void onClick(View v) {

        // Each picker row opens VisitTimeDialog at the time currently stored for it, passing the
        // request code that onVisitTimeSelected switches on.
        switch (v.getId()) {
            case R.id.ll_label1:
                cbWorkday.setChecked(!cbWorkday.isChecked());
                break;

            case R.id.rl_start_time_pick1:
                VisitTimeDialog.show(this, startWorkHour, startWorkMin, DIALOG_WORKDAY_START_TIMER);
                break;

            case R.id.rl_end_time_pick1:
                VisitTimeDialog.show(this, endWorkHour, endWorkMin, DIALOG_WORKDAY_END_TIMER);
                break;

            case R.id.ll_label2:
                cbWeekend.setChecked(!cbWeekend.isChecked());
                break;

            case R.id.rl_start_time_pick2:
                VisitTimeDialog.show(this, startWeekHour, startWeekMin, DIALOG_WEEKEND_START_TIMER);
                break;

            case R.id.rl_end_time_pick2:
                VisitTimeDialog.show(this, endWeekHour, endWeekMin, DIALOG_WEEKEND_END_TIMER);
                break;
        }
    }

    /**
     * Turns an hour and a quarter index into the text kept in InspectionTime: (9, 0) gives "9:00"
     * and (21, 2) gives "21:30". The hour is not zero-padded.
     */
    private String toFormatVisitTime(int hour, int min) {
        String time;
        if (min == 0) {
            time = hour + ":00";
        } else {
            time = hour + ":" + 15 * min;
        }

        return time;
    }

    @Override
    public void onVisitTimeSelected(int hour, int min, int requestCode) {
        // min is treated as a quarter index, the same unit as the stored fields, so times compare
        // as (hour, index) pairs.
        switch (requestCode) {
            case DIALOG_WORKDAY_START_TIMER:
                // The start must be strictly before the end. With the end at 21:30, i.e. (21, 2),
                // picking 21:30 is rejected and 21:15 is accepted. A rejected pick leaves the
                // stored start and its text unchanged.
                if (hour > endWorkHour || (hour == endWorkHour && min >= endWorkMin)) {
                    showToast("开始时间不得晚于结束时间");
                } else {
                    startWorkHour = hour;
                    startWorkMin = min;
                    tvBeginTime1.setText(toFormatVisitTime(hour, min));
                    workday.setStart_time(toFormatVisitTime(hour, min));
                }
                break;

            case DIALOG_WORKDAY_END_TIMER:
                // The end must be strictly after the start, so an equal time is rejected. A
                // rejected value is not kept, so the start check compares with the shown end.
                if (hour < startWorkHour || (hour == startWorkHour && min <= startWorkMin)) {
                    showToast("结束时间不得早于开始时间");
                } else {
                    endWorkHour = hour;
                    endWorkMin = min;
                    tvEndTime1.setText(toFormatVisitTime(hour, min));
                    workday.setEnd_time(toFormatVisitTime(hour, min));
                }
                break;

            // The weekend start and end checks mirror the workday ones, using the weekend fields
            // and the weekend object.
            case DIALOG_WEEKEND_START_TIMER:
                if (hour > endWeekHour || (hour == endWeekHour && min >= endWeekMin)) {
                    showToast("开始时间不得晚于结束时间");
                } else {
                    startWeekHour = hour;
                    startWeekMin = min;
                    tvBeginTime2.setText(toFormatVisitTime(hour, min));
                    weekend.setStart_time(toFormatVisitTime(hour, min));
                }
                break;

            case DIALOG_WEEKEND_END_TIMER:
                if (hour < startWeekHour || (hour == startWeekHour && min <= startWeekMin)) {
                    showToast("结束时间不得早于开始时间");
                } else {
                    endWeekHour = hour;
                    endWeekMin = min;
                    tvEndTime2.setText(toFormatVisitTime(hour, min));
                    weekend.setEnd_time(toFormatVisitTime(hour, min));
                }
                break;
        }
    }

    @OnClick(R.id.btn_next)
    protected void onNextButtonClicked() {
        if (!cbWorkday.isChecked() && !cbWeekend.isChecked()) {
            showToast("还没选择看房时间哦");
            return;
        }

        // The list is rebuilt from the checked boxes only, so the result passed back in
        // onHttpSuccess matches what was sent. Unchecked windows are dropped even if the caller
        // passed them in.
        mVisitList.clear();

        // The body has the form {"visit_time": [{"week", "start_time", "end_time"}, ...]}, with
        // workday first when both are checked.
        JSONObject bodyJson = new JSONObject();
        try {
            JSONArray jsonArray = new JSONArray();
            if (cbWorkday.isChecked()) {
                mVisitList.add(workday);

                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put("week", workday.getWeek());
                jsonObject1.put("start_time", workday.getStart_time());
                jsonObject1.put("end_time", workday.getEnd_time());

                jsonArray.put(jsonObject1);
            }

            if (cbWeekend.isChecked()) {
                mVisitList.add(weekend);

                JSONObject jsonObject2 = new JSONObject();
                jsonObject2.put("week", weekend.getWeek());
                jsonObject2.put("start_time", weekend.getStart_time());
                jsonObject2.put("end_time", weekend.getEnd_time());

                jsonArray.put(jsonObject2);
            }

            bodyJson.put("visit_time", jsonArray);

        } catch (JSONException e) {
            // On a JSONException the request still goes out with whatever bodyJson already holds.
            e.printStackTrace();
        }

        // The body is sent as raw bytes with content type "text/json", encoded in the platform
        // default charset that getBytes uses.
        TypedInput body = new TypedByteArray("text/json", bodyJson.toString().getBytes());
        long propertyId = getIntent().getLongExtra(KEY_VISIT_PROPERTYID, 0);
        showLoading();
        // The request code given to getCallBack is the one onHttpFailed checks; showLoading is
        // called just before the request starts.
        ApiClient.getDelegateApi().modifyVisitTime(body, propertyId + "", getCallBack(REQUEST_MODIFY_VISIT_TIME));
    }

    /**
     * Reuses the launch intent as the result, so its other extras, such as the property id, go
     * back with the updated list under KEY_VISIT_LIST.
     */
    @Override
    protected void onHttpSuccess(int requestCode, String result, Response response) {
        showToast("保存成功");
        Intent intent = getIntent();
        intent.putParcelableArrayListExtra(KEY_VISIT_LIST, mVisitList);

        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected boolean onHttpFailed(int requestCode, RetrofitError error, ErrorResponse errorResponse) {
        // A failed save request shows the server message and counts as handled; any other request
        // code is left to BaseActivity.
        boolean isHandled = true;
        switch (requestCode) {
            case REQUEST_MODIFY_VISIT_TIME:
                showToast(errorResponse.getMsg());
                break;
            default:
                isHandled = super.onHttpFailed(requestCode, error, errorResponse);
                break;
        }
        return isHandled;
    }
}
