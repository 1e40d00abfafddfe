/*
 * Fades in the second buyer guide page in four 500 ms steps: the man image, his dialog, the woman
 * image, then her dialog. onCreateView caches the four views, and onStart calls animation() each
 * time the page becomes visible. As on the first buyer page, the AnimatorSet is built once and
 * reused, so later calls cancel it and replay the same sequence from the beginning.
 */
package com.brivazo.android.app.fragment.guide;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.brivazo.android.app.R;
import com.brivazo.android.app.fragment.base.BaseFragment;
import com.zhy.android.percent.support.PercentLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class GuideBuyerSecondFragment extends BaseFragment implements GuideAnimation {

    PercentLinearLayout pllManImg;
    LinearLayout llManDialog;
    PercentLinearLayout llWomanDialog;
    PercentLinearLayout pllWomanImg;

    AnimatorSet animatorSetSecond;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        animation();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_guide_buyer_second, null, false);
        pllManImg = (PercentLinearLayout) view.findViewById(R.id.pll_man_img);
        llManDialog = (LinearLayout) view.findViewById(R.id.ll_man_dialog);
        llWomanDialog = (PercentLinearLayout) view.findViewById(R.id.ll_woman_dialog);
        pllWomanImg = (PercentLinearLayout) view.findViewById(R.id.pll_woman_img);
        return view;
    }

    @Override
    public void animation() {
        try {
            pllManImg.clearAnimation();
            llManDialog.clearAnimation();
            llWomanDialog.clearAnimation();
            pllWomanImg.clearAnimation();

            // All four views are made transparent up front because each sequential child applies
            // its 0f start value only when it begins, and a replay must not leave earlier views
            // visible.
            pllManImg.setAlpha(0f);
            llManDialog.setAlpha(0f);
            llWomanDialog.setAlpha(0f);
            pllWomanImg.setAlpha(0f);

            ObjectAnimator man_icon = ObjectAnimator.ofFloat(pllManImg, "alpha", 0f, 1f);
            ObjectAnimator man_dialog_icon = ObjectAnimator.ofFloat(llManDialog, "alpha", 0f, 1f);
            ObjectAnimator woman_icon = ObjectAnimator.ofFloat(pllWomanImg, "alpha", 0f, 1f);
            ObjectAnimator woman_dialog_icon = ObjectAnimator.ofFloat(llWomanDialog, "alpha", 0f, 1f);

            List<Animator> list_second = new ArrayList<>();
            // On repeat calls the four animators just created go unused; cancel resets the stored
            // set so start() runs it again from the first step.
            if (animatorSetSecond == null) {
                animatorSetSecond = new AnimatorSet();
                list_second.add(man_icon);
                list_second.add(man_dialog_icon);
                // The woman image is queued before her dialog, the reverse of the field order
                // above.
                list_second.add(woman_icon);
                list_second.add(woman_dialog_icon);
                // Applied to each child: four 500 ms fades run back to back, 2000 ms in all.
                animatorSetSecond.setDuration(500);
                animatorSetSecond.playSequentially(list_second);
            } else {
                animatorSetSecond.cancel();
            }

            animatorSetSecond.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
