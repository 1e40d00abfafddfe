/*
 * Shows the configured price tags as a single-choice list, stores the picked tag on the current
 * demand, and opens GuideHouseTypeActivity with that tag's bedroom ID. onCreate inflates the
 * layout and injects the views before it builds the labels, because initPriceLabel uses
 * priceContainer and tvNext. Each label's click handler keeps at most one checked view in
 * lastSelectedView, enables or disables the next button, and saves the demand after every click.
 * Tracking codes are sent when the screen opens, on back and on next.
 */
package com.brivazo.android.app.activity.newland;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.brivazo.android.app.BrivazoApp;
import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.base.BaseActivity;
import com.brivazo.android.app.model.DemandConfig;
import com.brivazo.android.app.model.DemandPriceTag;
import com.brivazo.android.app.model.PropDemand;
import com.brivazo.android.app.utils.ActionUtil;
import com.brivazo.android.libs.widget.AnimateCheckBox;
import com.brivazo.android.libs.widget.AutoDivideView;

public class GuidePropPriceActivity extends BaseActivity {

    @InjectView(R.id.price_container)
    AutoDivideView priceContainer;
    
    @InjectView(R.id.iv_back)
    ImageView ivBack;

    /**
     * This is the label currently shown as checked. Selecting another label unchecks this one
     * first, so only one label stays checked.
     */
    private View lastSelectedView;

    @InjectView(R.id.tv_next)
    TextView tvNext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isShowToolbar(false);
        setContentView(R.layout.activity_guide_prop_price);

        ButterKnife.inject(this);

        initPriceLabel();

        ActionUtil.setActionWithBp("1-1400001", getBeforePageId());
    }
    
    @OnClick(R.id.tv_next)
    void next() {
        ActionUtil.setAction("1-1400003");

        DemandPriceTag price = PropDemand.getCurrentDemand().getPrice();
        // Deselecting a label clears only its views, not the stored price. So this branch is
        // reached only when the demand never got a price, for example when no config was loaded.
        if (price == null) {
            showToast("请选择价格");
        } else {
            startActivity(GuideHouseTypeActivity.newIntent(this, price.getBedroomId()));
        }
    }

    @OnClick(R.id.iv_back)
    void back() {
        onBackPressed();
    }

    private void initPriceLabel() {
        priceContainer.removeAllViews();

        // With no config, the container stays empty and no default price is chosen.
        DemandConfig demandConfig = BrivazoApp.getDemandConfig();

        if (demandConfig != null) {
            for (int i = 0; i < demandConfig.getPrices().size(); i++) {
                DemandPriceTag propertyTag = (DemandPriceTag) demandConfig.getPrices().get(i);

                // Without a saved choice the first price becomes the default
                if (PropDemand.getCurrentDemand().getPrice() == null && i == 0) {
                    propertyTag.setIsSelected(true);
                    PropDemand.getCurrentDemand().setPrice(propertyTag);
                } else if (propertyTag.getId() == PropDemand.getCurrentDemand().getPrice().getId()) {
                    propertyTag.setIsSelected(true);
                } else {
                    propertyTag.setIsSelected(false);
                }

                priceContainer.addView(createPriceLabel(propertyTag));
            }
        }
    }

    @Override
    public void onBackPressed() {
        ActionUtil.setAction("1-1400002");
        super.onBackPressed();
    }

    /**
     * The tag is attached as the view's tag so the click handler can read it back. The initial
     * checked state is set without animation, and a selected tag becomes lastSelectedView and
     * enables next.
     */
    private View createPriceLabel(DemandPriceTag propertyTag) {
        View view = View.inflate(GuidePropPriceActivity.this, R.layout.item_tag_selector, null);
        TextView textView = (TextView) view.findViewById(R.id.tv_tag);
        textView.setText(propertyTag.getName());
        view.setTag(propertyTag);

        boolean isSelect = propertyTag.isSelected();
        view.setSelected(isSelect);
        AnimateCheckBox selectView = (AnimateCheckBox) view.findViewById(R.id.cb_select);
        selectView.setCheckedWithNoAnim(isSelect);

        if (isSelect) {
            lastSelectedView = view;
            tvNext.setEnabled(true);
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimateCheckBox selectView = (AnimateCheckBox) v.findViewById(R.id.cb_select);

                // Clicking the checked label unchecks it and disables next. lastSelectedView still
                // points at it, and the stored price is kept.
                if (v.isSelected()) {
                    v.setSelected(false);
                    selectView.setChecked(false);
                    tvNext.setEnabled(false);
                } else {
                    // This is null until some label has been selected. Otherwise the previous
                    // label is unchecked before the new one is checked.
                    if (lastSelectedView != null) {
                        lastSelectedView.setSelected(false);
                        AnimateCheckBox lastView = (AnimateCheckBox) lastSelectedView.findViewById(R.id.cb_select);
                        lastView.setChecked(false);
                    }

                    lastSelectedView = v;
                    PropDemand.getCurrentDemand().setPrice((DemandPriceTag) v.getTag());
                    v.setSelected(true);
                    selectView.setChecked(true);
                    tvNext.setEnabled(true);
                }

                // The save runs after both branches, so unchecking a label also triggers a save.
                PropDemand.saveDemand();
            }
        });

        return view;
    }

    @Override
    public String getPageId() {
        // The tracking codes sent by this screen share this ID's 1-14000 prefix.
        return "1-1400000";
    }
}
