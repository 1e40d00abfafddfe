/*
 * Shows the user's sell-property commissions in a list with a call footer and an empty-state view,
 * and runs a per-second countdown for commissions still waiting for a broker. getCommissionsList
 * loads the list, and its reply builds the adapter; when the first commission has status 0, the
 * reply starts the runnable on handler. Each tick lowers the select or notice seconds in memory.
 * For the first commission only, it polls with getSingle on every fifth second, or stops ticking
 * and calls autoBind or pushToCc when a countdown reaches 0. Those replies refetch the first
 * commission, and the getSingle reply replaces index 0 and restarts the tick while its status is
 * still 0. Picking a broker in a row goes through listener.onSelect and, on success, marks that
 * row as status 1 with the chosen broker.
 */
package com.brivazo.android.app.activity.delegate;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.MainActivity;
import com.brivazo.android.app.activity.base.BaseActivity;
import com.brivazo.android.app.adapter.SellPropertyListAdapter;
import com.brivazo.android.app.model.Broker;
import com.brivazo.android.app.model.Commissions;
import com.brivazo.android.app.net.ApiClient;
import com.brivazo.android.app.utils.IntentUtil;
import com.brivazo.android.app.widget.EmptyContentView;
import com.brivazo.android.commonutils.data.SharedPreferencesHelper;
import com.brivazo.android.libs.widget.DynamicBox;
import com.brivazo.android.retrofit.response.ErrorResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;
import retrofit.mime.TypedInput;

public class SellPropertyListActivity extends BaseActivity implements View.OnClickListener {

    public static final String EXTRA_FROM = "extra_from";
    private static final int TAB_POSITION = 2;

    /**
     * Request codes passed to getCallBack; onHttpSuccess switches on them to route each reply to
     * its handling.
     */
    private static final int REQUEST_GET_LIST = 1;
    private static final int REQUEST_SELECT_PEOPLE = 2;
    private static final int REQUEST_AUTOBIND = 3;
    private static final int REQUEST_PUSHTOCC = 4;
    private static final int REQUEST_CONFIRM = 5;
    private static final int REQUEST_GETSINGLE = 6;
    // 判断是否是第一打开这个页面
    private boolean isFirst;

    private TextView nextBtn;
    private Toolbar mToolbar;
    private List<Commissions> mList = new ArrayList<Commissions>();
    private SellPropertyListAdapter mAdapter;

    private static final int FLAG_PUSH_CC = 9999;

    /**
     * Broker picked in onSelect and written onto the row at orderNum once the select request
     * succeeds; a second pick before that reply overwrites both fields.
     */
    private Broker brokerSelect;

    private int orderNum;

    @InjectView(R.id.lv_property)
    ListView lvProperty;

    @InjectView(R.id.emptyContentView)
    EmptyContentView emptyContentView;

