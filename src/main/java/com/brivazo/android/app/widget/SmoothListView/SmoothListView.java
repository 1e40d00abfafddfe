/*
 * Turns touch moves and scroll callbacks into a pull-down header and a load-more footer around the
 * user's adapter rows. On the first row, onTouchEvent grows or shrinks the header content's height
 * with the finger. On release it either starts a refresh held at refreshHeight or collapses the
 * header. The list registers itself with super as the one real scroll listener, so it can cache
 * the item count and auto-load before passing each event on. The refreshing and loadingMore flags
 * hold each trigger off until the matching stop call, and load-more is refused while a refresh
 * runs.
 */
package com.brivazo.android.app.widget.SmoothListView;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brivazo.android.app.R;

/**
 * ListView with pull-to-refresh at its top and load-more at its end. Pulled down past the refresh
 * height from its first row and let go, it shows "refreshing" and calls onRefresh until
 * stopRefresh. With load-more on, reaching the last row (auto load) or a tap on the footer calls
 * onLoadMore until stopLoadMore. Scroll events go on to the listener given to
 * setOnScrollListener; an OnSmoothScrollListener also hears each scroll step.
 */
public class SmoothListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * Finger travel is divided by this to get header growth: a 90px drag moves the header by 50px.
     */
    private static final float PULL_RATIO = 1.8f;

    private final View headerView;
    private final View headerContent;
    private final TextView tvHeaderStatus;
    protected final TextView tvHeaderTime;
    private final View footerView;
    private final TextView tvFooterStatus;
    /**
     * 56dp in pixels, e.g. 168px at density 3; a release above it refreshes, and while refreshing
     * the header is held at exactly this height.
     */
    private final int refreshHeight;

    private OnScrollListener userScrollListener;
    private ISmoothListViewListener listViewListener;
    private boolean refreshEnable = true;
    private boolean loadMoreEnable;
    private boolean autoLoadEnable;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean footerAdded;
    private int totalItemCount;
    /**
     * -1 means no previous finger position; the default touch branch resets it at each release or
     * cancel.
     */
    private float lastY = -1;

    public SmoothListView(Context context) {
        this(context, null);
    }

    public SmoothListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56, getResources().getDisplayMetrics());
        LayoutInflater inflater = LayoutInflater.from(context);

        headerView = inflater.inflate(R.layout.view_smooth_list_header, this, false);
        headerContent = headerView.findViewById(R.id.layout_smooth_list_header_content);
        tvHeaderStatus = (TextView) headerView.findViewById(R.id.tv_smooth_list_header_status);
        tvHeaderTime = (TextView) headerView.findViewById(R.id.tv_smooth_list_header_time);
        // The header starts collapsed and is added as not selectable, so taps on it never count as
        // item clicks.
        setHeaderHeight(0);
        addHeaderView(headerView, null, false);

        footerView = inflater.inflate(R.layout.view_smooth_list_footer, this, false);
        tvFooterStatus = (TextView) footerView.findViewById(R.id.tv_smooth_list_footer_status);
        footerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        // Only the user's listener is stored by the override below, so this registration stays in
        // place and every scroll event reaches this class first.
        super.setOnScrollListener(this);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The footer goes in once, before the first adapter, and stays hidden while load-more is off.
        if (!footerAdded) {
            footerAdded = true;
            addFooterView(footerView, null, false);
            footerView.setVisibility(loadMoreEnable ? VISIBLE : GONE);
        }
        // The footer is already in place, so ListView wraps the adapter together with header and
        // footer.
        super.setAdapter(adapter);
    }

    public void setSmoothListViewListener(ISmoothListViewListener listener) {
        this.listViewListener = listener;
    }

    public void setRefreshEnable(boolean enable) {
        this.refreshEnable = enable;
        if (!enable) {
            setHeaderHeight(0);
        }
    }

    /**
     * Also resets the footer text to its idle label; loadingMore is left as it was.
     */
    public void setLoadMoreEnable(boolean enable) {
        this.loadMoreEnable = enable;
        footerView.setVisibility(enable ? VISIBLE : GONE);
        tvFooterStatus.setText(R.string.list_load_more);
    }

    public void setAutoLoadEnable(boolean enable) {
        this.autoLoadEnable = enable;
    }

    /**
     * Does nothing unless a refresh is running; callers call it when the work started by onRefresh
     * ends.
     */
    public void stopRefresh() {
        if (refreshing) {
            refreshing = false;
            setHeaderHeight(0);
        }
    }

    /**
     * Only the label changes back; the footer stays visible while load-more is on.
     */
    public void stopLoadMore() {
        if (loadingMore) {
            loadingMore = false;
            tvFooterStatus.setText(R.string.list_load_more);
        }
    }

    /**
     * Keeps the listener for forwarding without replacing this list's own registration.
     */
    @Override
    public void setOnScrollListener(OnScrollListener l) {
        this.userScrollListener = l;
    }

    /** Shows the refreshing header and calls onRefresh, as a pull would. */
    protected void startRefresh() {
        // Guards against a second onRefresh while one is running.
        if (!refreshEnable || refreshing) {
            return;
        }
        refreshing = true;
        setHeaderHeight(refreshHeight);
        tvHeaderStatus.setText(R.string.ptr_refreshing);
        if (listViewListener != null) {
            listViewListener.onRefresh();
        }
    }

    private void startLoadMore() {
        // A tap on the footer or an auto-load does nothing while loading, while refreshing or with
        // load-more off.
        if (!loadMoreEnable || loadingMore || refreshing) {
            return;
        }
        loadingMore = true;
        tvFooterStatus.setText(R.string.list_loading);
        if (listViewListener != null) {
            listViewListener.onLoadMore();
        }
    }

    /**
     * Clamped at 0 because an upward drag can make the current height plus delta negative.
     */
    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = headerContent.getLayoutParams();
        lp.height = Math.max(0, height);
        headerContent.setLayoutParams(lp);
    }

    private int getHeaderHeight() {
        return headerContent.getLayoutParams().height;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The first event after a reset starts from its own position, so its delta is 0.
        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves down the screen.
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // The header follows the finger only on the first row, and only if it is already
                // open (so upward moves shrink it) or the finger moves down.
                if (refreshEnable && !refreshing && getFirstVisiblePosition() == 0
                        && (getHeaderHeight() > 0 || deltaY > 0)) {
                    // Example: header at 100px, finger down 36px gives 100 + 36 / 1.8 = 120px.
                    setHeaderHeight((int) (getHeaderHeight() + deltaY / PULL_RATIO));
                    tvHeaderStatus.setText(getHeaderHeight() > refreshHeight
                            ? R.string.ptr_release_to_refresh : R.string.ptr_pull_down);
                    invokeSmoothScrolling();
                    // While the header is open the event is consumed so the rows don't scroll too;
                    // once it is back at 0 the move goes to super and the list scrolls normally.
                    if (getHeaderHeight() > 0) {
                        return true;
                    }
                }
                break;
            // Release, cancel and every other action end the pull.
            default:
                lastY = -1;
                if (refreshEnable && !refreshing && getHeaderHeight() > 0) {
                    // With refreshHeight 168, a release at 170 refreshes and snaps the header to
                    // 168; a release at 150 collapses it to 0.
                    if (getHeaderHeight() > refreshHeight) {
                        startRefresh();
                    } else {
                        setHeaderHeight(0);
                    }
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Only a listener that implements OnSmoothScrollListener hears it, once per header drag step
     * and once per onScroll.
     */
    private void invokeSmoothScrolling() {
        if (userScrollListener instanceof OnSmoothScrollListener) {
            ((OnSmoothScrollListener) userScrollListener).onSmoothScrolling(this);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // totalItemCount includes header and footer, so with 20 rows it is 22 and the last visible
        // position 21 means the footer is on screen when scrolling stops.
        if (scrollState == SCROLL_STATE_IDLE && autoLoadEnable && loadMoreEnable
                && getLastVisiblePosition() == totalItemCount - 1) {
            startLoadMore();
        }
        if (userScrollListener != null) {
            userScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Cached because onScrollStateChanged is not given the count.
        this.totalItemCount = totalItemCount;
        if (userScrollListener != null) {
            userScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        invokeSmoothScrolling();
    }

    /** Scroll events with one more for every scroll step. */
    public interface OnSmoothScrollListener extends OnScrollListener {
        void onSmoothScrolling(View view);
    }

    /**
     * onRefresh pairs with stopRefresh and onLoadMore with stopLoadMore; until each stop call, new
     * triggers of that kind are ignored.
     */
    public interface ISmoothListViewListener {
        void onRefresh();

        void onLoadMore();
    }
}
