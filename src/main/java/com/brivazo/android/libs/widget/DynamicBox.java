/*
 * Wraps a content view in a FrameLayout and stacks one full-size state view per tag on top of it,
 * so that either one state view or the content is visible. Both constructors build the frame and
 * then call addDefaultViews, which inflates the four built-in layouts through addLayout into
 * addCustomView. Every show method goes through show(tag), which walks the tag map and sets each
 * view's visibility. setClickListener only reaches the views present when it runs, so call it
 * after adding custom views whose retry buttons need the listener.
 */
package com.brivazo.android.libs.widget;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.brivazo.android.libs.R;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 页面状态切换: puts a frame around a content view (an activity's layout, or a view already in a
 * layout, which the frame takes the place of) and shows over it a loading, error, no-network or
 * empty layout, or a custom view added under a tag. Only one of them shows at a time; hideAll()
 * shows the content again. The retry buttons of the error and no-network layouts call the click
 * listener.
 */
public class DynamicBox {

    /**
     * Keys of the four built-in layouts in mViews; a custom view added under one of these keys
     * replaces that layout.
     */
    private static final String TAG_LOADING = "dynamicbox_loading";
    private static final String TAG_EXCEPTION = "dynamicbox_exception";
    private static final String TAG_INTERNET_OFF = "dynamicbox_internet_off";
    private static final String TAG_EMPTY = "dynamicbox_empty";

    private final Context mContext;
    private final View mTargetView;
    private final FrameLayout mContainer;
    /**
     * Every state view by tag; each one is also a child of mContainer, and addCustomView keeps the
     * map and the frame's children in step.
     */
    private final Map<String, View> mViews = new LinkedHashMap<>();
    private View.OnClickListener mClickListener;

    /**
     * Inflates layoutId and makes it, inside the frame, the content view of the activity context.
     */
    public DynamicBox(Context context, int layoutId) {
        // The context must be an Activity, because the frame is set as its content view below.
        mContext = context;
        mContainer = new FrameLayout(context);
        // mContainer is passed as parent only so the root gets FrameLayout layout params;
        // attachToRoot is false, so the view is added on the next line.
        mTargetView = LayoutInflater.from(context).inflate(layoutId, mContainer, false);
        mContainer.addView(mTargetView);
        ((Activity) context).setContentView(mContainer);
        // Runs after the content is in the frame, so the state views become later children and are
        // drawn above it.
        addDefaultViews();
    }

    /**
     * Puts the frame where targetView stands in its parent, with targetView's layout params.
     */
    public DynamicBox(Context context, View targetView) {
        mContext = context;
        mTargetView = targetView;
        mContainer = new FrameLayout(context);
        // A targetView that is not yet in a layout skips the swap, and the frame is then left
        // without a parent.
        ViewGroup parent = (ViewGroup) targetView.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(targetView);
            // The index and params are read before the removal, so the frame takes the same slot
            // and size the target had in the parent.
            ViewGroup.LayoutParams params = targetView.getLayoutParams();
            parent.removeViewAt(index);
            parent.addView(mContainer, index, params);
        }
        // The target's old params belonged to its former parent, so it gets new FrameLayout params
        // that fill the frame.
        mContainer.addView(targetView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addDefaultViews();
    }

    private void addDefaultViews() {
        addLayout(R.layout.dynamicbox_loading, TAG_LOADING);
        addLayout(R.layout.dynamicbox_exception, TAG_EXCEPTION);
        addLayout(R.layout.dynamicbox_internet_off, TAG_INTERNET_OFF);
        addLayout(R.layout.dynamicbox_empty, TAG_EMPTY);
    }

    private void addLayout(int layoutId, String tag) {
        addCustomView(LayoutInflater.from(mContext).inflate(layoutId, mContainer, false), tag);
    }

    /**
     * Adds a view to show with showCustomView(tag); a view added again under a tag replaces it.
     */
    public void addCustomView(View view, String tag) {
        // Removing by tag first takes a replaced view out of the frame too; otherwise it would
        // remain a child that show() no longer controls.
        View old = mViews.remove(tag);
        if (old != null) {
            mContainer.removeView(old);
        }
        // New views start hidden, so adding one while another state is showing leaves the current
        // display unchanged.
        view.setVisibility(View.GONE);
        mViews.put(tag, view);
        mContainer.addView(view, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Sets the listener of the retry buttons.
     */
    public void setClickListener(View.OnClickListener listener) {
        mClickListener = listener;
        for (View view : mViews.values()) {
            // Only state views that contain a view with the id dynamicbox_retry get the listener;
            // all others are skipped.
            View retry = view.findViewById(R.id.dynamicbox_retry);
            if (retry != null) {
                retry.setOnClickListener(listener);
            }
        }
    }

    public void showLoadingLayout() {
        show(TAG_LOADING);
    }

    public void showExceptionLayout() {
        show(TAG_EXCEPTION);
    }

    public void showInternetOffLayout() {
        show(TAG_INTERNET_OFF);
    }

    public void showEmptyLayout() {
        show(TAG_EMPTY);
    }

    /**
     * Shows the view added under tag; an unknown tag shows the content.
     */
    public void showCustomView(String tag) {
        show(tag);
    }

    /**
     * 显示内容
     */
    public void hideAll() {
        show(null);
    }

    private void show(String tag) {
        // Example: show(TAG_EMPTY) makes the empty layout VISIBLE, the other three GONE and the
        // content GONE. show(null) or an unknown tag matches no view, so every state view goes
        // GONE and the content becomes VISIBLE.
        View shown = tag == null ? null : mViews.get(tag);
        for (View view : mViews.values()) {
            view.setVisibility(view == shown ? View.VISIBLE : View.GONE);
        }
        mTargetView.setVisibility(shown == null ? View.VISIBLE : View.GONE);
    }
}
