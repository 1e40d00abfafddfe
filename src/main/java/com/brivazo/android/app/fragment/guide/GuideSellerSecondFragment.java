/*
 * Shows the second seller guide page, whose animation() makes the chart image grow vertically from
 * nothing to full height over 500 ms. onCreateView caches four views, but only ivChart is
 * animated; no lifecycle method in this class calls animation(), so it runs only when invoked from
 * outside.
 */
package com.brivazo.android.app.fragment.guide;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.brivazo.android.app.R;
import com.brivazo.android.app.fragment.base.BaseFragment;
import com.zhy.android.percent.support.PercentLinearLayout;

public class GuideSellerSecondFragment extends BaseFragment implements GuideAnimation {
    RelativeLayout rlCircle;
    ImageView ivChart;
    PercentLinearLayout llChart;
    ImageView ivImageCircle;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_guide_seller_second, null, false);
        rlCircle = (RelativeLayout) view.findViewById(R.id.rl_circle);
        ivChart = (ImageView) view.findViewById(R.id.iv_chart);
        llChart = (PercentLinearLayout) view.findViewById(R.id.ll_chart);
        ivImageCircle = (ImageView) view.findViewById(R.id.iv_image);
        return view;
    }

    @Override
    public void animation() {
        try {
            // Whatever its earlier visibility, the chart ends up VISIBLE before the scale starts.
            ivChart.setVisibility(View.INVISIBLE);
            ivChart.setVisibility(View.VISIBLE);
            // scaleY starts at 0 about the default center pivot, so the chart expands up and down
            // from its middle.
            ObjectAnimator scaleChart = ObjectAnimator.ofFloat(ivChart, "scaleY", 0f, 1f);
            // A new set is built on each call and kept only in this local variable.
            AnimatorSet scaleAnimator = new AnimatorSet();
            scaleAnimator.setDuration(500);
            scaleAnimator.play(scaleChart);
            scaleAnimator.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
