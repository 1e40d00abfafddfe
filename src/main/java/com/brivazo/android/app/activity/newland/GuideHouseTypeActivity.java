/*
 * A guide step where the user picks one bedroom type. initHouseTypeLabel builds one label per
 * bedroom tag from the app's demand config. The preselected label follows the current demand's
 * bedroom, or else the defaultBedroomId from the intent. Each tap toggles a single selection,
 * tracked in lastSelectedView and selectHouseType, writes it to the current PropDemand and saves
 * it. submit stores the choice and opens GuideLocationActivity.
 */
package com.brivazo.android.app.activity.newland;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.brivazo.android.app.BrivazoApp;
import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.MainActivity;
import com.brivazo.android.app.activity.base.BaseActivity;
import com.brivazo.android.app.model.PropDemand;
import com.brivazo.android.app.model.PropertyTag;
import com.brivazo.android.app.utils.ActionUtil;
import com.brivazo.android.libs.widget.AnimateCheckBox;
import com.brivazo.android.libs.widget.AutoDivideView;

import retrofit.client.Response;

public class GuideHouseTypeActivity extends BaseActivity {

    private static final int REQUEST_SAVE_DEMAND = 101;
    /**
     * The label currently shown as selected, so that a new pick can unselect it.
     */
    private View lastSelectedView;

    /**
     * Set to -1 when the intent has no extra, so it then preselects only a tag whose id is -1.
     */
    long defaultBedroomId;

    private PropertyTag selectHouseType;

    @InjectView(R.id.houseType_container)
    AutoDivideView houseTypeContainer;

    @InjectView(R.id.tv_submit)
    TextView tvSubmit;

    @InjectView(R.id.iv_back)
    ImageView ivBack;

    /**
     * Build intents through this method so the extra key matches what onCreate reads.
     */
    public static Intent newIntent(Context context, long defaultBedroomId) {
        Intent intent = new Intent(context, GuideHouseTypeActivity.class);
        intent.putExtra("defaultBedroomId", defaultBedroomId);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        isShowToolbar(false);

        setContentView(R.layout.activity_guide_housetype);
        ButterKnife.inject(this);

        defaultBedroomId = getIntent().getLongExtra("defaultBedroomId", -1);

        initHouseTypeLabel();

        ActionUtil.setActionWithBp("1-1500001", getBeforePageId());
    }

    @OnClick(R.id.iv_back)
    void back() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ActionUtil.setAction("1-1500002");
    }

    @OnClick(R.id.tv_submit)
    void submit() {
        // 保存所选户型
        PropDemand.getCurrentDemand().setBedroom(selectHouseType);

        ActionUtil.setAction("1-1500003");

        startActivity(GuideLocationActivity.newIntent(this));
    }

    /**
     * 添加户型标签
     */
    private void initHouseTypeLabel() {
        // Clearing first keeps a second call from adding the labels twice.
        houseTypeContainer.removeAllViews();
        // With no config or no bedroom list, the container stays empty and nothing is preselected.
        if (BrivazoApp.getDemandConfig() == null) {
            return;
        }

        if (BrivazoApp.getDemandConfig().getBedrooms() == null) {
            return;
        }

        for (PropertyTag propertyTag : BrivazoApp.getDemandConfig().getBedrooms()) {
            houseTypeContainer.addView(createHouseTypeLabel(propertyTag));
        }
    }

    private View createHouseTypeLabel(PropertyTag propertyTag) {

        boolean isSelect = false;

        View view = View.inflate(this, R.layout.item_tag_selector, null);
        TextView textView = (TextView) view.findViewById(R.id.tv_tag);
        textView.setText(propertyTag.getName());
        // The tag holds the PropertyTag so the click listener can read it back.
        view.setTag(propertyTag);

        // 默认选中
        if (PropDemand.getCurrentDemand() != null && PropDemand.getCurrentDemand().getBedroom() != null) {
            if (propertyTag.getId() == PropDemand.getCurrentDemand().getBedroom().getId()) {
                isSelect = true;
            }
        } else {
            if (propertyTag.getId() == defaultBedroomId) {
                isSelect = true;
            }
        }

        view.setSelected(isSelect);

        final AnimateCheckBox animateCheckBox = (AnimateCheckBox) view.findViewById(R.id.cb_select);
        // The initial state is set without animation.
        animateCheckBox.setCheckedWithNoAnim(isSelect);

        if (isSelect) {
            lastSelectedView = view;
            selectHouseType = propertyTag;
            // Preselection also enables submit, as a manual pick does.
            tvSubmit.setEnabled(true);
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AnimateCheckBox selectView = (AnimateCheckBox) v.findViewById(R.id.cb_select);

                // Tapping the selected label clears the choice from both the screen and the
                // demand, and disables submit.
                if (v.isSelected()) {
                    v.setSelected(false);
                    tvSubmit.setEnabled(false);
                    selectView.setChecked(false);
                    selectHouseType = null;
                    PropDemand.getCurrentDemand().setBedroom(null);
                } else {

                    // Unselecting the previous label keeps at most one label selected.
                    if (lastSelectedView != null) {
                        lastSelectedView.setSelected(false);
                        AnimateCheckBox lastSelectCheckBox = (AnimateCheckBox)lastSelectedView.findViewById(R.id.cb_select);
                        lastSelectCheckBox.setChecked(false);
                    }

                    lastSelectedView = v;

                    selectHouseType = (PropertyTag) v.getTag();
                    PropDemand.getCurrentDemand().setBedroom(selectHouseType);

                    selectView.setChecked(true);
                    v.setSelected(true);
                    tvSubmit.setEnabled(true);
                }

                // Both branches save the demand, so deselection is persisted as well.
                PropDemand.saveDemand();
            }
        });

        return view;
    }

    @Override
    protected void onHttpSuccess(int requestCode, String result, Response response) {
        switch (requestCode) {
            case REQUEST_SAVE_DEMAND:
                // On success for REQUEST_SAVE_DEMAND, MainActivity opens and this screen finishes,
                // so back does not return here.
                startActivity(new Intent(this, MainActivity.class));

                finish();
                break;
        }
    }

    @Override
    public String getPageId() {
        return "1-1500000";
    }

}