    /**
     * Created with the looper of the thread that constructs the activity, and the runnable's ticks
     * run on that thread.
     */
    Handler handler = new Handler();
    /**
     * One countdown tick, posted again every 1000 ms while the first commission has status 0.
     */
    Runnable runnable = new Runnable() {

        @Override
        public void run() {

            if (mList != null && mList.size() > 0) {

                // Only status-0 rows count down. A negative remainingSelectSec means the select
                // window is over, so the property's notice seconds tick instead; otherwise the
                // select seconds tick. A value that would go negative is not stored, so a
                // countdown of 1 becomes 0 and stays there.
                for (int i = 0; i < mList.size(); i++) {
                    if (mList.get(i).getCommissionStatus() == 0) {
                        if (mList.get(i).getOptionalBroker() != null && mList.get(i).getProperty() != null
                                && mList.get(i).getOptionalBroker().getRemainingSelectSec() < 0) {
                            int time = mList.get(i).getProperty().getRemainingNoticeSec() - 1;
                            if (time >= 0) {
                                mList.get(i).getProperty().setRemainingNoticeSec(time);
                            }

                        } else if (mList.get(i).getOptionalBroker() != null) {
                            int time = mList.get(i).getOptionalBroker().getRemainingSelectSec() - 1;
                            if (time >= 0) {
                                mList.get(i).getOptionalBroker().setRemainingSelectSec(time);
                            }

                        }
                    }
                }

                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }

                // Polling and timeouts look only at the first commission; the other rows count
                // down on screen but never send requests.
                Commissions commission = mList.get(0);

                if (commission != null && commission.getCommissionStatus() == 0) {
                    // Posted before the checks below, so the removeCallbacks calls in the timeout
                    // branches cancel this very post and the chain stops.
                    handler.postDelayed(runnable, 1000);

                    // 推优时间小于0，每5秒轮询一次
                    if (commission.getOptionalBroker() != null && commission.getProperty() != null
                            && commission.getOptionalBroker().getRemainingSelectSec() < 0) {
                        // Notice time used up: the tick stops and the commission is pushed to cc,
                        // and that reply refetches it with getSingle.
                        if (commission.getProperty().getRemainingNoticeSec() == 0) {
                            handler.removeCallbacks(runnable);
                            pushToCc(commission.getId());
                        } else {
                            // Polls on multiples of 5: notice 11 ticks to 10, and 10 % 5 == 0
                            // triggers getSingle, while 9 through 6 do not.
                            if (commission.getProperty().getRemainingNoticeSec() % 5 == 0) {
                                getSingle(commission.getId());
                            }
                        }

                    } else if (commission.getOptionalBroker() != null
                            && commission.getOptionalBroker().getRemainingSelectSec() == 0) {
                        // The select window reached 0, which the decrement above stops at, so
                        // ticking ends and the server is asked to auto-bind a broker.
                        handler.removeCallbacks(runnable);
                        autoBind(commission.getId());
                    } else {
                        // Polls when the select seconds are a multiple of 5, e.g. 15 or 10.
                        if (commission.getOptionalBroker() != null
                                && commission.getOptionalBroker().getRemainingSelectSec() % 5 == 0) {
                            getSingle(commission.getId());
                        } else {
                            // When no poll is due and the commission already has an exclusive
                            // broker, the tick stops; this branch is also reached when
                            // optionalBroker is null.
                            if (commission.getExclusiveBroker() != null) {
                                handler.removeCallbacks(runnable);
                            }
                        }
                    }
                }
            }
        }
    };
    /**
     * Adapter callbacks for row actions; only onSelect does anything, and the other two bodies are
     * empty.
     */
    private OnListviewListener listener = new OnListviewListener() {

        @Override
        public void onSelect(int position, int num) {

            // Remembered so that the REQUEST_SELECT_PEOPLE reply updates the row that was picked
            // rather than the first one.
            orderNum = position;
            if (mList != null && mList.get(position) != null
                    && mList.get(position).getOptionalBroker() != null
                    && mList.get(position).getOptionalBroker().getBrokers() != null) {
                brokerSelect = mList.get(position).getOptionalBroker().getBrokers().get(num);

                if (brokerSelect != null) {
                    String commissionid = mList.get(position).getId() + "";
                    long id = mList.get(position).getOptionalBroker().getBrokers().get(num).getId();

                    // The request body is a JSON object with one key, broker_uid, whose value is
                    // the broker id as a string.
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("broker_uid", id + "");

                    TypedInput body = new TypedByteArray("application/json",
                            JSON.toJSONString(params).getBytes());
                    ApiClient.getDelegrateApi().selectBroker(commissionid, body,
                            getCallBack(REQUEST_SELECT_PEOPLE));
                }
            }
        }

        @Override
        public void onPushCC() {
        }

        @Override
        public void onAutoBind() {
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sellproperty_list);

        ButterKnife.inject(this);
        // Without extras, isFirst stays false and back keeps its default behaviour.
        if (getIntent().getExtras() != null) {
            isFirst = getIntent().getBooleanExtra(EXTRA_FROM, false);
        }

        // 可点击重加载
        dynamicBox = new DynamicBox(this, lvProperty);

        initActionBar();
        initView();

        // Shows the loading layout and requests the list; the reply is handled under
        // REQUEST_GET_LIST.
        getCommissionsList(true);
    }

    @Override
    public void onBackPressed() {

        // When opened with EXTRA_FROM true, back opens MainActivity on its home tab and finishes
        // this screen instead.
        if (isFirst) {
            startActivity(MainActivity.newIntent(mContext, MainActivity.TAB_HOME));
            this.finish();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 初始化ActionBar
     */
    private void initActionBar() {

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle(R.string.app_name);
        setSupportActionBar(mToolbar);

        getSupportActionBar().setTitle("委托的房源");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @SuppressLint("InflateParams")
    private void initView() {
        lvProperty = ((ListView) findViewById(R.id.lv_property));

        // add foot view
        View view = LayoutInflater.from(this).inflate(R.layout.view_foot_call, null);
        nextBtn = ((TextView) view.findViewById(R.id.btn_call));
        nextBtn.setOnClickListener(this);
        // Added here, before onHttpSuccess sets the adapter, since older ListView versions accept
        // footers only before setAdapter.
        lvProperty.addFooterView(view);

        emptyContentView.initView(R.drawable.pic_entrust, "还没有委托过房哦~", "去委托", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens MainActivity at TAB_POSITION; CLEAR_TOP closes activities above an
                // existing MainActivity in the task, then this list is closed.
                Intent intent = MainActivity.newIntent(mContext, TAB_POSITION);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });

        // 重新加载
        dynamicBox.setClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping the box shows the loading layout again and reloads the whole list.
                dynamicBox.showLoadingLayout();
                getCommissionsList(true);
            }
        });
    }

    @Override
    protected void onHttpSuccess(int requestCode, String result, Response response) {
        switch (requestCode) {
            case REQUEST_GET_LIST:
                JSONObject jsonObject = JSON.parseObject(result);
                String items = jsonObject.getString("items");

                // Replaces mList with a new list and wraps it in a fresh adapter, so the tick, the
                // listener and the adapter all work on the same list; mList is checked for null
                // below.
                mList = JSON.parseArray(items, Commissions.class);
                mAdapter = new SellPropertyListAdapter(mContext, mList, listener);
                lvProperty.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();

                if (mList != null) {
                    if (mList.size() == 0) {
                        // 没有委托记录
                        emptyContentView.setVisibility(View.VISIBLE);
                    } else {
                        // The countdown starts only when the first commission has status 0;
                        // otherwise the empty view keeps whatever visibility it already had.
                        if (mList.get(0).getCommissionStatus() == 0) {
                            // 推优专用
                            emptyContentView.setVisibility(View.GONE);
                            handler.postDelayed(runnable, 1000);
                        }
                    }
                }

                break;
            case REQUEST_SELECT_PEOPLE:
                // Marks the picked row as bound to the chosen broker locally, without refetching
                // it.
                mList.get(orderNum).setCommissionStatus(1);
                mList.get(orderNum).setExclusiveBroker(brokerSelect);
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }

                break;
            case REQUEST_AUTOBIND:
                // After auto-bind, and after push-to-cc below, the first commission is refetched
                // so its new status shows and the tick restarts if it is still 0.
                getSingle(mList.get(0).getId());

                break;
            case REQUEST_PUSHTOCC:
                getSingle(mList.get(0).getId());
                break;
            case REQUEST_GETSINGLE:
                try {
                    JSONObject res = JSON.parseObject(result);
                    String itemsA = res.getString("items");

                    // If parsing yields a null list, the size() call throws; the catch prints it
                    // and the reply is dropped.
                    List<Commissions> mLists = JSON.parseArray(itemsA, Commissions.class);
                    if (mLists.size() > 0 && mAdapter != null) {
                        // Only index 0 is replaced, matching the runnable, which polls only the
                        // first commission.
                        mList.set(0, mLists.get(0));
                        mAdapter.notifyDataSetChanged();
                        if (mList.get(0).getCommissionStatus() == 0) {
                            // Removing before posting keeps a single pending tick, even if one was
                            // already queued.
                            handler.removeCallbacks(runnable);
                            handler.postDelayed(runnable, 1000);
                        }
                        if (mList != null) {
                            if (mList.size() == 0) {
                                // 没有委托记录
                                emptyContentView.setVisibility(View.VISIBLE);
                            } else {
                                emptyContentView.setVisibility(View.GONE);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            default:
                break;
        }
    }

    @Override
    protected boolean onHttpFailed(int requestCode, RetrofitError error, ErrorResponse errorResponse) {
        return false;
    }

    /**
     * Records in shared preferences, under sp_has_commission, that the user has a commission.
     */
    private void setHasCommission() {
        SharedPreferencesHelper.getInstance(mContext).putBoolean(
                "sp_has_commission", true);
    }

    /**
     * Implemented by listener and handed to SellPropertyListAdapter; in onSelect, position indexes
     * mList and n indexes that row's optional brokers.
     */
    public interface OnListviewListener {

        public void onSelect(int position, int n);

        public void onPushCC();

        public void onAutoBind();
    }

    private void getSingle(long commissionId) {
        // The reply, REQUEST_GETSINGLE, replaces index 0 and may restart the tick.
        ApiClient.getDelegrateApi().getSingleCommission(null, commissionId + "", getCallBack(REQUEST_GETSINGLE));
    }

    private void getCommissionsList(boolean loading) {
        // Passing false skips the loading layout, and the request is sent either way.
        if (loading) {
            dynamicBox.showLoadingLayout();
        }
        ApiClient.getDelegrateApi().getCommissions(getCallBack(REQUEST_GET_LIST));
    }

    private void autoBind(long commissionId) {
        ApiClient.getDelegrateApi().autoBind(commissionId + "", getCallBack(REQUEST_AUTOBIND));
    }

    /**
     * Its reply code, REQUEST_CONFIRM, has no case in onHttpSuccess, so the reply reaches the
     * default branch and nothing changes.
     */
    private void confirmNotification(long commissionId) {
        ApiClient.getDelegrateApi().confirmNotification(commissionId + "",
                getCallBack(REQUEST_CONFIRM));
    }

    private void pushToCc(long commissionId) {
        ApiClient.getDelegrateApi().pushToCc(commissionId + "", getCallBack(REQUEST_PUSHTOCC));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The footer's call button dials a fixed service number through IntentUtil.startCall.
            case R.id.btn_call:
                IntentUtil.startCall(mContext, "400-000-0000");
                break;

            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Drops every pending tick so the runnable cannot fire and send requests after the
        // activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
