/*
 * Builds and runs view animations and sets visibility around them. show makes a view VISIBLE
 * before animating it, and hide attaches a listener that sets it GONE when the animation ends. The
 * translate and fade helpers create a fresh Animation each call and pass it through show or hide.
 * expand and collapse instead change the layout height every frame and restore WRAP_CONTENT at the
 * end. Durations are in milliseconds, 300 unless one is given.
 */
package com.brivazo.android.app.utils;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;

/**
 * 常用的View动画: 展开/收起、淡入/淡出、左右滑入滑出、下拉/上收
 */
public class AnimationUtil {

    private static final int DEFAULT_DURATION = 300;

    /**
     * 从上方落下显示
     */
    public static Animation dropDownAnimation() {
        // Y runs from -1 to 0 times the view's own height, so the view starts one full height
        // above its place and slides down into it.
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0);
        animation.setDuration(DEFAULT_DURATION);
        return animation;
    }

    /**
     * 向上收起
     */
    public static Animation absorbUpAnimation() {
        // The reverse path, from 0 to -1 own heights. It does not change visibility by itself, so
        // pass it to hide if the view should end GONE.
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
        animation.setDuration(DEFAULT_DURATION);
        return animation;
    }

    /**
     * 显示View并播放动画
     */
    public static void show(View view, Animation animation) {
        view.setVisibility(View.VISIBLE);
        view.startAnimation(animation);
    }

    /**
     * 播放动画后隐藏View
     */
    public static void hide(final View view, Animation animation) {
        // setAnimationListener replaces any listener already on the animation, so an Animation
        // passed in with its own listener loses it.
        animation.setAnimationListener(new GoneWhenEnd(view));
        view.startAnimation(animation);
    }

    /**
     * 用showAnimation显示, delay毫秒后用hideAnimation隐藏
     */
    public static void showAfterTimesHide(final View view, Animation showAnimation, final Animation hideAnimation, long delay) {
        show(view, showAnimation);
        // Nothing here cancels the delayed hide, so it runs after delay milliseconds even if the
        // view was shown again in the meantime.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                hide(view, hideAnimation);
            }
        }, delay);
    }

    /**
     * 淡入显示
     */
    public static void showAnimation(View view, int duration) {
        Animation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(duration);
        show(view, animation);
    }

    /**
     * 淡出隐藏
     */
    public static void hideAnimation(View view, int duration) {
        Animation animation = new AlphaAnimation(1f, 0f);
        animation.setDuration(duration);
        hide(view, animation);
    }

    /**
     * 淡出隐藏(默认时长)
     */
    public static void hideOpacityAnimation(View view) {
        hideAnimation(view, DEFAULT_DURATION);
    }

    /**
     * 从右向左滑入显示
     */
    public static void startRight2LeftAnimation(View view) {
        // X runs from one own width to the right back to 0, so the view slides in from the right.
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
        animation.setDuration(DEFAULT_DURATION);
        show(view, animation);
    }

    /**
     * 从左向右滑出隐藏
     */
    public static void startLeft2RightAnimation(View view) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
        animation.setDuration(DEFAULT_DURATION);
        hide(view, animation);
    }

    public static void expand(View view) {
        expand(view, DEFAULT_DURATION);
    }

    /**
     * 高度从0展开到内容高度
     */
    public static void expand(final View view, int duration) {
        // Width limit for measuring. When the parent is a View with a nonzero width, that width
        // caps the view so wrapping content gets its real height. Otherwise the width is
        // unconstrained, for example before the first layout, when getWidth is still 0.
        int parentWidth = view.getParent() instanceof View ? ((View) view.getParent()).getWidth() : 0;
        int widthSpec = parentWidth > 0
                ? View.MeasureSpec.makeMeasureSpec(parentWidth, View.MeasureSpec.AT_MOST)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int targetHeight = view.getMeasuredHeight();

        // The height is set to 0 before the view turns VISIBLE, so the first frame does not flash
        // at full height. getLayoutParams must not be null, so the view must already sit in a
        // parent.
        view.getLayoutParams().height = 0;
        view.setVisibility(View.VISIBLE);
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // Before the last frame the height tracks the target; for example, a target of 240
                // px at interpolatedTime 0.5 gives 120. On the last frame it returns to
                // WRAP_CONTENT, so later content changes can resize the view.
                view.getLayoutParams().height = interpolatedTime == 1
                        ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : (int) (targetHeight * interpolatedTime);
                view.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        animation.setDuration(duration);
        view.startAnimation(animation);
    }

    public static void collapse(View view) {
        collapse(view, DEFAULT_DURATION);
    }

    /**
     * 高度从当前高度收起到0, 结束后隐藏
     */
    public static void collapse(final View view, int duration) {
        // The start height is the last measured height, so the view needs to have been laid out.
        // If it was never measured this is 0, and the view simply turns GONE at the end.
        final int initialHeight = view.getMeasuredHeight();
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 1) {
                    // The view ends GONE with WRAP_CONTENT restored, so a later plain
                    // setVisibility(VISIBLE) shows it at its natural height rather than 0.
                    view.setVisibility(View.GONE);
                    view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                } else {
                    // Shrinks linearly; for example, initialHeight 300 at interpolatedTime 0.25
                    // gives 300 - 75 = 225.
                    view.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                }
                view.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        animation.setDuration(duration);
        view.startAnimation(animation);
    }

    /**
     * 动画结束时把View设为GONE
     */
    private static class GoneWhenEnd implements Animation.AnimationListener {
        private final View view;

        GoneWhenEnd(View view) {
            this.view = view;
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            view.setVisibility(View.GONE);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }
}
