/*
 * Shows a price evaluation for a property passed in the intent and lets the user pick an asking
 * price and submit the property for sale. onCreate sends the property fields to rateProperty, and
 * the REQUEST_EVALUATE reply is parsed into evaluate. That reply drives initView, which fills the
 * price picker, the community price rows and the list of nearby communities. Submitting checks
 * login, sending the user through LoginActivity and back into onActivityResult when needed, then
 * posts the property with the picked price. onHttpSuccess routes each reply by its request code,
 * and the activity registers with BrivazoApp as a part activity so the delegation flow can close
 * it along with others.
 */
package com.brivazo.android.app.activity.delegate;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brivazo.android.app.BrivazoApp;
import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.base.BaseActivity;
import com.brivazo.android.app.activity.property.CommunityPropertyActivity;
import com.brivazo.android.app.activity.user.LoginActivity;
import com.brivazo.android.app.adapter.SurroundingAdapter;
import com.brivazo.android.app.fragment.SellPropertyFragment;
import com.brivazo.android.app.model.Community;
import com.brivazo.android.app.model.CommunityPrice;
import com.brivazo.android.app.model.DelegateResult;
import com.brivazo.android.app.model.Evaluate;
import com.brivazo.android.app.model.PriceCall;
import com.brivazo.android.app.model.PropFilterParm;
import com.brivazo.android.app.model.Property;
import com.brivazo.android.app.net.ApiClient;
import com.brivazo.android.app.utils.ActionUtil;
import com.brivazo.android.app.widget.NumberPicker;
import com.brivazo.android.commonutils.view.ScreenUtil;
import com.brivazo.android.libs.widget.DynamicBox;
import com.brivazo.android.retrofit.response.ErrorResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;
import retrofit.mime.TypedInput;

/**
 * 房源价格评估 Activity
 */
public class EvaluateActivity extends BaseActivity {

    /**
     * Request codes for LoginActivity in startActivityForResult; onActivityResult switches on them
     * to decide what to resume after login. They are kept apart from the REQUEST_ values, which
     * tag HTTP callbacks.
     */
    private static final int REDIRECT_DELEGATE  = 11;
    private static final int REDIRECT_SELL      = 12;

    /**
     * Tags passed to getCallBack, matching the cases onHttpSuccess switches on to tell which call
     * a reply belongs to.
     */
    private static final int REQUEST_DELEGATE       = 1;
    private static final int REQUEST_EVALUATE       = 2;
    private static final int REQUEST_SELL_PROPERTY  = 3;

    private static final String EXTRA_PROP = "EXTRA_PROP";
    private static final String EXTRA_TYPE = "EXTRA_TYPE";

    /**
     * Read from EXTRA_TYPE in onCreate, falling back to REDIRECT_DELEGATE when the extra is
     * absent.
     */
    private int redirectType;
    /**
     * Parsed evaluation reply. It stays null until the REQUEST_EVALUATE call succeeds, and every
     * init method reads it, so none of them may run before that.
     */
    private Evaluate evaluate;
    private Property property;
    private long propertyId;

    @InjectView(R.id.tv_evaluate_label)         TextView tvEvaluateLabel;
    @InjectView(R.id.ll_evaluate_price_label)   LinearLayout llEvaluatePriceLabel;
    @InjectView(R.id.np_price)                  NumberPicker npPrice;
    @InjectView(R.id.tv_phone_num)              TextView tvPhoneNum;
    @InjectView(R.id.tv_phone_num_label)        TextView tvPhoneNumLabel;
    @InjectView(R.id.ll_phone_label)            LinearLayout llPhoneLabel;
    @InjectView(R.id.ll_content_view)           LinearLayout llContentView;
    @InjectView(R.id.rl_evaluate_container)     RelativeLayout rlEvaluateContainer;
    @InjectView(R.id.tv_title_label)            TextView tvTitleLabel;
    @InjectView(R.id.tv_total_label)            TextView tvTotalLabel;
    @InjectView(R.id.tv_label)                  TextView tvLabel;
    @InjectView(R.id.tv_onsale)                 TextView tvOnsale;
    @InjectView(R.id.ll_house_price)            LinearLayout  llHousePrice;
    @InjectView(R.id.vv_line1)                  View vvLine1;
    @InjectView(R.id.tv_community_label)        TextView tvCommunityLabel;
    @InjectView(R.id.tv_community_price)        TextView tvCommunityPrice;
    @InjectView(R.id.iv_community_trend)        ImageView ivCommunityTrend;
    @InjectView(R.id.tv_community_onsale)       TextView tvCommunityOnsale;
    @InjectView(R.id.ll_community_price)        LinearLayout llCommunityPrice;
    @InjectView(R.id.ll_surrounding)            LinearLayout llSurrounding;
    @InjectView(R.id.os_container)              ScrollView osContainer;
    @InjectView(R.id.btn_submit)                TextView btnSubmit;

