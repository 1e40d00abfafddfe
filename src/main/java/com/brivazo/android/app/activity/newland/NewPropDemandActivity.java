/*
 * Lets the user pick a price, a bedroom type and locations for a property demand, then submit it.
 * Each pick is shown in its row and copied into the shared PropDemand.getCurrentDemand() object,
 * and that object is saved to preferences after every change. Price and house type come from list
 * dialogs built on BrivazoApp.getDemandConfig(), while locations return from
 * LocationMultiChoiceActivity through onActivityResult. submit checks that all three are chosen
 * before requestSubmit posts the current demand as JSON, and onHttpSuccess stores a summary and
 * opens MainActivity.
 */
package com.brivazo.android.app.activity.newland;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.brivazo.android.app.BrivazoApp;
import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.LocationMultiChoiceActivity;
import com.brivazo.android.app.activity.MainActivity;
import com.brivazo.android.app.activity.base.BaseActivity;
import com.brivazo.android.app.model.Location;
import com.brivazo.android.app.model.MyDemands;
import com.brivazo.android.app.model.PropDemand;
import com.brivazo.android.app.model.PropertyTag;
import com.brivazo.android.app.net.ApiClient;
import com.brivazo.android.app.utils.ActionUtil;
import com.brivazo.android.app.utils.SPUserUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit.client.Response;
import retrofit.mime.TypedByteArray;
import retrofit.mime.TypedInput;

public class NewPropDemandActivity extends BaseActivity {

    /**
     * The first code tags the save request matched in onHttpSuccess, and the second tags the
     * location picker matched in onActivityResult.
     */
    private static final int REQUEST_SAVE_DEMAND = 102;
    private static final int REQUEST_SELECT_LOCATION = 104;

    @InjectView(R.id.tv_price)
    TextView tvPrice;
    @InjectView(R.id.view_price)
    LinearLayout viewPrice;
    @InjectView(R.id.tv_house_type)
    TextView tvHouseType;
    @InjectView(R.id.view_houseType)
    LinearLayout viewHouseType;
    @InjectView(R.id.tv_location)
    TextView tvLocation;
    @InjectView(R.id.view_location)
    LinearLayout viewLocation;
    @InjectView(R.id.tv_next)
    TextView tvNext;
    @InjectView(R.id.iv_back)
    ImageView ivBack;

    // 选中的户型
    private PropertyTag selectedHouseType;
    // 选中的价格
    private PropertyTag selectedPrice;
    // 选中的地点
    private ArrayList<Location> selectedLocations;
    // 选中的户型索引
    int selectedHouseIndex = -1;
    // 选中的价格索引
    int selectedPriceIndex = -1;

    /**
     * The extra is added only when a demand is given, so that onCreate can fall back to the shared
     * current demand otherwise.
     */
    public static Intent newIntent(Context packageContext, PropDemand propDemand) {
        Intent intent = new Intent(packageContext, NewPropDemandActivity.class);
        if (propDemand != null) {
            intent.putExtra("propDemand", propDemand);
        }

        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isShowToolbar(false);
        setContentView(R.layout.activity_new_prop_demand);
        ButterKnife.inject(this);

        // Prefers the demand passed through newIntent over the shared current demand. If both are
        // null, refreshData does nothing and every row keeps its layout text.
        PropDemand tmpEditProp = getIntent().getParcelableExtra("propDemand");
        if (tmpEditProp == null) {
            tmpEditProp = PropDemand.getCurrentDemand();
        }

        ActionUtil.setActionWithBp("1-3900001", getBeforePageId());
        refreshData(tmpEditProp);
    }

    /**
     * Resolves the stored price id and first bedroom id to tags from the demand config and shows
     * them. Each set*View call also writes the value into the shared current demand, so a
     * passed-in demand's choices become the current demand's.
     */
    private void refreshData(PropDemand propDemand) {
        if (propDemand != null) {
            selectedPrice = BrivazoApp.getDemandConfig().getPricesTag(
                    propDemand.getPriceId());
            setPriceView();
            selectedHouseType = BrivazoApp.getDemandConfig().getBedroomTag(propDemand.getFirstBedroomId());
            setHouseTypeView();
            selectedLocations = propDemand.getLocations();
            setLocationView();
        }
    }

