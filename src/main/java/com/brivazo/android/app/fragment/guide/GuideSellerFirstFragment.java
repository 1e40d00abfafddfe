/*
 * Animates the first seller guide page: a hand graphic slides up from mid-screen, then the hand
 * and the button pulse in scale without end. onStart takes a first height from ScreenUtil and
 * registers a one-shot global layout listener on the root; once layout is done, the listener
 * switches to the root view's measured height and calls animation(). animation() first stops any
 * earlier run, then starts a 600 ms move whose end callback starts the repeating pulse.
 * animatorSetMove, animatorSetPulse and the btnscale fields hold the running animators so that
 * later runs and onDestroyView can cancel them.
 */
package com.brivazo.android.app.fragment.guide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivazo.android.app.R;
import com.brivazo.android.app.fragment.base.BaseFragment;
import com.brivazo.android.commonutils.view.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class GuideSellerFirstFragment extends BaseFragment implements GuideAnimation {
    LinearLayout llRoot;
    ImageView ivImage;
    LinearLayout llContent;
    TextView tvBtn;
    ImageView ivShouzhi;
    LinearLayout llShouzhi;
    RelativeLayout sellerContainerFirst;

    /**
     * Assigned only inside the move's end callback, so both being non-null means a pulse has
     * started at least once.
     */
    ObjectAnimator btnscaleX = null;
    ObjectAnimator btnscaleY = null;
    AnimatorSet animatorSetMove = null;
    AnimatorSet animatorSetPulse = null;
    //初始页面高度
    int screenHeight = 0;


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_guide_seller_first, null, false);
        llRoot = (LinearLayout) view.findViewById(R.id.ll_root);
        ivImage = (ImageView) view.findViewById(R.id.iv_image);
        llContent = (LinearLayout) view.findViewById(R.id.ll_content);
        tvBtn = (TextView) view.findViewById(R.id.tv_btn);
        ivShouzhi = (ImageView) view.findViewById(R.id.iv_shouzhi);
        llShouzhi = (LinearLayout) view.findViewById(R.id.ll_shouzhi);
        sellerContainerFirst = (RelativeLayout) view.findViewById(R.id.rl_container);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        //获取屏幕高度
        screenHeight = ScreenUtil.getHeight();
        //布局完成后按根视图高度重新执行动画
        ViewTreeObserver vto = llRoot.getViewTreeObserver();
        // A new listener is added on every onStart, so returning to the page replays the animation
        // once layout settles.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();

                llRoot.getWindowVisibleDisplayFrame(r);
                // Removing the listener inside its own callback keeps it one-shot; otherwise every
                // later layout pass would restart the animation.
                llRoot.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // The root view's height replaces the ScreenUtil value, so the hand's start
                // position follows the laid-out window.
                screenHeight = llRoot.getRootView().getHeight();

                animation();

            }
        });

    }

    @Override
    public void onDestroyView() {
        cancelAnimators();
        super.onDestroyView();
    }

    private void cancelAnimators() {
        if (animatorSetMove != null) {
            // Listeners are removed before cancel because AnimatorSet.cancel() also delivers
            // onAnimationEnd, which would otherwise start a new pulse after the move was stopped.
            animatorSetMove.removeAllListeners();
            animatorSetMove.cancel();
            // Nulling both fields makes a repeat call, from animation() or onDestroyView, do
            // nothing.
            animatorSetMove = null;
        }
        if (animatorSetPulse != null) {
            animatorSetPulse.cancel();
            animatorSetPulse = null;
        }
    }

    @Override
    public void animation() {

        try {
            //判断按钮动画是否执行
            if (btnscaleX != null && btnscaleY != null) {
                btnscaleX.cancel();
                btnscaleY.cancel();
            }

            cancelAnimators();
            tvBtn.clearAnimation();
            llShouzhi.clearAnimation();

            // Moves the hand up from y screenHeight/2 by dip2Px(45): with a height of 1920 and
            // dip2Px(45) returning 135, y goes from 960 to 825. The int values widen to float for
            // ofFloat.
            ObjectAnimator shouzhi = ObjectAnimator.ofFloat(llShouzhi, "y", screenHeight/2,screenHeight/2 - ScreenUtil.dip2Px(45));
            AnimatorSet animatorSetThird = new AnimatorSet();
            // Stored before start so cancelAnimators can stop this set even while it runs.
            animatorSetMove = animatorSetThird;
            animatorSetThird.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    ObjectAnimator scaleX = ObjectAnimator.ofFloat(llShouzhi, "scaleX", 1.0f, 1.1f);
                    ObjectAnimator scaleY = ObjectAnimator.ofFloat(llShouzhi, "scaleY", 1.0f, 1.1f);
                    btnscaleX = ObjectAnimator.ofFloat(tvBtn, "scaleX", 1.0f, 1.1f);
                    btnscaleY = ObjectAnimator.ofFloat(tvBtn, "scaleY", 1.0f, 1.1f);

                    // An INFINITE repeat in the default restart mode snaps each scale back to 1.0
                    // every cycle, so the pulse set never ends by itself and only cancelAnimators
                    // stops it.
                    scaleX.setRepeatCount(ObjectAnimator.INFINITE);
                    scaleY.setRepeatCount(ObjectAnimator.INFINITE);
                    btnscaleX.setRepeatCount(ObjectAnimator.INFINITE);
                    btnscaleY.setRepeatCount(ObjectAnimator.INFINITE);

                    List<Animator> list_third = new ArrayList<>();
                    AnimatorSet animatorSetAfter = new AnimatorSet();
                    list_third.add(scaleX);
                    list_third.add(scaleY);
                    list_third.add(btnscaleX);
                    list_third.add(btnscaleY);
                    // Each of the four scalers gets 1000 ms per cycle, and all four run in
                    // parallel.
                    animatorSetAfter.setDuration(1000);
                    animatorSetAfter.playTogether(list_third);

                    animatorSetPulse = animatorSetAfter;
                    animatorSetAfter.start();
                }
            });

            animatorSetThird.setDuration(600);
            animatorSetThird.playSequentially(shouzhi);
            animatorSetThird.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
