/*
 * A single shared instance keeps the one notice view and the frame it goes into. Callers build,
 * then showWithAnimation, then hideWithMills. build removes any current notice and inflates a new
 * one, and show adds it to the top of the activity's content frame and slides it down.
 * hideWithMills posts a delayed slide-up on the main looper, and the view is removed only after
 * that slide ends. A tap or any new build removes it at once and cancels the pending hide.
 */
package com.brivazo.android.app.widget;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivazo.android.app.R;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * In-app notice: a bar with an icon, a title and a line of text that slides in over the top of
 * the current screen (a new chat message, a visit) and opens its intent when tapped. One notice
 * at a time: building a new one removes the one shown.
 */
public class UINoticeViewBuilder {

    /**
     * Used both for the slide time and for the delay before removal after sliding out.
     */
    private static final long ANIMATION_DURATION = 300;
    private static final long DEFAULT_SHOW_MILLS = 3000;
    /**
     * One instance for the whole app, so a notice from any activity replaces the one shown.
     */
    private static UINoticeViewBuilder instance;

    /**
     * The main looper runs the delayed hide on the UI thread whatever thread called hideWithMills.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private View noticeView;
    private ViewGroup container;
    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            hideWithAnimation();
        }
    };

    public static synchronized UINoticeViewBuilder getInstance() {
        if (instance == null) {
            instance = new UINoticeViewBuilder();
        }
        return instance;
    }

    /**
     * A null icon keeps the layout's own image.
     */
    public UINoticeViewBuilder build(Activity activity, Intent intent, Drawable icon, String title, String content) {
        ImageView ivIcon = prepare(activity, intent, title, content);
        if (icon != null) {
            ivIcon.setImageDrawable(icon);
        }
        return this;
    }

    public UINoticeViewBuilder build(Activity activity, Intent intent, String iconUrl, String title, String content) {
        ImageView ivIcon = prepare(activity, intent, title, content);
        // An empty URL or an ImageLoader that is not initialised leaves the default icon;
        // otherwise the image loads into the view asynchronously.
        if (!TextUtils.isEmpty(iconUrl) && ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().displayImage(iconUrl, ivIcon);
        }
        return this;
    }

    private ImageView prepare(final Activity activity, final Intent intent, String title, String content) {
        // Clears the previous notice and its pending hide before the fields are replaced.
        hideWithoutAnimation();
        container = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
        // Inflated with the content frame as parent but not attached, so it gets layout params for
        // that frame.
        noticeView = LayoutInflater.from(activity).inflate(R.layout.view_ui_notice, container, false);
        ((TextView) noticeView.findViewById(R.id.tv_notice_title)).setText(title);
        ((TextView) noticeView.findViewById(R.id.tv_notice_content)).setText(content);
        noticeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap removes the notice at once and cancels the scheduled hide; with a null
                // intent it only dismisses.
                hideWithoutAnimation();
                if (intent != null) {
                    activity.startActivity(intent);
                }
            }
        });
        return (ImageView) noticeView.findViewById(R.id.iv_notice_icon);
    }

    public UINoticeViewBuilder showWithAnimation() {
        // Nothing to show before build or after a hide.
        if (noticeView == null || container == null) {
            return this;
        }
        // Full width, pinned to the top of the content frame.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP);
        container.addView(noticeView, lp);
        // Starts one own height above its place and slides down to it.
        TranslateAnimation in = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, -1, TranslateAnimation.RELATIVE_TO_SELF, 0);
        in.setDuration(ANIMATION_DURATION);
        noticeView.startAnimation(in);
        return this;
    }

    /** Slides the notice away after mills ms; 0 (as the callers pass it) is the default time shown. */
    public void hideWithMills(long mills) {
        // Only the latest delay counts: hideWithMills(0) hides after 3000ms.
        handler.removeCallbacks(hideRunnable);
        handler.postDelayed(hideRunnable, mills > 0 ? mills : DEFAULT_SHOW_MILLS);
    }

    private void hideWithAnimation() {
        // The current view is captured so a newer notice built during the slide-out is not removed
        // by this one's delayed removal.
        final View view = noticeView;
        if (view == null) {
            return;
        }
        TranslateAnimation out = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, -1);
        out.setDuration(ANIMATION_DURATION);
        view.startAnimation(out);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (view == noticeView) {
                    hideWithoutAnimation();
                }
            }
        }, ANIMATION_DURATION);
    }

    public void hideWithoutAnimation() {
        handler.removeCallbacks(hideRunnable);
        if (noticeView != null) {
            // Stops any running slide before the view is detached.
            noticeView.clearAnimation();
            if (noticeView.getParent() instanceof ViewGroup) {
                ((ViewGroup) noticeView.getParent()).removeView(noticeView);
            }
        }
        noticeView = null;
        container = null;
    }

    /** True while a notice is on screen. */
    public boolean isActive() {
        // False once removed, and also after build but before showWithAnimation.
        return noticeView != null && noticeView.getParent() != null;
    }
}
