/*
 * Keeps one child fragment in the container and picks it from the current city id held by
 * BrivazoApp: DiscoverFragment for any id other than 1, a new NewDiaryFragment for id 1. A
 * SelectCityEvent from the Otto bus swaps the child when the city changes. The bus registration
 * made in onCreateView is dropped in onDestroyView, so events only arrive while the view exists.
 */
package com.brivazo.android.app.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivazo.android.app.BrivazoApp;
import com.brivazo.android.app.R;
import com.brivazo.android.app.fragment.base.BaseFragment;
import com.brivazo.android.app.fragment.diary.NewDiaryFragment;
import com.brivazo.android.app.fragment.discovery.DiscoverFragment;
import com.brivazo.android.app.model.event.SelectCityEvent;
import com.brivazo.android.commonutils.common.EventHelper;
import com.squareup.otto.Subscribe;

public class MainContainerFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_one_fragment, container, false);

        //注册OTTO事件
        EventHelper.getHelper().register(this);

        FragmentManager fm = getChildFragmentManager();
        // A child is already attached when the fragment is recreated from saved state; adding
        // again would stack a second fragment in the container.
        if (fm.findFragmentById(R.id.container) != null) {
            return view;
        }
        FragmentTransaction ft = fm.beginTransaction();


        if (BrivazoApp.getInstance().getCurrentCityId() != 1) {
            ft.add(R.id.container, DiscoverFragment.getInstance());
        } else {
            ft.add(R.id.container, new NewDiaryFragment());
        }

        // Allowing state loss lets the commit run even after the host saved its state; such a
        // change may be missing after a restore.
        ft.commitAllowingStateLoss();

        return view;
    }

    @Subscribe
    public void onSelectCity (SelectCityEvent event) {


        FragmentManager fm = getChildFragmentManager();
        Fragment fragment = fm.findFragmentById(R.id.container);

        // Any city other than 1 always swaps in DiscoverFragment.getInstance(), even when the
        // container already holds one. City 1 swaps only when a DiscoverFragment is showing, so an
        // existing NewDiaryFragment is left alone.
        if (BrivazoApp.getInstance().getCurrentCityId() != 1) {

            FragmentTransaction ft = fm.beginTransaction();

            ft.remove(fragment);
            ft.add(R.id.container, DiscoverFragment.getInstance()).commitAllowingStateLoss();

        } else if (fragment instanceof DiscoverFragment && BrivazoApp.getInstance().getCurrentCityId() == 1) {
            FragmentTransaction ft = fm.beginTransaction();

            ft.remove(fragment);
            ft.add(R.id.container, new NewDiaryFragment()).commitAllowingStateLoss();
        }
    }

    @Override
    public void onDestroyView () {
        super.onDestroyView();
        // Pairs with the registration in onCreateView, so no city events reach this fragment once
        // its view is gone.
        EventHelper.getHelper().unregister(this);
    }
}
