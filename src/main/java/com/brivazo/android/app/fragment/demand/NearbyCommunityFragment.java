/*
 * Shows a short list of communities near the user's position, each row handing its Community to a
 * listener when clicked. onCreateView binds the views and starts the request right away. The whole
 * view is hidden when the located city code differs from the current city's area code, and nothing
 * is requested when no position is known. The reply arrives in onHttpSuccess, is parsed into
 * Community objects and rebuilt as rows in the container.
 */
package com.brivazo.android.app.fragment.demand;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.brivazo.android.app.BrivazoApp;
import com.brivazo.android.app.R;
import com.brivazo.android.app.fragment.base.BaseFragment;
import com.brivazo.android.app.model.Community;
import com.brivazo.android.app.model.LatLng;
import com.brivazo.android.app.net.ApiClient;
import com.brivazo.android.libs.widget.AutoDivideView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

import retrofit.client.Response;

public class NearbyCommunityFragment extends BaseFragment {

    @InjectView(R.id.nearbyCommunityContainer)
    AutoDivideView nearbyCommunityContainer;

    /**
     * May stay null, in which case row clicks do nothing beyond the trace calls.
     */
    private OnCommunityClickListener onCommunityClickListener;
    /**
     * Kept as a field because requestNearBy may hide the whole view.
     */
    View rootView;

    private static final int REQUEST_SEARCH_NEARBY = 101;

    public NearbyCommunityFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_nearby_community, container, false);
        ButterKnife.inject(this, rootView);

        // Must follow inject, since the response handler writes into the bound container.
        requestNearBy();

        return rootView;
    }

    public void setOnCommunityClickListener(OnCommunityClickListener onCommunityClickListener) {
        this.onCommunityClickListener = onCommunityClickListener;
    }

    private void requestNearBy() {
        // Hide the view when the located city differs from the current city
        if (BrivazoApp.getInstance().getaMapLocation() != null) {
            // Any exception in the comparison is only printed, and the method then continues to
            // the request.
            try {
                // A null area code skips the check, so the request still goes out.
                if (BrivazoApp.getInstance().getCurrentCity().getAreaCode() != null && !BrivazoApp.getInstance().getCurrentCity().getAreaCode().equals(BrivazoApp.getInstance().getaMapLocation().getCityCode())) {
                    rootView.setVisibility(View.GONE);
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (BrivazoApp.getInstance().getMyLocation() != null) {
            LatLng loc = BrivazoApp.getInstance().getMyLocation();

            // Latitude and longitude are sent as strings together with the fixed argument "6", and
            // the reply is routed back under REQUEST_SEARCH_NEARBY.
            ApiClient.getDelegateApi().getCommunityNearby(String.valueOf(loc.getLat()), String.valueOf(loc.getLng()), "6", getCallBack(REQUEST_SEARCH_NEARBY));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @Override
    protected void onHttpSuccess(int requestCode, String result, Response response) {
        switch (requestCode) {
            case REQUEST_SEARCH_NEARBY:
                List<Community> items = JSON.parseArray(result, Community.class);
                bindNearByData(items);
                break;
        }
    }

    /**
     * Rebuilds the rows from scratch, one inflated row per community, each tagged with its
     * Community.
     */
    private void bindNearByData(List<Community> items) {
        // Old rows are removed so a second response does not duplicate them.
        if (nearbyCommunityContainer.getChildCount() > 0) {
            nearbyCommunityContainer.removeAllViews();
        }

        // A null list leaves the container empty.
        if (items != null) {
            for (Community item : items) {
                View view = View.inflate(getActivity(), R.layout.item_nearby_community_demand, null);
                // The community is read back from the clicked view's tag rather than from the loop
                // variable.
                view.setTag(item);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        if (onCommunityClickListener != null) {
                            onCommunityClickListener.onCommunityClick((Community) v.getTag());
                        }
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
                TextView tvName = (TextView) view.findViewById(R.id.tv_name);
                tvName.setText(item.getName());
                nearbyCommunityContainer.addView(view);
            }
        }
    }

    /**
     * Implemented by the host to receive the community behind a tapped row.
     */
    public interface OnCommunityClickListener {
        public void onCommunityClick(Community community);
    }

}
