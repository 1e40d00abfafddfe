/*
 * Collects a property demand (location, house type, budget, tags and phone) into a PropDemand and
 * submits it to the property API as JSON. onCreate builds an empty demand, applies a preset
 * location from the launching intent and shows the optional broker. Each picker (location dialog,
 * house-type dialog, tag editor activity) writes its choice both to a TextView and to demand.
 * onOkClick validates through checkData and sends the user to login first when no one is signed
 * in, resuming the submission in onActivityResult. onHttpSuccess then publishes a MyDemands event
 * and moves on to BrokerGuideActivity.
 */
package com.brivazo.android.app.activity.property;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.brivazo.android.app.BrivazoApp;
import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.base.BaseActivity;
import com.brivazo.android.app.activity.user.LoginActivity;
import com.brivazo.android.app.activity.user.UserTagEditActivity;
import com.brivazo.android.app.dialog.HouseTypeSelectDialog;
import com.brivazo.android.app.dialog.LocationSelectDialog;
import com.brivazo.android.app.model.Broker;
import com.brivazo.android.app.model.City;
import com.brivazo.android.app.model.HouseType;
import com.brivazo.android.app.model.Location;
import com.brivazo.android.app.model.MyDemands;
import com.brivazo.android.app.model.PropDemand;
import com.brivazo.android.app.model.TagEditor;
import com.brivazo.android.app.net.ApiClient;
import com.brivazo.android.app.utils.ActionUtil;
import com.brivazo.android.app.utils.BrivazoUtil;
import com.brivazo.android.app.utils.RedirectUtil;
import com.brivazo.android.app.utils.SPUserUtil;
import com.brivazo.android.commonutils.common.EventHelper;
import com.brivazo.android.retrofit.response.ErrorResponse;
import com.nostra13.universalimageloader.core.ImageLoader;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;
import retrofit.mime.TypedInput;

public class CreatePropDemandActivity extends BaseActivity implements LocationSelectDialog.OnLocationSelectListener {
    /**
     * Intent keys for the two newIntent variants; onCreate reads both, and either may be absent.
     */
    public static final String EXTRA_BROKER     = "EXTRA_BROKER";
    public static final String EXTRA_LOCATION   = "EXTRA_LOCATION";

    /**
     * REQUEST_TAGS and REQUEST_LOGIN share onActivityResult's switch with 901, so they must differ
     * from it. REQUEST_INIT_DEMAND tags the network callback that onHttpSuccess and onHttpFailed
     * handle.
     */
    public static final int REQUEST_TAGS         = 101;
    public static final int REQUEST_LOGIN        = 102;
    public static final int REQUEST_INIT_DEMAND  = 103;

    @InjectView(R.id.tv_location)
    TextView locationTv;

    @InjectView(R.id.tv_area)
    TextView houseTypeTv;

    @InjectView(R.id.et_price)
    EditText priceEt;

    @InjectView(R.id.tv_tags)
    TextView tagsTv;

    @InjectView(R.id.et_phone)
    EditText phoneEt;

    @InjectView(R.id.tv_tip)
    TextView tipTv;

    @InjectView(R.id.tv_brokerName)
    TextView brokerNameTv;

    @InjectView(R.id.iv_brokerAvatar)
    ImageView brokerAvatarIv;

    @InjectView(R.id.rb_brokerLevel)
    RatingBar brokerLevelRb;

    @InjectView(R.id.view_broker)
    View brokerView;

    @InjectView(R.id.tv_hint)
    TextView hintTv;

    /**
     * Built empty in onCreate and filled in piece by piece by the pickers and by checkData; it is
     * the object serialized in requestInitDemand.
     */
    private PropDemand demand;

    /**
     * Created on first use in selectLocation and reused afterwards, so the location dialog keeps
     * the instance built with this city.
     */
    LocationSelectDialog dialog;
    /**
     * The current city when the screen opened; its districts are initialized in onCreate before it
     * is handed to the location dialog.
     */
    City city;


    /**
     * Each newIntent variant sets only one extra. A screen opened with a broker starts without a
     * preset location, and one opened with a location shows no broker.
     */
    public static Intent newIntent(Context context, Broker broker) {
        Intent intent = new Intent(context, CreatePropDemandActivity.class);
        intent.putExtra(EXTRA_BROKER, broker);
        return intent;
    }

    public static Intent newIntent(Context context, Location location) {
        Intent intent = new Intent(context, CreatePropDemandActivity.class);
        intent.putExtra(EXTRA_LOCATION, location);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_create_prop_demand);

        ButterKnife.inject(this);

        EventHelper.getHelper().register(this);