    @Override
    public String getPageId() {
        return "1-3900000";
    }

    /**
     * 提交
     */
    private void requestSubmit() {
        showLoadingDelay();

        // The body is built from the shared current demand, not from this screen's fields; the two
        // agree because each set*View writes into it. getBytes() without a charset uses the
        // platform default.
        String contentStr = PropDemand.getCurrentDemand().toJsonObject().toString();
        TypedInput typedInput = new TypedByteArray("text/json", contentStr.getBytes());
        ApiClient.getNewlandApi().saveDemand(typedInput, getCallBack(REQUEST_SAVE_DEMAND));
    }

    /**
     * 选择价格
     */
    @OnClick(R.id.view_price)
    void selectPrice() {
        ActionUtil.setAction("1-3900003");

        List<? extends PropertyTag> priceItems = BrivazoApp.getDemandConfig().getPrices();
        // Labels follow the order of the config list, so the dialog's which index maps back to the
        // same entry. The loop also records the position whose id matches the current pick; with
        // no match, selectedPriceIndex keeps its old value, which starts at -1.
        String[] array = new String[priceItems.size()];
        // 设置列表的选中state
        for (int i = 0; i < array.length; i++) {
            array[i] = priceItems.get(i).getName();
            if (selectedPrice != null) {
                if (priceItems.get(i).getId() == selectedPrice.getId()) {
                    selectedPriceIndex = i;
                }
            }
        }
        new MaterialDialog.Builder(this)
                .items(array).title("选择价格")
                .itemsCallback(
                        new MaterialDialog.ListCallback() {
                            @Override
                            public void onSelection(MaterialDialog dialog,
                                                    View view, int which, CharSequence text) {
                                // which is the tapped row's position, and it indexes getPrices()
                                // again, which relies on that list keeping its order. The pick is
                                // saved to preferences at once, so it survives without submitting.
                                selectedPrice = BrivazoApp.getDemandConfig().getPrices().get(which);
                                setPriceView();
                                selectedPriceIndex = which;

                                saveDemand();
                            }
                        }).show();
    }

    private void setPriceView() {
        // 更新价格信息
        if (selectedPrice != null) {
            tvPrice.setText(selectedPrice.getName());
            tvPrice.setTextColor(getResources().getColor(
                    R.color.agjDefaultTextColor));
            // Keeps the shared demand in step with the screen, because requestSubmit and
            // saveDemand read from it rather than from selectedPrice.
            PropDemand.getCurrentDemand().setPriceId(selectedPrice.getId());
        }
    }

    /**
     * 选择户型
     */
    @OnClick(R.id.view_houseType)
    void selectHouseType() {
        ActionUtil.setAction("1-3900004");

        List<PropertyTag> houseTypeItems = BrivazoApp.getDemandConfig().getBedrooms();
        String[] array = new String[houseTypeItems.size()];
        // 设置列表的选中state
        for (int i = 0; i < array.length; i++) {
            array[i] = houseTypeItems.get(i).getName();
            if (selectedHouseType != null) {
                if (houseTypeItems.get(i).getId() == selectedHouseType.getId()) {
                    selectedHouseIndex = i;
                }
            }
        }

        new MaterialDialog.Builder(this)
                .items(array).title("选择户型")
                .itemsCallback(
                        new MaterialDialog.ListCallback() {
                            @Override
                            public void onSelection(MaterialDialog dialog,
                                                    View view, int which, CharSequence text) {
                                // Same flow as the price dialog: look the entry up in
                                // getBedrooms() by which, update the row and the shared demand,
                                // then persist.
                                selectedHouseType = BrivazoApp.getDemandConfig().getBedrooms().get(which);
                                selectedHouseIndex = which;
                                setHouseTypeView();

                                saveDemand();
                            }
                        }).show();
    }

    private void setHouseTypeView() {
        if (selectedHouseType != null) {
            tvHouseType.setText(selectedHouseType.getName());
            // The bedroom id is stored as a string.
            PropDemand.getCurrentDemand().setBedroomsId("" + selectedHouseType.getId());
            tvHouseType.setTextColor(getResources().getColor(
                    R.color.agjDefaultTextColor));
        }
    }

