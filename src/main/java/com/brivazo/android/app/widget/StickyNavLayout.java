/*
 * Moves its own scrollY between 0 and the top view's height, and so never scrolls past the strip.
 * onInterceptTouchEvent decides whether a vertical drag belongs to this layout or to the current
 * page's scrollable content. After it takes the drag, onTouchEvent scrolls by the finger's travel,
 * and scrollTo clamps every scroll into that range. onFinishInflate finds the children and
 * onSizeChanged stores the top view's height. onMeasure stretches the pager, so the strip plus the
 * pager exactly fill the layout once the top view is scrolled away.
 */
package com.brivazo.android.app.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.OverScroller;

import com.brivazo.android.app.R;

/**
 * Vertical layout of a top view, a tab strip and a ViewPager (children with the ids
 * id_stickynavlayout_topview, _indicator and _viewpager). A drag up first scrolls the top view
 * away until the strip reaches the top, where it stays; the pager then has the whole height
 * below it. A drag down brings the top view back once the page's list is at its own top.
 */
public class StickyNavLayout extends LinearLayout {

    private View topView;
    private View navView;
    private View viewPager;
    private int topViewHeight;
    /**
     * Followed by computeScroll; a touch down stops any animation it is running.
     */
    private final OverScroller scroller;
    /**
     * Distance a move must exceed before it counts as a drag rather than a tap.
     */
    private final int touchSlop;
    private float lastY;
    private boolean dragging;

    public StickyNavLayout(Context context) {
        this(context, null);
    }

    public StickyNavLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        scroller = new OverScroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        topView = findViewById(R.id.id_stickynavlayout_topview);
        navView = findViewById(R.id.id_stickynavlayout_indicator);
        viewPager = findViewById(R.id.id_stickynavlayout_viewpager);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (viewPager != null && navView != null) {
            // The pager fills what is left below the strip once the top view is gone.
            ViewGroup.LayoutParams lp = viewPager.getLayoutParams();
            // Example: a 1920px layout with a 120px strip gives the pager 1800px.
            int height = getMeasuredHeight() - navView.getMeasuredHeight();
            // The second measure pass only runs when the height changes, so the children pick up
            // the new pager height without re-measuring on every pass.
            if (height > 0 && lp.height != height) {
                lp.height = height;
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // This is the maximum scroll; it is read only when this layout's size changes.
        topViewHeight = topView == null ? 0 : topView.getMeasuredHeight();
    }

    private boolean isTopHidden() {
        return getScrollY() >= topViewHeight;
    }

    /** True when the page's scrolling content can still scroll up (is not at its top). */
    private boolean contentCanScrollUp() {
        View content = findScrollable(viewPager);
        return content != null && ViewCompat.canScrollVertically(content, -1);
    }

    /**
     * Depth-first, it returns the first list, ScrollView or RecyclerView that is shown and has
     * some visible area on screen, so pages lying outside the visible area are skipped.
     */
    private View findScrollable(View view) {
        if (view == null) {
            return null;
        }
        if (view instanceof android.widget.AbsListView || view instanceof android.widget.ScrollView
                || view instanceof android.support.v7.widget.RecyclerView) {
            return view.isShown() && view.getGlobalVisibleRect(new Rect()) ? view : null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findScrollable(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The down itself is never taken, so children still receive it and can handle
                // taps.
                lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - lastY;
                // Moves within the slop stay with the children.
                if (Math.abs(dy) > touchSlop) {
                    boolean up = dy < 0;
                    // An upward drag is taken while any of the top view remains; a downward one
                    // only when this layout is scrolled and the page's content is at its own top,
                    // so a scrolled list first scrolls back itself.
                    if ((up && !isTopHidden()) || (!up && getScrollY() > 0 && !contentCanScrollUp())) {
                        dragging = true;
                        // Restarting from here keeps the first scroll in onTouchEvent from jumping
                        // by the slop distance.
                        lastY = ev.getY();
                        return true;
                    }
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Lets the finger take over from a running animation.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                lastY = event.getY();
                // Claiming the down lets this layout receive the rest of a gesture that lands
                // where no child consumes it.
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - lastY;
                lastY = event.getY();
                // A finger moving up (dy < 0) scrolls the content up: at scrollY 100, a 30px move
                // up gives 130, limited by scrollTo; fractions of a pixel are dropped.
                scrollBy(0, (int) -dy);
                return true;
            default:
                dragging = false;
                // Release, cancel and all other actions are consumed too.
                return true;
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        // scrollBy also ends here, so every path is clamped: with topViewHeight 400, 450 becomes
        // 400 and -20 becomes 0.
        super.scrollTo(x, Math.max(0, Math.min(y, topViewHeight)));
    }

    @Override
    public void computeScroll() {
        // True while an animation is running; invalidate asks for the next frame, which calls this
        // again.
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            invalidate();
        }
    }
}
