/*
 * Stacks the screen's layout and the no-network view in one FrameLayout, the later child drawn on
 * top. Only the no-network view's visibility changes, so the content keeps its state while
 * covered.
 */
package com.brivazo.android.app.widget;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.brivazo.android.app.R;

/**
 * Content of a screen with a "no network" state: build sets the given layout as the activity's
 * content inside a frame that also holds the no-network view; showNonet puts that view over the
 * content. A tap on it hides it again and runs the default click listener (the retry).
 */
public class ViewContainer {

    private final FrameLayout root;
    private final View contentView;
    private final View nonetView;
    private View.OnClickListener defaultClickListener;

    public ViewContainer(Context context, int layoutId) {
        LayoutInflater inflater = LayoutInflater.from(context);
        root = new FrameLayout(context);
        // Inflated against root for frame layout params, then added as the bottom child.
        contentView = inflater.inflate(layoutId, root, false);
        root.addView(contentView);
        nonetView = inflater.inflate(R.layout.view_container_nonet, root, false);
        // Hidden until showNonet.
        nonetView.setVisibility(View.GONE);
        nonetView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hidden before the listener runs, so a retry that fails can call showNonet again.
                showContent();
                if (defaultClickListener != null) {
                    defaultClickListener.onClick(v);
                }
            }
        });
        // Added last so it draws over the content and receives touches where it covers it.
        root.addView(nonetView);
    }

    public void setDefaultClickListener(View.OnClickListener listener) {
        this.defaultClickListener = listener;
    }

    public void build(Activity activity) {
        activity.setContentView(root);
    }

    public void showNonet() {
        nonetView.setVisibility(View.VISIBLE);
    }

    private void showContent() {
        nonetView.setVisibility(View.GONE);
    }
}
