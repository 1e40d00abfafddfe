/*
 * Fragment base that logs a non-end-point traffic entry for its host activity whenever the
 * fragment becomes hidden.
 */
package com.brivazo.android.app.angejiatraffic.core;

import android.support.v4.app.Fragment;

import com.brivazo.android.app.angejiatraffic.tools.TrafficRobot;

public class TrafficFragment extends Fragment {

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing the fragment again logs nothing; getActivity() must be attached at this point.
        if (hidden) {
            String logTag = getActivity().getLocalClassName() + "@onHiddenChanged";
            TrafficRobot.logTraffic(getActivity().getClass().getSimpleName(), logTag, false);
        }
    }

}