    /**
     * 定价和呼叫数的映射
     */
    private HashMap<Integer, Integer> priceAndCall = new HashMap<Integer, Integer>();

    /**
     * Value the picker is animated to after init; it also marks the point from which picker
     * changes get logged.
     */
    private int defaultPrice;       // 默认的时价

    /**
     * Becomes true the first time the picker shows defaultPrice and is never reset, so only
     * changes from that point on are logged.
     */
    private boolean isTouchScroll = false;

    /**
     * Rows for the nearby communities section, filled by initNearbyData: a summary entry first,
     * then each nearby community. Nothing clears it, so entries only accumulate.
     */
    private List<CommunityPrice> communityPriceList = new ArrayList<CommunityPrice>();
    /**
     * The property is read back in onCreate with getParcelableExtra, and type is stored there as
     * redirectType.
     */
    public static Intent newIntent(Context context, Property property, int type) {
        Intent intent = new Intent(context, EvaluateActivity.class);
        intent.putExtra(EXTRA_PROP, property);
        intent.putExtra(EXTRA_TYPE, type);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The DynamicBox is built around activity_evaluate before ButterKnife.inject runs, because
        // the injected fields point at ids from that layout.
        dynamicBox = new DynamicBox(mContext, R.layout.activity_evaluate);
        ActionUtil.setActionWithBp("1-340001", getBeforePageId());

        ButterKnife.inject(this);

        // Registered so that closePartActivities, called after a successful delegation, can finish
        // this screen too; onDestroy removes it again.
        BrivazoApp.getInstance().addPartActivity(this);

        redirectType = getIntent().getIntExtra(EXTRA_TYPE, REDIRECT_DELEGATE);
        property = getIntent().getParcelableExtra(EXTRA_PROP);

        // Without a property there is nothing to evaluate, so the exception layout is shown and no
        // request is sent. Otherwise the loading layout stays up until the evaluation reply
        // arrives.
        if (property == null) {
            dynamicBox.showExceptionLayout();
        } else {
            dynamicBox.showLoadingLayout();

            postEvaluate();
        }
    }

    /**
     * Builds the three sections in order; each reads its own part of evaluate and handles a
     * missing part on its own.
     */
    private void initView () {
        if (evaluate.getPriceAndCall() == null) {
            dynamicBox.showExceptionLayout();
        }

        initTop();
        initCommunity();
        initSurrounding();
    }

