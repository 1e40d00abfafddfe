/*
 * Folds and unfolds a LinearLayout by animating its layout height between 0 and its natural
 * height. expand measures the content at the parent's width to find the target, sets the height to
 * 0 and makes the view visible. shrink animates from the current height down to 0 and hides the
 * view at the end. Only one animator runs at a time, and a finished animation sets the height back
 * to WRAP_CONTENT so that later content changes resize the view.
 */
package com.brivazo.android.app.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A container that unfolds (expand) and folds away (shrink) with a height animation. It starts
 * folded; folded it is GONE.
 */
public class ExpandableLayout extends LinearLayout {

    /**
     * Length of each fold or unfold animation, in ms.
     */
    private static final long DURATION = 300;
    private ValueAnimator animator;
    /**
     * The state being moved towards, set when an animation starts, so a second call in the same
     * direction during an animation is ignored.
     */
    private boolean expanded;

    public ExpandableLayout(Context context) {
        super(context);
    }

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Hidden after inflation, matching expanded's default of false; a layout built in code
        // never gets this call and starts visible.
        setVisibility(GONE);
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void expand() {
        if (expanded) {
            return;
        }
        expanded = true;
        View parent = (View) getParent();
        // AT_MOST at the parent's width lets wrapping content take its real height; without a
        // parent the width is unbounded.
        int widthSpec = MeasureSpec.makeMeasureSpec(parent == null ? 0 : parent.getWidth(),
                parent == null ? MeasureSpec.UNSPECIFIED : MeasureSpec.AT_MOST);
        measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int target = getMeasuredHeight();
        // The height is set to 0 before the view becomes visible, so the first layout does not
        // show it at full height.
        setHeight(0);
        setVisibility(VISIBLE);
        animateHeight(0, target, false);
    }

    public void shrink() {
        if (!expanded) {
            return;
        }
        expanded = false;
        // If an expand is still running, getHeight gives the height reached so far, so the fold
        // starts from there.
        animateHeight(getHeight(), 0, true);
    }

    private void animateHeight(int from, int to, final boolean goneAtEnd) {
        // Cancelling fires the old animator's cancel and end callbacks; its cancelled flag keeps
        // that end from hiding the view or restoring WRAP_CONTENT.
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setHeight((Integer) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (cancelled) {
                    return;
                }
                if (goneAtEnd) {
                    setVisibility(GONE);
                }
                // The height goes back to WRAP_CONTENT after a fold as well; the view is GONE by
                // then and takes no room.
                setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        });
        animator.start();
    }

    private void setHeight(int height) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        // Without layout params the call does nothing, so the animation has no visible effect.
        if (lp != null) {
            lp.height = height;
            setLayoutParams(lp);
        }
    }
}
