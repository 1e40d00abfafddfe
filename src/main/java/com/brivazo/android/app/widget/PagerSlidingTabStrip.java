/*
 * Keeps a row of tab views in a horizontal scroll container in step with a ViewPager. setViewPager
 * registers a page listener and builds the tabs. That listener tracks the page and swipe offset,
 * restyles the tabs and forwards every page event to an optional outer listener. onDraw paints an
 * underline across the row and an indicator that slides between the current tab and the next.
 * Titles and red-dot flags are kept in sparse arrays keyed by position, so they survive tab
 * rebuilds and can be set before the tabs exist.
 */
package com.brivazo.android.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivazo.android.app.R;

/**
 * The app's tab strip over a ViewPager: one tab per page with the page title, a line under the
 * selected tab that follows the swipe, and a red dot a tab may carry until that tab is selected.
 * A title can be replaced (setTitle) without touching the adapter. It reads the same pstsXxx
 * attributes as the library strip.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /**
     * Holds one inflated view_pager_tab per page, and a tab's child index equals its page
     * position.
     */
    private final LinearLayout tabsContainer;
    private final PageListener pageListener = new PageListener();
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint underlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Dot flags by position, where missing entries read as false; a rebuild keeps them.
     */
    private final SparseBooleanArray redDots = new SparseBooleanArray();
    /**
     * Title overrides by position, which win over the adapter's getPageTitle.
     */
    private final SparseArray<String> titles = new SparseArray<String>();

    private ViewPager pager;
    private ViewPager.OnPageChangeListener delegatePageListener;
    private int tabCount;
    /**
     * Page at the left of the current swipe and the fraction (0 to 1) moved toward the next page,
     * as the pager reports; these two drive only the indicator.
     */
    private int currentPosition;
    private float currentPositionOffset;
    /**
     * Page whose title is drawn in selectedTextColor.
     */
    private int selectedPosition;

    private int indicatorHeight;
    private int underlineHeight;
    private int tabPadding;
    private boolean shouldExpand;
    private int textColor = 0xFF666666;
    /**
     * The selected title takes the indicator colour, assigned at the end of the constructor.
     */
    private int selectedTextColor;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Filling the viewport stretches the tab row to the strip's width, so weighted tabs share
        // it evenly.
        setFillViewport(true);
        // ViewGroups skip onDraw by default; the indicator and underline need it.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);

        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // Defaults, each replaced by the matching pstsXxx attribute when the layout gives one.
        int indicatorColor = getResources().getColor(R.color.agjToolbarColor);
        int underlineColor = 0x1A000000;
        indicatorHeight = dp(2);
        underlineHeight = dp(1);
        tabPadding = dp(16);
        shouldExpand = true;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PagerSlidingTabStrip);
        indicatorColor = a.getColor(R.styleable.PagerSlidingTabStrip_pstsIndicatorColor, indicatorColor);
        underlineColor = a.getColor(R.styleable.PagerSlidingTabStrip_pstsUnderlineColor, underlineColor);
        indicatorHeight = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsIndicatorHeight, indicatorHeight);
        underlineHeight = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsUnderlineHeight, underlineHeight);
        tabPadding = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsTabPaddingLeftRight, tabPadding);
        shouldExpand = a.getBoolean(R.styleable.PagerSlidingTabStrip_pstsShouldExpand, shouldExpand);
        // recycle comes after the last read, since the TypedArray may be reused once released.
        a.recycle();
        selectedTextColor = indicatorColor;
        indicatorPaint.setColor(indicatorColor);
        underlinePaint.setColor(underlineColor);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        // The adapter is needed at once for the tab count and titles.
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        // addOnPageChangeListener adds to the pager's listeners rather than replacing them; the
        // strip's own listener relays events to delegatePageListener.
        pager.addOnPageChangeListener(pageListener);
        // Selection and indicator start at the pager's current page, so a pager opened on page 2
        // draws its line under tab 2 before any scroll.
        selectedPosition = pager.getCurrentItem();
        currentPosition = selectedPosition;
        notifyDataSetChanged();
    }

    /**
     * The listener hears the pager's page events through the strip.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // One outer listener; the strip forwards scroll, selection and state events to it after
        // its own handling.
        this.delegatePageListener = listener;
    }

    /** Shows or hides the red dot of a tab; selecting the tab hides it. */
    public void showRedDot(int position, boolean show) {
        // Only the flag is stored; the dot appears or disappears at the next updateTabStyles,
        // which runs on a page selection or in notifyDataSetChanged.
        redDots.put(position, show);
    }

    /** Replaces the title shown on a tab. */
    public void setTitle(int position, String title) {
        titles.put(position, title);
        // A title set before its tab exists is only stored, and notifyDataSetChanged uses it when
        // it builds the tabs.
        if (position < tabsContainer.getChildCount()) {
            ((TextView) tabsContainer.getChildAt(position).findViewById(R.id.tv_tab_title)).setText(title);
        }
    }

    /** Rebuilds the tabs from the pager's adapter, with the titles and dots set so far. */
    public void notifyDataSetChanged() {
        if (pager == null) {
            return;
        }
        // A rebuild drops all tab views and their click listeners and inflates fresh ones, so
        // styles must be applied again at the end.
        tabsContainer.removeAllViews();
        tabCount = pager.getAdapter().getCount();
        for (int i = 0; i < tabCount; i++) {
            View tab = LayoutInflater.from(getContext()).inflate(R.layout.view_pager_tab, tabsContainer, false);
            TextView tvTitle = (TextView) tab.findViewById(R.id.tv_tab_title);
            String title = titles.get(i);
            // For example, with an adapter titled A, B, C and setTitle(1, "New") called earlier,
            // the tabs read A, New, C.
            tvTitle.setText(title != null ? title : pager.getAdapter().getPageTitle(i));
            tab.setPadding(tabPadding, 0, tabPadding, 0);
            tab.setOnClickListener(new TabClick(i));
            // Expanding tabs split the width with weight 1 each; otherwise each tab is as wide as
            // its title plus padding, and the strip scrolls when the tabs overflow.
            LinearLayout.LayoutParams lp = shouldExpand
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            tabsContainer.addView(tab, lp);
        }
        updateTabStyles();
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            View tab = tabsContainer.getChildAt(i);
            TextView tvTitle = (TextView) tab.findViewById(R.id.tv_tab_title);
            tvTitle.setTextColor(i == selectedPosition ? selectedTextColor : textColor);
            // A dot shows only where its flag is true; positions that were never flagged stay
            // hidden.
            tab.findViewById(R.id.iv_tab_red_dot).setVisibility(redDots.get(i) ? VISIBLE : GONE);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn before the tabs exist.
        if (tabCount == 0 || tabsContainer.getChildCount() == 0) {
            return;
        }
        int height = getHeight();
        // The underline spans the whole tab row, which is wider than the visible strip when tabs
        // overflow.
        canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, underlinePaint);
        // Clamped so a position beyond the last tab, left over after the adapter shrank, still
        // maps to a view.
        View currentTab = tabsContainer.getChildAt(Math.min(currentPosition, tabsContainer.getChildCount() - 1));
        float left = currentTab.getLeft();
        float right = currentTab.getRight();
        // Between pages the indicator edges blend linearly. At offset 0.25 from a tab spanning 0
        // to 100 toward one spanning 100 to 220, left = 0.25*100 + 0.75*0 = 25 and right =
        // 0.25*220 + 0.75*100 = 130.
        if (currentPositionOffset > 0f && currentPosition < tabsContainer.getChildCount() - 1) {
            View nextTab = tabsContainer.getChildAt(currentPosition + 1);
            left = currentPositionOffset * nextTab.getLeft() + (1f - currentPositionOffset) * left;
            right = currentPositionOffset * nextTab.getRight() + (1f - currentPositionOffset) * right;
        }
        canvas.drawRect(left, height - indicatorHeight, right, height, indicatorPaint);
    }

    private void scrollToChild(int position) {
        if (position < tabsContainer.getChildCount()) {
            View tab = tabsContainer.getChildAt(position);
            // Centres the tab: in a 360 px strip, a tab 120 wide at left 500 scrolls to 500 - (360
            // - 120) / 2 = 380, and smoothScrollTo clamps targets outside the scroll range.
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
    }

    private class TabClick implements OnClickListener {
        private final int position;

        TabClick(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // A tap only changes the pager's page; restyling and scrolling happen when the pager
            // reports the selection back to PageListener.
            pager.setCurrentItem(position);
        }
    }

    private class PageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            currentPosition = position;
            currentPositionOffset = positionOffset;
            // Redraws the indicator on every swipe frame, while titles are restyled only on
            // selection.
            invalidate();
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            selectedPosition = position;
            currentPosition = position;
            currentPositionOffset = 0f;
            // Selecting a page clears that tab's dot flag.
            redDots.put(position, false);
            updateTabStyles();
            scrollToChild(position);
            invalidate();
            if (delegatePageListener != null) {
                delegatePageListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrollStateChanged(state);
            }
        }
    }
}
