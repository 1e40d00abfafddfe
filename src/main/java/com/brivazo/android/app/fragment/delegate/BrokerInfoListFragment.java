/*
 * Shows a static broker information screen by inflating fragment_broker_info_list without
 * attaching it to the container, which the framework attaches itself; it loads no data.
 */
package com.brivazo.android.app.fragment.delegate;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivazo.android.app.R;
import com.brivazo.android.app.fragment.base.BaseFragment;

/**
 * 经纪人信息列表
 */
public class BrokerInfoListFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_broker_info_list, container, false);
    }
}
