/*
 * Shows a single guide image whose drawable resource id is passed in the arguments by getInstance.
 * onCreateView reads the id back and sets it on the injected ImageView, and onDestroyView releases
 * the binding.
 */
package com.brivazo.android.app.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brivazo.android.app.R;
import com.brivazo.android.app.fragment.base.BaseFragment;

public class GuideFragment extends BaseFragment {

    @InjectView(R.id.iv_guide)
    ImageView ivGuide;

    public static Fragment getInstance(int imgId) {
        GuideFragment guideFragment = new GuideFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("imgId", imgId);
        guideFragment.setArguments(bundle);
        return guideFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the inflater does not apply the layout root's parameters.
        final View view = inflater.inflate(R.layout.fragment_guide, null);
        ButterKnife.inject(this, view);
        int imgId = getArguments().getInt("imgId", 0);
        // An id of 0, which is also the result when the argument is missing, leaves the image as
        // the layout defines it.
        if (imgId != 0) {
            ivGuide.setImageResource(imgId);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }
}