        // Must exist before onLocationSelect and initView below, because both write into it.
        this.demand = new PropDemand();

        city = BrivazoApp.getInstance().getCurrentCity();
        city.initDistricts(this);

        Broker broker = getIntent().getParcelableExtra(EXTRA_BROKER);
        Location location = getIntent().getParcelableExtra(EXTRA_LOCATION);
        // Reuses the dialog callback to apply a preset location. When the extra is missing,
        // location is null and onLocationSelect leaves both the field and demand's location unset.
        onLocationSelect(location);
        initView(broker);

        // A signed-in user's phone is shown read-only and without the trailing icon. Without a
        // user the field stays editable, so the typed number can be passed to the login screen in
        // onOkClick.
        if (BrivazoApp.getUser_2() == null) {
            phoneEt.setFocusable(true);
            phoneEt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_list_phone, 0, R.drawable.icon_detailspage, 0);
        } else {
            phoneEt.setFocusable(false);
            phoneEt.setText(
                BrivazoUtil.toPhoneString(BrivazoApp.getUser_2().getPhone())
            );
            phoneEt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_list_phone, 0, 0, 0);
        }

        ActionUtil.setActionWithBp("1-620001", getBeforePageId());
    }

    /**
     * With a broker, the broker card is shown, the demand is tied to the broker's id and the hint
     * is hidden; without one, only the hint is shown. The avatar is loaded only when the broker
     * has an avatar image.
     */
    private void initView(Broker broker) {
        if (broker != null) {
            brokerView.setVisibility(View.VISIBLE);

            demand.setBrokerId(broker.getId());

            if (broker.getAvatarImage() != null) {
                ImageLoader.getInstance().displayImage(broker.getAvatarImage().getUrl(), brokerAvatarIv);
            }

            brokerNameTv.setText(broker.getName());
            brokerLevelRb.setRating(broker.getLevel());
            hintTv.setVisibility(View.GONE);
        } else {
            brokerView.setVisibility(View.GONE);
            hintTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 选择房型
     */
    @OnClick(R.id.tv_area)
    void selectHouseType() {
        ActionUtil.setAction("1-620005");

        // A new dialog is made on each click. Its callback stores the chosen counts as a HouseType
        // and shows the bedroom and living-room labels joined with no separator.
        HouseTypeSelectDialog dialog = new HouseTypeSelectDialog();
        dialog.setOnHouseTypeSelectListener(new HouseTypeSelectDialog.OnHouseTypeSelectListener() {
            @Override
            public void onHouseTypeSelect(int bedroom, int livingRoom) {
                demand.setHouseType(new HouseType(bedroom, livingRoom));

                String bed = HouseTypeSelectDialog.getBedroomStr(bedroom);
                String living = HouseTypeSelectDialog.getLivingRoomStr(livingRoom);

                houseTypeTv.setText(bed + living);
            }

        });

        dialog.show(getSupportFragmentManager(), TAG);
    }

    /**
     * 选择位置
     */
    @OnClick(R.id.tv_location)
    void selectLocation() {
        ActionUtil.setAction("1-620004");

        if (dialog == null) {
            dialog = LocationSelectDialog.newInstance(city, this);
        }

        // The reused instance is dismissed before it is shown again. Any exception from dismissing
        // is printed, and the dialog is still shown below.
        try {
            if (dialog != null) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e2) {
                e2.printStackTrace();
                return;
            }
        }

        // A failure to show is printed and swallowed, so the click then does nothing visible.
        try {
            dialog.show(getSupportFragmentManager(), TAG);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 选择标签按钮被单击
     */
    @OnClick(R.id.tv_tags)
    void selectTags() {
        // The chosen tags come back through onActivityResult under REQUEST_TAGS.
        Intent intent = UserTagEditActivity.newIntent(this, 1, 2);
        startActivityForResult(intent, REQUEST_TAGS);
    }

    @OnFocusChange(R.id.et_price)
    void onEtPriceFocus() {
        // The focus callback runs on both focus gain and focus loss; this check records the action
        // only on gain.
        if (priceEt.hasFocus()) {
            ActionUtil.setAction("1-620006");
        }
    }

    @OnFocusChange(R.id.et_phone)
    void onEtPhoneFocus() {
        // As with the price field, only focus gain is recorded.
        if (phoneEt.hasFocus()) {
            ActionUtil.setAction("1-620007");
        }
    }

    @OnClick(R.id.btn_ok)
    void onOkClick() {
        ActionUtil.setAction("1-620008");
        // checkData must pass before anything else happens. It also writes the price into demand,
        // and the request below relies on that.
        if (!checkData()) {
            return;
        }

        // Without a signed-in user, login is started with the typed phone. The submission
        // continues from onActivityResult under REQUEST_LOGIN once login returns RESULT_OK.
        if (BrivazoApp.getUser_2() == null) {
            Intent intent = LoginActivity.newIntent(this, phoneEt.getText().toString(), false);
            startActivityForResult(intent, REQUEST_LOGIN);
            return;
        }

        requestInitDemand();
    }

    @OnClick(R.id.tv_go_main)
    void onGoMainClick() {
        ActionUtil.setAction("1-620009");
        // Going to the main list marks the user as guided, just as a successful submission does in
        // onHttpSuccess.
        SPUserUtil.getInstance(this).setGuided(this);

        startActivity(RedirectUtil.intentPropertyList(mContext, true));
    }

    /**
     * Copies the price text into demand first so the budget check sees the current input. It then
     * checks location, house type, budget and phone in that order, and only the first missing
     * item's prompt is shown in tipTv. tipTv is visible only when a check fails, and tags are not
     * required. Example: with location and house type set but the price field empty, the tip asks
     * for a budget and false is returned, even if the phone is filled.
     */
    private boolean checkData() {
        boolean flag = false;
        demand.setPrice(priceEt.getText().toString());

        if (demand.getLocation() == null) {
            tipTv.setText("请输入地点");
        } else if (demand.getHouseType() == null) {
            tipTv.setText("请输入户型");
        } else if (TextUtils.isEmpty(demand.getPriceStr())) {
            tipTv.setText("请输入预算");
        } else if (TextUtils.isEmpty(phoneEt.getText())) {
            tipTv.setText("请输入手机号");
        } else {
            flag = true;
        }

        if (flag) {
            tipTv.setVisibility(View.GONE);
        } else {
            tipTv.setVisibility(View.VISIBLE);
        }

        return flag;
    }

    private void requestInitDemand() {
        showLoading();
        // demand is serialized to a JSON string and sent as raw bytes with a text/json content
        // type. String.getBytes uses the platform default charset, which on Android is UTF-8.
        String demandStr = demand.toJSONObject().toJSONString();

        TypedInput body = new TypedByteArray("text/json",
                demandStr.getBytes());

        // The callback is tagged with REQUEST_INIT_DEMAND, the code that onHttpSuccess and
        // onHttpFailed switch on; the loading indicator is shown before the request goes out.
        ApiClient.getPropertyApi().initDemand(body, getCallBack(REQUEST_INIT_DEMAND));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Canceled results are ignored for every request code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_TAGS:
                    // The tag editor returns a TagEditor under this key; its text is shown, and
                    // the same object is stored as the demand's tags.
                    TagEditor tagEditor = data.getParcelableExtra("EXTRA_TAG_EDITOR");
                    tagsTv.setText(tagEditor.getTextString());
                    demand.setTags(tagEditor);

                    break;

                case REQUEST_LOGIN:
                    // Login returned successfully, so the demand, already validated in onOkClick,
                    // is submitted without checking it again.
                    requestInitDemand();
                    break;

                case 901:
                    // A Location returned under this code is applied the same way as a dialog
                    // pick; a missing one is ignored.
                    Location location = data.getParcelableExtra("EXTRA_LOCATION");
                    if (location != null) {
                        onLocationSelect(location);
                    }

                    break;
            }
        }
    }

    @Override
    protected void onHttpSuccess(int requestCode, String result, Response response) {
        switch (requestCode) {
            case REQUEST_INIT_DEMAND:
                // Success broadcasts a MyDemands event through EventHelper, marks the user as
                // guided and opens BrokerGuideActivity; finish is not called here.
                EventHelper.getHelper().post(new MyDemands());
                SPUserUtil.getInstance(this).setGuided(this);
                startActivity(new Intent(this, BrokerGuideActivity.class));
                break;

        }
    }

    @Override
    protected boolean onHttpFailed(int requestCode, RetrofitError error, ErrorResponse errorResponse) {
        switch (requestCode) {
            case REQUEST_INIT_DEMAND:
                // Only the demand request is handled here: its error message is shown as a toast
                // and true is returned. Any other code falls through to the base handling.
                showToast(error.getMessage());
                return true;

        }

        return super.onHttpFailed(requestCode, error, errorResponse);
    }

    @Override
    public void onLocationSelect(Location location) {
        // A null location changes nothing, which lets onCreate pass the intent extra through
        // unchecked.
        if (location != null) {
            locationTv.setText(location.getLocationName());
            demand.setLocation(location);
        }
    }

    @Override
    public void onBackPressed() {
        ActionUtil.setAction("1-620003");

        super.onBackPressed();
    }

    @Override
    public String getPageId() {
        return "1-620000";
    }

}