    /**
     * 选择位置
     */
    @OnClick(R.id.view_location)
    void showLocationDialog() {
        ActionUtil.setAction("1-3900005");
        // Passes the current locations so that the chooser can start from them. Its result comes
        // back in onActivityResult under REQUEST_SELECT_LOCATION.
        startActivityForResult(LocationMultiChoiceActivity.newIntent(this, selectedLocations), REQUEST_SELECT_LOCATION);
    }

    private void setLocationView() {
        // A null or empty list only resets the row to the hint text and colour. The shared demand
        // keeps whatever locations it held before.
        if (selectedLocations == null
                || selectedLocations.size() == 0) {
            tvLocation.setText("请选择");
            tvLocation.setTextColor(getResources().getColor(
                    R.color.agjHintTextColor));
        } else {
            PropDemand.getCurrentDemand().setLocations(
                    selectedLocations);
            tvLocation
                    .setText(PropDemand.getCurrentDemand().getLocationStr(" "));
            tvLocation.setTextColor(getResources().getColor(
                    R.color.agjDefaultTextColor));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Any result other than RESULT_OK is ignored, and the previous locations stay.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_SELECT_LOCATION) {
            // getParcelableArrayListExtra gives null when the key is absent, and setLocationView
            // then shows the row as not chosen.
            selectedLocations = intent.getParcelableArrayListExtra("locations");
            setLocationView();
            saveDemand();
        }
    }

    private void saveDemand() {
        // Stores the whole shared demand under the same key that onHttpSuccess writes after a
        // successful save.
        SPUserUtil.getInstance(getApplicationContext()).putObject("SP_EDIT_PROP_DEMAND", PropDemand.getCurrentDemand());
    }

    @Override
    protected void onHttpSuccess(int requestCode, String result, Response response) {
        // Builds the summary from the current demand's own selected tags rather than this screen's
        // fields, and skips price or house type when they are null. It then attaches the summary,
        // saves the demand, sets the sent flag and opens MainActivity with it.
        if (requestCode == REQUEST_SAVE_DEMAND) {
            MyDemands myDemands = new MyDemands();
            if (PropDemand.getCurrentDemand().getSelectedPrice() != null) {
                myDemands.setPrice(PropDemand.getCurrentDemand().getSelectedPrice().getName());
            }

            if (PropDemand.getCurrentDemand().getSelectedHouseType() != null) {
                myDemands.setHouseType(PropDemand.getCurrentDemand().getSelectedHouseType().getName());
            }

            myDemands.setLocation(PropDemand.getCurrentDemand().getLocationStr());
            PropDemand.getCurrentDemand().setMyDemands(myDemands);
            SPUserUtil.getInstance(getApplicationContext()).putObject("SP_EDIT_PROP_DEMAND",  PropDemand.getCurrentDemand());
            SPUserUtil.getInstance(getApplicationContext()).putBoolean("SP_IS_SEND_PROP", true);
            ActionUtil.setAction("1-3900013");
            startActivity(MainActivity.newIntent(this, myDemands));
        }
    }

    @OnClick(R.id.iv_back)
    void back() {
        // Routes through onBackPressed so that the back icon and the system back key log the same
        // action.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        ActionUtil.setAction("1-3900002");
        super.onBackPressed();
    }

    @OnClick(R.id.tv_next)
    void submit() {
        ActionUtil.setAction("1-3900012");
        // Checks run in the order price, house type, locations. Only the first missing item is
        // marked red and reported in a toast, and nothing is sent.
        if (selectedPrice == null) {
            tvPrice.setText("请选择");
            tvPrice.setTextColor(getResources().getColor(R.color.agjRedColor));
            ActionUtil.setAction("1-3900015");
            showToast("请选择总价");
            return;
        } else if (selectedHouseType == null) {
            tvHouseType.setText("请选择");
            tvHouseType.setTextColor(getResources().getColor(
                    R.color.agjRedColor));
            ActionUtil.setAction("1-3900016");
            showToast("请选择户型");
            return;
        } else if (selectedLocations == null
                || selectedLocations.size() == 0) {
            tvLocation.setText("请选择");
            tvLocation.setTextColor(getResources()
                    .getColor(R.color.agjRedColor));
            ActionUtil.setAction("1-3900017");
            showToast("请选择位置");
            return;
        }

        requestSubmit();
    }
}