    /**
     * 初始化顶部区域
     */
    private void initTop () {
        initPriceCall(evaluate.getPriceAndCall());

        if (evaluate.getPrice() == null) {
            dynamicBox.showExceptionLayout();
        } else {
            // Example: a min of 300 and a max of 350 give a label saying the fair price lies
            // between 300-350 万.
            tvEvaluateLabel.setText("您的房子目前合理售价在" + evaluate.getPrice().getMin()+ "-" + evaluate.getPrice().getMax() + "万之间，预估可获得以下效果：");

            npPrice.setMinValue(evaluate.getPrice().getMin());
            npPrice.setMaxValue(evaluate.getPrice().getMax());

            defaultPrice = evaluate.getPrice().getDefault();

            // 确保每次初始化的时候都从头开始
            npPrice.setValue(evaluate.getPrice().getMin());
            // The animation toward defaultPrice is posted and runs after this method returns, so
            // the listener set below is already attached and sees each step. The setValue call
            // just above happens before the listener exists and is not reported.
            npPrice.post(new Runnable() {

                @Override
                public void run() {
                    npPrice.postChangeCurrentByOneAuto(defaultPrice, true, 0);
                }
            });

            npPrice.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    // Example: with a min of 300 and a default of 320, the automatic steps 301 to
                    // 319 are not logged. Reaching 320 sets the flag, and that change and every
                    // later one, including the user's own, are logged.
                    if (newVal == defaultPrice) {
                        isTouchScroll = true;
                    }

                    if (isTouchScroll) {
                        ActionUtil.setAction("1-340004");
                    }

                    // Shows the call count stored for the new price. A price with no entry in
                    // priceAndCall leaves the previous number on screen.
                    Integer callNum = priceAndCall.get(newVal);
                    if (callNum != null) {
                        tvPhoneNum.setText(callNum+ "");
                    }
                }
            });
        }
    }

    /**
     * 初始化小区区域
     */
    private void initCommunity () {
        // With no community price, the title, the divider and both price rows are hidden.
        if (evaluate.getCommunityPrice() == null) {
            tvTitleLabel.setVisibility(View.GONE);
            vvLine1.setVisibility(View.GONE);
            llCommunityPrice.setVisibility(View.GONE);
            llHousePrice.setVisibility(View.GONE);
        } else {
            // The average price and the on-sale count are only written when non-empty; otherwise
            // the layout's own text stays.
            if (!TextUtils.isEmpty(evaluate.getCommunityPrice().getAvgPrice())) {
                tvCommunityPrice.setText(evaluate.getCommunityPrice().getAvgPrice() + "元/平");
            }

            if (!TextUtils.isEmpty(evaluate.getCommunityPrice().getTotal())) {
                tvCommunityOnsale.setText("在售" + evaluate.getCommunityPrice().getTotal() + "套");
            }

            // Opens the community's listing with an empty filter.
            llCommunityPrice.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Community community = new Community();
                    community.setId(evaluate.getCommunityPrice().getId());
                    community.setName(evaluate.getCommunityPrice().getName());

                    PropFilterParm propFilterParm = new PropFilterParm();

                    startActivity(CommunityPropertyActivity.newIntent(mContext, community, propFilterParm));
                }
            });

            // Status 2 shows the up icon and status 3 the down icon; any other value leaves the
            // image from the layout.
            switch (evaluate.getCommunityPrice().getAvgPriceChangeStatus()) {
                case 2: // 上涨
                    ivCommunityTrend.setImageResource(R.drawable.icon_up);
                    break;
                case 3: // 下跌
                    ivCommunityTrend.setImageResource(R.drawable.icon_down);
                    break;
            }

            // A missing price range hides the same four views, including the community row that
            // was just filled above.
            if (evaluate.getCommunityPrice().getPriceRange() == null) { // 房源总价
                tvTitleLabel.setVisibility(View.GONE);
                vvLine1.setVisibility(View.GONE);
                llHousePrice.setVisibility(View.GONE);
                llCommunityPrice.setVisibility(View.GONE);
            } else {
                // Example: bedrooms "2" with a range of 200-260 gives "2室总价：200-260万".
                tvTotalLabel.setText(property.getBedrooms() + "室总价：" + evaluate.getCommunityPrice().getPriceRange().getMin() + "-" + evaluate.getCommunityPrice().getPriceRange().getMax() + "万");

                if (!TextUtils.isEmpty(evaluate.getCommunityPrice().getBedroomsAvgPrice())) {
                    tvLabel.setText(property.getBedrooms() + "室均价：" + evaluate.getCommunityPrice().getBedroomsAvgPrice() + "元/平");
                }

                tvOnsale.setText("在售" + evaluate.getCommunityPrice().getPriceRange().getTotal() + "套");

                // Opens the community listing filtered to the reply's bedroomsId; without
                // commonFilter the click does nothing.
                llHousePrice.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Community community = new Community();
                        community.setId(evaluate.getCommunityPrice().getId());
                        community.setName(evaluate.getCommunityPrice().getName());

                        PropFilterParm propFilterParm = new PropFilterParm();

                        if (evaluate.getCommonFilter() != null) {
                            propFilterParm.bedroomsId = evaluate.getCommonFilter().bedroomsId + "";
                            startActivity(CommunityPropertyActivity.newIntent(mContext, community, propFilterParm));
                        }
                    }
                });

                switch (evaluate.getCommunityPrice().getPriceRange().getChangeStatus()) {
                    case 2: // 上涨
                        // setCompoundDrawables draws a drawable within its own bounds, so the
                        // bounds are first set to its minimum size; without them the icon would
                        // have no size.
                        Drawable drawableUp = getResources().getDrawable(R.drawable.icon_up);
                        drawableUp.setBounds(0, 0, drawableUp.getMinimumWidth(), drawableUp.getMinimumHeight());
                        tvTotalLabel.setCompoundDrawables(null, null, drawableUp, null);
                        // 10 dp, converted to pixels, separates the text from the trend icon.
                        tvTotalLabel.setCompoundDrawablePadding(ScreenUtil.dip2Px(10));
                        break;
                    case 3: // 下跌
                        Drawable drawableDown = getResources().getDrawable(R.drawable.icon_down);
                        drawableDown.setBounds(0, 0, drawableDown.getMinimumWidth(), drawableDown.getMinimumHeight());
                        tvTotalLabel.setCompoundDrawables(null, null, drawableDown, null);
                        tvTotalLabel.setCompoundDrawablePadding(ScreenUtil.dip2Px(10));
                        break;
                }
            }
        }
    }

    /**
     * 初始化周边小区区域
     */
    private void initSurrounding () {

        // 初始化周边小区的数据
        initNearbyData();

        if (communityPriceList != null) {
            // Both default to 2 when parsing fails. They are parsed in one try block, so if
            // bedroomsId parses but getBedrooms does not, roomId keeps the parsed value and only
            // bedRooms stays 2. A null commonFilter leaves both at 2.
            int roomId      = 2;    // 房子户型ID
            int bedRooms    = 2;

            try {
                roomId      = Integer.parseInt(evaluate.getCommonFilter().bedroomsId);
                bedRooms    = Integer.parseInt(property.getBedrooms());
            } catch (Exception exception) {
                exception.printStackTrace();
            }

            // Each row is built with a null convertView and added to llSurrounding directly, so
            // every entry gets its own view and all rows are laid out at once.
            SurroundingAdapter surroundingAdapter = new SurroundingAdapter(mContext, communityPriceList, true, roomId, bedRooms);

            for (int i = 0; i < communityPriceList.size(); i++) {
                llSurrounding.addView(surroundingAdapter.getView(i, null, null));
            }
        }
    }

    private void initNearbyData () {
        // Nothing is added unless the nearby data has a price range. When it does, a new entry
        // carrying only the average price and the range comes first, followed by the nearby
        // communities.
        if (evaluate.getNearbyCommunityPrice() != null) {
            // 周边小区均价作为列表第一项，其后是周边各小区
            CommunityPrice communityPrice = new CommunityPrice();

            if (evaluate.getNearbyCommunityPrice().getPriceRange() != null) {
                communityPrice.setAvgPrice(evaluate.getNearbyCommunityPrice().getAvgPrice());
                communityPrice.setPriceRange(evaluate.getNearbyCommunityPrice().getPriceRange());
                communityPriceList.add(communityPrice);

                if (evaluate.getNearbyCommunityPrice().getCommunities().size() > 0) {
                    communityPriceList.addAll(evaluate.getNearbyCommunityPrice().getCommunities());
                }
            }
        }
    }

    @OnClick(R.id.btn_submit)
    protected void submit () {
        ActionUtil.setAction("1-340005");
        checkLoginToRedirect(REDIRECT_SELL);
    }

    /**
     * 检查登录并重定向处理
     * - 用户已登录的情况下直接提交房源
     * - 用户未登录的情况下跳转登录，并把跳转标识类型作为请求码
     *
     * @param redirectType 跳转类型
     * REDIRECT_SELL    => 卖房
     * REDIRECT_DELEGATE => 委托
     */
    private void checkLoginToRedirect(int redirectType) {
        // When no user is logged in, the login screen is started with redirectType as the request
        // code, and onActivityResult resumes the same path. When a user is logged in, the picked
        // price is copied onto property before requestCommit sends it.
        if (BrivazoApp.getUser_2() == null) {
            Intent loginIntent = new Intent(mContext, LoginActivity.class);
            startActivityForResult(loginIntent, redirectType);
        } else {
            property.setPrice(npPrice.getValue()+ "");
            requestCommit();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REDIRECT_DELEGATE:
                if (BrivazoApp.getUser_2() != null) {
                    postCommission();
                }
                break;

            case REDIRECT_SELL:
                if (BrivazoApp.getUser_2() != null) {
                    property.setPrice(npPrice.getValue()+ "");
                    requestCommit();
                }
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onHttpSuccess(int requestCode, String result, Response response) {
        switch (requestCode) {
            case REQUEST_DELEGATE: // 委托
                DelegateResult delegrateReult = JSON.parseObject(result, DelegateResult.class);

                // Only an isLogin of 1 closes the registered part activities, this one included,
                // and opens the delegation list; other values leave the screen as it is.
                if (delegrateReult.getIsLogin() == 1) {
                    BrivazoApp.getInstance().closePartActivities();

                    Intent intent = new Intent();
                    intent.setClass(mContext, DelegateListActivity.class);
                    startActivity(intent);
                }
                break;

            case REQUEST_EVALUATE: // 获取评估数据
                evaluate = JSON.parseObject(result, Evaluate.class);

                // A null parse result shows the exception layout instead of building the sections.
                if (evaluate != null) {
                    initView();
                } else {
                    dynamicBox.showExceptionLayout();
                }
                break;

            case REQUEST_SELL_PROPERTY:
                // The reply counts as success only when it contains the text id. The parsed id is
                // stored on property and SellPropertyFragment is flagged. The next screen then
                // gets the property carrying that id and the picked price.
                if (!TextUtils.isEmpty(result) && result.contains("id")) {
                    JSONObject jb = JSON.parseObject(result);
                    propertyId = jb.getLong("id");
                    property.setId(propertyId);

                    SellPropertyFragment.isSendPropJustNow = true;

                    startActivity(AddPropertyInfoActivity.newIntent(mContext, property));
                } else {
                    showToast("发布房源失败，请重新发布");
                }
                break;
        }
    }

    @Override
    protected boolean onHttpFailed(int requestCode, RetrofitError error, ErrorResponse errorResponse) {
        return false;
    }

    /**
     * 接口 - 完成委托详情流程
     */
    private void postCommission () {
        // Only called after login is confirmed, since it reads the current user's phone. The
        // picked price is written to property before it is sent, and any exception is printed with
        // no request sent.
        try {
            showLoading();
            HashMap <String, String> params = new HashMap<String, String>();
            params.put("city_id", BrivazoApp.getInstance().getCurrentCityId() + "");
            params.put("community_id", property.getCommunity().getId() + "");
            params.put("community_name", property.getCommunity().getName() + "");
            params.put("bedrooms", property.getBedrooms() + "");
            params.put("living_rooms", property.getLivingRooms() + "");
            property.setPrice(npPrice.getValue() + "");
            params.put("price", property.getPrice());
            params.put("phone", BrivazoApp.getUser_2().getPhone());

            TypedByteArray typedJson = new TypedByteArray("application/json",
                    JSON.toJSONString(params).getBytes());

            ApiClient.getDelegateApi().postCommission(typedJson, getCallBack(REQUEST_DELEGATE));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 卖房提交房源信息
     */
    private void requestCommit() {
        // Both callers set property's price from the picker first, so the posted body carries the
        // chosen price.
        TypedInput gsonInput = new TypedByteArray("text/json", property.toSellJsonObject(null).toString().getBytes());
        showLoading("正在提交房源信息");
        ApiClient.getDelegateApi().sellProperty(gsonInput, getCallBack(REQUEST_SELL_PROPERTY));
    }

    /**
     * 接口 - 发起评估
     */
    private void postEvaluate () {
        try {
            // unit_num is sent only when non-empty; the other fields go in as the property holds
            // them. The reply comes back under REQUEST_EVALUATE.
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("community_id", property.getCommunity().getId() + "");
            params.put("building_num", property.getBuildingNum());
            params.put("building_unit", property.getBuildingUnit());

            if (! TextUtils.isEmpty(property.getUnitNum())) {
                params.put("unit_num", property.getUnitNum());
            }

            params.put("door_num", property.getDoorNum());
            params.put("floor_area", property.getFloorArea());
            params.put("bedrooms", property.getBedrooms());
            params.put("living_rooms", property.getLivingRooms());
            params.put("bathrooms", property.getBathrooms());
            params.put("floor", property.getFloor());
            params.put("total_floors", property.getTotalFloors());
            params.put("orientation", property.getOrientationId());
            params.put("fitment", property.getFitment().getId() + "");

            TypedByteArray typedJson = new TypedByteArray("application/json",
                    JSON.toJSONString(params).getBytes());

            ApiClient.getDelegateApi().rateProperty(typedJson, getCallBack(REQUEST_EVALUATE));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 将价格和呼叫提取出来
     *
     * @param priceCalls
     */
    private void initPriceCall (List<PriceCall> priceCalls) {
        // Null or empty input leaves the map unchanged. Each entry maps a price to its call count;
        // a repeated price keeps the last entry's count, and nothing clears the map between calls.
        if (priceCalls == null || priceCalls.size() == 0) {
            return;
        }

        for (PriceCall priceCall : priceCalls) {
            priceAndCall.put(priceCall.getPrice(), priceCall.getCallCount());
        }
    }

    @Override
    public void onDestroy () {
        super.onDestroy();
        // Pairs with addPartActivity in onCreate so the app no longer holds this activity.
        BrivazoApp.getInstance().removePartActivity(this);
    }

    @Override
    public void onBackPressed() {
        // The action is logged before super, which finishes the activity.
        ActionUtil.setAction("1-340003");
        super.onBackPressed();
    }

    @Override
    public String getPageId () {
        return "1-340000";
    }
}
