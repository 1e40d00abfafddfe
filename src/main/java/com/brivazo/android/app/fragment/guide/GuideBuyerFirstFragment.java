/*
 * Plays the first buyer guide page's entrance: the container slides up from half the screen height
 * to the top, then three item views fade in one after another. onCreateView caches the views that
 * animation() drives, onStart calls animation() each time the page becomes visible, and onStop
 * cancels the shared animatorSet. The set is built on the first call and reused after that, so
 * every replay runs the same four steps from the beginning.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivazo.android.app.R;
import com.brivazo.android.app.fragment.base.BaseFragment;
import com.brivazo.android.commonutils.view.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class GuideBuyerFirstFragment extends BaseFragment implements GuideAnimation {

    ImageView ivTip;
    LinearLayout llItemFirst;
    TextView tvItem1;
    TextView tvItem2;
    LinearLayout llItem;
    RelativeLayout rlContainer;

    /**
     * Created on the first animation() call and kept for reuse; onStop cancels it to halt a
     * running sequence.
     */
    AnimatorSet animatorSet;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_guide_buyer_first, null, false);
        ivTip = (ImageView) view.findViewById(R.id.iv_tip);
        llItemFirst = (LinearLayout) view.findViewById(R.id.ll_item_first);
        tvItem1 = (TextView) view.findViewById(R.id.tv_item1);
        tvItem2 = (TextView) view.findViewById(R.id.tv_item2);
        llItem = (LinearLayout) view.findViewById(R.id.ll_item);
        rlContainer = (RelativeLayout) view.findViewById(R.id.rl_container);
        return view;
    }

    @Override
    public void onStop() {
        super.onStop();
        animatorSet.cancel();
    }

    @Override
    public void onStart() {
        super.onStart();
        animation();
    }

    @Override
    public void animation() {
        try {
            rlContainer.clearAnimation();
            llItemFirst.clearAnimation();
            tvItem1.clearAnimation();
            tvItem2.clearAnimation();

            // The items are hidden first because a child of a sequential set only writes its start
            // value when its turn comes, so without this they would show at full opacity during
            // the container slide.
            llItemFirst.setAlpha(0f);
            tvItem1.setAlpha(0f);
            tvItem2.setAlpha(0f);
            // ScreenUtil.getHeight()/2 is integer division: a height of 1920 starts the container
            // at y 960 and slides it to 0.
            ObjectAnimator container = ObjectAnimator.ofFloat(rlContainer, "y",ScreenUtil.getHeight()/2,0);
            ObjectAnimator item_first_icon = ObjectAnimator.ofFloat(llItemFirst, "alpha", 0f, 1f);
            ObjectAnimator item_second_icon = ObjectAnimator.ofFloat(tvItem1, "alpha", 0f, 0.6f);
            ObjectAnimator item_third_icon = ObjectAnimator.ofFloat(tvItem2, "alpha", 0f, 0.6f);

            List<Animator> list = new ArrayList<>();
            // Only the first call uses these new animators; later calls discard them, cancel the
            // stored set and start it again, which replays all four steps from the start.
            if (animatorSet == null) {
                animatorSet = new AnimatorSet();
                list.add(container);
                list.add(item_first_icon);
                list.add(item_second_icon);
                list.add(item_third_icon);
                // The set's duration applies to each child, so four steps of 500 ms take 2000 ms
                // in total.
                animatorSet.setDuration(500);
                animatorSet.playSequentially(list);
            } else {
                animatorSet.cancel();
            }
            animatorSet.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
