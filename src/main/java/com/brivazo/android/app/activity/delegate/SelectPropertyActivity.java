/*
 * Lets the user pick one of the unclaimed properties passed in the intent and claim it, or go on
 * to list a new property. initPropView adds a row and a divider per property and selects the
 * first. checkedFlag holds the selected index, or -1 for none, and changeBottomText relabels the
 * submit button to match. submit either opens a new-property screen chosen by type or sends a
 * claim, whose success in onHttpSuccess opens the seller management page.
 */
package com.brivazo.android.app.activity.delegate;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.base.BaseActivity;
import com.brivazo.android.app.fragment.SellPropertyFragment;
import com.brivazo.android.app.model.UnclaimedProp;
import com.brivazo.android.app.net.ApiClient;
import com.brivazo.android.app.utils.ActionUtil;
import com.brivazo.android.app.utils.RedirectUtil;
import com.brivazo.android.commonutils.view.ScreenUtil;
import com.brivazo.android.retrofit.response.ErrorResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class SelectPropertyActivity extends BaseActivity {

    /**
     * Request code given to getCallBack so onHttpSuccess can recognise the claim response.
     */
    private static final int REQUEST_PUBLIC = 0x01;
    /**
     * TYPE_DELEGATE sends the no-match case to SellPropertyActivity; any other type sends it to
     * FillOutPropertyActivity.
     */
    public static final int TYPE_SELL_SELF = 0x16;
    public static final int TYPE_DELEGATE = 0x21;

    private static final String EXREA_TYPE = "extra_type";
    @InjectView(R.id.ll_property_container)
    LinearLayout llPropertyContainer;
    @InjectView(R.id.ll_svcontainer)
    LinearLayout llSvcontainer;
    @InjectView(R.id.btn_submit)
    TextView btnSubmit;
    @InjectView(R.id.tv_label)
    TextView tvLabel;
    @InjectView(R.id.sv_prop_container)
    ScrollView scrollView;

    private int type;
    private static final String EXREA_LIST = "extra_list";

    /**
     * A null list is not put into the intent, so onCreate reads null and starts with nothing
     * selected.
     */
    public static Intent newIntent(Context context, ArrayList<UnclaimedProp> unclaimedProps, int type) {
        Intent intent = new Intent(context, SelectPropertyActivity.class);
        if (unclaimedProps != null)
            intent.putParcelableArrayListExtra(EXREA_LIST, unclaimedProps);
        intent.putExtra(EXREA_TYPE, type);
        return intent;
    }

    private List<UnclaimedProp> unclaimedPropList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_property);
        ActionUtil.setAction("1-900001");
        ButterKnife.inject(this);
        if (getIntent() == null)
            return;
        type = getIntent().getIntExtra(EXREA_TYPE, 0);
        unclaimedPropList = getIntent().getParcelableArrayListExtra(EXREA_LIST);

        // With no properties there is nothing to select, so checkedFlag becomes -1 and the button
        // offers the new-property path.
        if (unclaimedPropList != null && unclaimedPropList.size() > 0)
            initPropView();
        else {
            checkedFlag = -1;
            changeBottomText(true);
        }
    }

    /**
     * True until the first focus callback, so the label padding is adjusted once.
     */
    private boolean isCreate = true;

    /**
     * Views have real sizes by the time the window gains focus. Example: scroll height 800, label
     * top 1000, 15dp at 3x density is 45; 800 < 955, so the label gets 200 bottom padding.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (isCreate) {
            isCreate = false;
            int height = scrollView.getHeight();
            int tvTop = tvLabel.getTop();
            if (height < tvTop - ScreenUtil.dip2Px(15)) {
                tvLabel.setPadding(ScreenUtil.dip2Px(15), 0, 0, tvTop - height);
            }
        }
    }

    private void initPropView() {
        if (unclaimedPropList != null && unclaimedPropList.size() > 0) {
            for (int i = 0; i < unclaimedPropList.size(); i++) {
                final UnclaimedProp unclaimedProp = unclaimedPropList.get(i);
                // Each row gets its own layout; its check icon is stored in mCheckView under the
                // row index for the click handler.
                View unclaimedView = LayoutInflater.from(mContext).inflate(R.layout.view_unclaimed_prop, null);
                final LinearLayout llCheck = (LinearLayout) unclaimedView.findViewById(R.id.ll_check);
                final TextView name = (TextView) unclaimedView.findViewById(R.id.tv_name);
                final TextView info = (TextView) unclaimedView.findViewById(R.id.tv_info);
                final LinearLayout llRoot = (LinearLayout) unclaimedView.findViewById(R.id.ll_root);
                final ImageView ivCheck = (ImageView) unclaimedView.findViewById(R.id.iv_check);
                mCheckView.put(i, ivCheck);

                if (unclaimedProp.getCommunity() != null
                        && !TextUtils.isEmpty(unclaimedProp.getCommunity().getName()))
                    name.setText(unclaimedProp.getCommunity().getName());

                // Any exception while reading the inventory fields is printed, and the row is
                // still added with the text set so far.
                try {
                    if (unclaimedProp.getInventory() != null) {
                        name.append(unclaimedProp.getInventory().getBuildingNum()
                                + unclaimedProp.getInventory().getBuildingUnit()
                                + unclaimedProp.getInventory().getDoorNum() + "号");
                        info.setText(unclaimedProp.getInventory().getBedrooms() + "室"
                                + unclaimedProp.getInventory().getLivingRooms() + "厅 ");
                        if (!TextUtils.isEmpty(unclaimedProp.getInventory().getArea()))
                            info.append(unclaimedProp.getInventory().getArea() + "平米");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                llPropertyContainer.addView(unclaimedView);

                View line = new View(mContext);
                line.setBackgroundResource(R.color.agjLine);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
                llPropertyContainer.addView(line, params);
                // The row index is kept as the tag and read back when the row is tapped.
                llCheck.setTag(i);
                llRoot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the selected row clears it to -1; tapping another row selects
                        // it. Example: rows 0 and 1 with 0 selected, tapping 1 gives 1, tapping 1
                        // again gives -1.
                        if (checkedFlag != -1)
                            mCheckView.get(checkedFlag).setImageResource(R.drawable.icon_weixuanzhong);
                        if (checkedFlag == ((int) llCheck.getTag())) {
                            checkedFlag = -1;
                            changeBottomText(true);
                        } else {
                            changeBottomText(false);
                            checkedFlag = (int) llCheck.getTag();
                            mCheckView.get(checkedFlag).setImageResource(R.drawable.icon_xuanzhongzhuangtai);
                        }
                    }
                });
            }
            // Marks row 0 checked to match checkedFlag's initial 0.
            mCheckView.get(0).setImageResource(R.drawable.icon_xuanzhongzhuangtai);
        }

    }

    final HashMap<Integer, ImageView> mCheckView = new HashMap<>();

    /**
     * Index of the selected row, or -1 for none; starts at 0 because row 0 is preselected.
     */
    private int checkedFlag = 0;

    /**
     * true shows the type-specific new-property text, false the confirm text.
     */
    private void changeBottomText(boolean change) {
        if (change) {
            if (type == TYPE_DELEGATE)
                btnSubmit.setText("没有我的房子，我要委托发布");
            else
                btnSubmit.setText("没有我的房子，我要自助卖房");
        } else {
            btnSubmit.setText("确 定");
        }
    }

    @OnClick(R.id.btn_submit)
    protected void submit() {
        // -1 leads to a new-property screen by type; any other index must fall within the list, or
        // nothing happens.
        if (checkedFlag == -1) {
            // 跳转到新房源发布页面
            if (type == TYPE_DELEGATE) {
                mContext.startActivity(new Intent(mContext, SellPropertyActivity.class));
                ActionUtil.setAction("1-900003");
            } else {
                mContext.startActivity(new Intent(mContext, FillOutPropertyActivity.class));
                ActionUtil.setAction("1-900004");
            }
            return;
        } else if (unclaimedPropList != null && checkedFlag >= 0 && checkedFlag < unclaimedPropList.size()) {
            // 认领选中的房源，成功后跳转到房源管理页面
            UnclaimedProp unclaimedProp = unclaimedPropList.get(checkedFlag);
            if (unclaimedProp != null) {
                showLoading();
                // The id goes as a string; the response returns through onHttpSuccess or
                // onHttpFailed under REQUEST_PUBLIC.
                ApiClient.getDelegateApi().putClaim(unclaimedProp.getId() + "", getCallBack(REQUEST_PUBLIC));
            }
        }
    }

    @Override
    protected void onHttpSuccess(int requestCode, String result, Response response) {
        if (requestCode == REQUEST_PUBLIC) {
            ActionUtil.setAction("1-900002");
            // Sets the static flag on SellPropertyFragment before opening the seller management
            // page.
            SellPropertyFragment.isSendPropJustNow = true;
            startActivity(RedirectUtil.intentSellerManagePage(mContext));
        }
    }

    @Override
    protected boolean onHttpFailed(int requestCode, RetrofitError error, ErrorResponse errorResponse) {
        return super.onHttpFailed(requestCode, error, errorResponse);
    }

    @Override
    public String getPageId() {
        return "1-900000";
    }
}
