/*
 * A compound view that shows either a summary of one PropDemand (location, bedroom, price and an
 * optional community-like line) or an empty state when none is set. Every change of propDemand
 * goes through refresh, which toggles the two panels and enables or disables the send and change
 * buttons. Taps are forwarded to an optional controller: send passes the current demand, change
 * and input both ask for the demand screen, and cancel asks to close. Nothing is forwarded while
 * no controller is set.
 */
package com.brivazo.android.app.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.brivazo.android.app.R;
import com.brivazo.android.app.model.PropDemand;
import com.brivazo.android.commonutils.common.DevUtil;

public class WechatPropDemandView extends RelativeLayout {


    @InjectView(R.id.view_bottom)
    RelativeLayout viewBottom;
    @InjectView(R.id.view_empty)
    LinearLayout  viewEmpty;
    @InjectView(R.id.tv_location)
    TextView      tvLocation;
    @InjectView(R.id.tv_price)
    TextView      tvPrice;
    @InjectView(R.id.tv_houseType)
    TextView      tvHouseType;
    @InjectView(R.id.tv_send)
    TextView      tvSend;
    @InjectView(R.id.tv_change_prop_demand)
    TextView      tvChangePropDemand;

    @InjectView(R.id.view_prop_demand)
    View          viewPropDemand;
    @InjectView(R.id.tv_input_prop_demand)
    TextView      tvInputPropDemand;
    @InjectView(R.id.tv_cancel)
    TextView      tvCancel;
    @InjectView(R.id.tv_like)
    TextView      tvLike;
    @InjectView(R.id.view_like)
    LinearLayout  viewLike;

    /**
     * The field shares its name with its interface type; Java resolves the two separately, so the
     * setter and the click methods refer to the field.
     */
    private WcchatPropDemandController WcchatPropDemandController;
    /**
     * Null selects the empty state in refresh; any other value fills the summary.
     */
    PropDemand propDemand;

    public WechatPropDemandView(Context context) {
        super(context);
        init();
    }

    public WechatPropDemandView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * The layout must be inflated before ButterKnife.inject, and injection must precede refresh,
     * because refresh reads the injected views.
     */
    private void init () {
        inflate(getContext(), R.layout.view_wechat_propdemand, this);
        ButterKnife.inject(this);

        refresh();
    }

    /**
     * Each assignment redraws immediately, including a null value, which switches back to the
     * empty state.
     */
    public void setPropDemand(PropDemand propDemand) {
        this.propDemand = propDemand;
        refresh();
    }

    private void refresh() {
        if (propDemand != null) {
            viewEmpty.setVisibility(GONE);
            viewPropDemand.setVisibility(VISIBLE);
            tvChangePropDemand.setEnabled(true);
            tvSend.setEnabled(true);
            tvLocation.setText(propDemand.getLocationStr());
            tvHouseType.setText(propDemand.getBedroomStr());
            tvPrice.setText(propDemand.getPriceStr());

            // TextUtils.isEmpty treats both null and an empty string as empty, so the whole like
            // row is hidden in either case.
            String communityLike = propDemand.getCommunityLikeStr();
            if (TextUtils.isEmpty(communityLike)) {
                viewLike.setVisibility(GONE);
            } else {
                viewLike.setVisibility(VISIBLE);
                tvLike.setText(communityLike);
            }

        } else {
            // Send and change are disabled here so their taps do nothing while no demand is shown.
            viewEmpty.setVisibility(VISIBLE);
            viewPropDemand.setVisibility(GONE);
            tvSend.setEnabled(false);
            tvChangePropDemand.setEnabled(false);
        }
    }

    public void setWcchatPropDemandController(WcchatPropDemandController WcchatPropDemandController) {
        this.WcchatPropDemandController = WcchatPropDemandController;
    }

    @OnClick(R.id.tv_change_prop_demand)
    void changePropDemand () {
        // Both checks are needed: the controller may be unset, and asking to change a demand is
        // skipped while none is shown.
        if (propDemand != null &&
                WcchatPropDemandController != null) {
            WcchatPropDemandController.goPropDemand();
        }
    }


    @OnClick(R.id.tv_send)
    void onSendClikc () {
        // propDemand is passed as is; refresh disables this button whenever it is null.
        if (null != WcchatPropDemandController) {
            WcchatPropDemandController.onDemandSendClick(propDemand);
        }
    }

    @OnClick(R.id.tv_cancel)
    void onCancelClick () {
        if (null != WcchatPropDemandController) {
            WcchatPropDemandController.onCancel();
        }
    }

    @OnClick(R.id.tv_input_prop_demand)
    void clickInputPropDemand () {
        // Unlike changePropDemand, this asks for the demand screen without requiring propDemand,
        // so it works from the empty state.
        DevUtil.i("grj", "clickInputPropDemand");
        if (null != WcchatPropDemandController) {
            WcchatPropDemandController.goPropDemand();
        }
    }

    /**
     * Callbacks the host implements to react to send, open-demand and cancel taps in this view.
     */
    public interface WcchatPropDemandController {
        public void onDemandSendClick(PropDemand propDemand);
        public void goPropDemand();
        public void onCancel();
    }
}
