/*
 * Shows nearby brokers in a fragment for the user's location. onCreate uses the app's stored
 * location when it has one; otherwise startLocation asks LocClient for a fix. Each callback hides
 * the loading dialog and calls setLocationAndOpenFragment, which fills myLocation from the fix, or
 * sets it to 0,0 and expands the tip bar. openFragment then passes myLocation to
 * NearByBrokerActivityFragment as a parcelable argument.
 */
package com.brivazo.android.app.activity.user;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.amap.api.location.AMapLocation;
import com.brivazo.android.app.BrivazoApp;
import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.base.BaseActivity;
import com.brivazo.android.app.fragment.user.NearByBrokerActivityFragment;
import com.brivazo.android.app.model.LatLng;
import com.brivazo.android.app.utils.ActionUtil;
import com.brivazo.android.app.widget.ExpandableLayout;
import com.brivazo.android.commonutils.common.DevUtil;
import com.brivazo.map.location.lib.LocClient;
import com.brivazo.map.location.lib.callback.ILocCallback;
import com.brivazo.map.location.lib.model.LocInfo;

/**
 * 附近的经纪人
 */

public class NearByBrokerActivity extends BaseActivity {
    public static final String EXTRA_LOCATION = "extra_location";

    @InjectView(R.id.ll_tip_container)
    ExpandableLayout llTipContainer;            // 定位失败后会显示提示

    /**
     * A latitude or longitude of exactly 0.0 counts as no location, both when the stored value is
     * read and when a lookup fails.
     */
    private LatLng myLocation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_fragment_with_tip);
        ButterKnife.inject(this);
        ActionUtil.setActionWithBp("1-260001", getBeforePageId());

        this.myLocation = BrivazoApp.getInstance().getMyLocation();
        // Either coordinate being 0.0 is enough: a latitude of 31.2 with a longitude of 0.0 still
        // triggers a new lookup.
        if (this.myLocation == null || this.myLocation.getLat() == 0.0 || this.myLocation.getLng() == 0.0) {
            //定位
            startLocation();
        } else {
            // After recreation the fragment manager restores the fragment, so this branch adds it
            // only on a fresh start.
            if (savedInstanceState == null) {
                openFragment();
            }
        }
    }

    /**
     * 开始定位
     */
    public void startLocation() {
        LocClient locClient = new LocClient(this, new ILocCallback() {
            @Override
            public void onTimeOutLoc(LocInfo locInfo) {
                DevUtil.e("grj", "定位超时");
                dismissLoading();
                setLocationAndOpenFragment(locInfo, false);
            }

            @Override
            public void onSucLoc(LocInfo locInfo) {
                dismissLoading();
                setLocationAndOpenFragment(locInfo, true);
            }

            @Override
            public void onFailedLoc(LocInfo locInfo) {
                dismissLoading();
                DevUtil.e("grj", "定位失败");
                setLocationAndOpenFragment(locInfo, false);
            }
        });

        // The loading dialog is shown before startLoc, and every callback dismisses it, timeout
        // and failure included.
        showLoading("正在获取您的位置...");
        // 开始定位
        locClient.startLoc();
    }

    private void setLocationAndOpenFragment(LocInfo locInfo, boolean isHideTip) {
        // A lookup also runs when the stored location was null, so an object is created before it
        // is filled.
        if (this.myLocation == null) {
            this.myLocation = new LatLng();
        }
        // 定位回调
        if (isHideTip) {
            this.llTipContainer.shrink();
            AMapLocation location = locInfo.getAMapLocation();
            this.myLocation.setLat(location.getLatitude());
            this.myLocation.setLng(location.getLongitude());
        } else {
            // On timeout or failure the tip is expanded and the fragment still opens, receiving
            // 0,0.
            this.llTipContainer.expand();
            this.myLocation.setLat(0.0);
            this.myLocation.setLng(0.0);
        }
        openFragment();
    }

    public void openFragment() {
        NearByBrokerActivityFragment fragment = new NearByBrokerActivityFragment();
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_LOCATION, this.myLocation);
        fragment.setArguments(args);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.container, fragment);
        // commitAllowingStateLoss lets a location callback that arrives after the activity's state
        // is saved still replace the fragment, instead of throwing as commit would.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        ActionUtil.setAction("1-260003");
        super.onBackPressed();
    }

    @Override
    public String getPageId() {
        return "1-260000";
    }
}
