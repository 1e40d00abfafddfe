/*
 * A ListView whose touch handling resizes a header above the first row and a footer below the
 * last. onTouchEvent turns finger movement, divided by OFFSET_RATIO, into header height or footer
 * bottom margin. On release it decides whether to start a refresh or a load, then animates the
 * header or footer back with a Scroller whose values computeScroll applies each frame.
 * mPullRefreshing and mPullLoading block new callbacks until stopRefresh and stopLoadMore. The
 * list listens to its own scrolling and forwards each event to any listener the caller sets.
 */
package com.brivazo.android.libs.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Scroller;
import android.widget.TextView;

import com.brivazo.android.libs.R;

/**
 * 下拉刷新、上拉加载更多的 ListView.
 * Pulling the list down from its top past the header's height and letting go calls onRefresh;
 * pulling it up from its end, tapping the footer, or (with auto load) coming to rest at the end
 * calls onLoadMore. Neither is called again until stopRefresh / stopLoadMore.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * 刷新与加载更多的回调
     */
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * Header states: normal, ready to refresh on release, and refreshing.
     */
    private static final int HEADER_NORMAL = 0;
    private static final int HEADER_READY = 1;
    private static final int HEADER_LOADING = 2;

    /**
     * Values of mScrollBack, which tell computeScroll whether the running Scroller moves the
     * header height or the footer margin.
     */
    private static final int SCROLL_BACK_HEADER = 0;
    private static final int SCROLL_BACK_FOOTER = 1;
    private static final int SCROLL_DURATION = 400;
    /**
     * The header and footer move this many times slower than the finger.
     */
    private static final float OFFSET_RATIO = 1.8f;

    /**
     * -1 means no drag is being tracked; it is reset on up or cancel and seeded again by the next
     * event.
     */
    private float mLastY = -1;
    private Scroller mScroller;
    private int mScrollBack;
    private OnScrollListener mScrollListener;
    private IXListViewListener mListener;

    private View mHeaderContent;
    private View mHeaderProgressBar;
    private TextView mHeaderHintView;
    private TextView mHeaderTimeView;
    /**
     * -1 matches no state, so the first setHeaderState call in init always sets the text.
     */
    private int mHeaderState = -1;
    /**
     * Full header height. Pulling past it arms a refresh, and the header rests at this height
     * while refreshing.
     */
    private int mHeaderHeight;

    private XFooterView mFooterView;
    /**
     * Footer bottom margin that must be exceeded for a release to load more.
     */
    private int mPullLoadDelta;
    private boolean mIsFooterReady;

    private boolean mEnablePullRefresh = true;
    private boolean mPullRefreshing;
    private boolean mEnablePullLoad = true;
    private boolean mEnableAutoLoad;
    private boolean mPullLoading;

    public XListView(Context context) {
        super(context);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mScroller = new Scroller(context, new DecelerateInterpolator());
        // Calls super because the override below only stores the caller's listener; this keeps the
        // list itself receiving scroll events.
        super.setOnScrollListener(this);

        View header = LayoutInflater.from(context).inflate(R.layout.xlistview_header, this, false);
        mHeaderContent = header.findViewById(R.id.xlistview_header_content);
        mHeaderProgressBar = header.findViewById(R.id.xlistview_header_progressbar);
        mHeaderHintView = (TextView) header.findViewById(R.id.xlistview_header_hint_textview);
        mHeaderTimeView = (TextView) header.findViewById(R.id.xlistview_header_time);
        mHeaderHeight = getResources().getDimensionPixelSize(R.dimen.xlistview_header_height);
        // The header starts folded to 0, so it is unseen until pulled.
        setHeaderVisibleHeight(0);
        setHeaderState(HEADER_NORMAL);
        // Added as not selectable, so taps on the header are not item clicks.
        addHeaderView(header, null, false);

        mFooterView = new XFooterView(context);
        mPullLoadDelta = getResources().getDimensionPixelSize(R.dimen.xlistview_pull_load_delta);
        // A tap on the footer goes through startLoadMore, which itself ignores the tap when pull
        // load is off or a load is running.
        mFooterView.setOnClickListener(v -> startLoadMore());
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The footer goes in once, before the first adapter, so it stays the last row.
        if (!mIsFooterReady) {
            mIsFooterReady = true;
            addFooterView(mFooterView, null, false);
        }
        super.setAdapter(adapter);
    }

    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        // INVISIBLE hides the header's content but keeps its layout space.
        mHeaderContent.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
    }

    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        if (enable) {
            mPullLoading = false;
            mFooterView.setState(XFooterView.STATE_NORMAL);
            mFooterView.setOnClickListener(v -> startLoadMore());
        } else {
            // Resets the margin and folds the footer; setPullLoadEnable(true) unfolds it again
            // because setState calls show.
            mFooterView.setBottomMargin(0);
            mFooterView.hide();
            mFooterView.setOnClickListener(null);
        }
    }

    /**
     * 滑动到底部时自动加载更多 (needs pull load enabled)
     */
    public void setAutoLoadEnable(boolean enable) {
        mEnableAutoLoad = enable;
    }

    public void stopRefresh() {
        if (mPullRefreshing) {
            mPullRefreshing = false;
            setHeaderState(HEADER_NORMAL);
            // mPullRefreshing is cleared before the reset, so resetHeaderHeight animates the
            // header fully closed instead of holding it open.
            resetHeaderHeight();
        }
    }

    /** Shows when the list was last refreshed, beside the header's hint. */
    public void setRefreshTime(String time) {
        mHeaderTimeView.setText(time);
    }

    public void stopLoadMore() {
        if (mPullLoading) {
            mPullLoading = false;
            // With pull load disabled the footer stays folded, because setState would unfold it.
            if (mEnablePullLoad) {
                mFooterView.setState(XFooterView.STATE_NORMAL);
            }
        }
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListener = listener;
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        // Only stores the listener; the list stays the real scroll listener set in init and
        // forwards each event to this one.
        mScrollListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A first event that is not ACTION_DOWN, such as a drag handed over mid-gesture, still
        // gets a starting point here.
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A positive deltaY means the finger moved down.
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // The header follows the finger when the first row is at the top and the finger
                // moves down, or when the header is already open, so an open header also shrinks
                // as the finger moves back up.
                if (mEnablePullRefresh && getFirstVisiblePosition() == 0
                        && (getHeaderVisibleHeight() > 0 || deltaY > 0)) {
                    // Example: a 90 px downward move adds 90 / 1.8 = 50 px to the header height.
                    updateHeaderHeight(deltaY / OFFSET_RATIO);
                } else if (mEnablePullLoad && !mPullLoading && isAtEnd()
                        && (mFooterView.getBottomMargin() > 0 || deltaY < 0)) {
                    // A footer pull is upward, so the delta is negated: moving up 36 px adds 36 /
                    // 1.8 = 20 px of bottom margin.
                    updateFooterHeight(-deltaY / OFFSET_RATIO);
                }
                break;
            default:
                // up or cancel
                mLastY = -1;
                // On release, each end starts its action only past its threshold and then always
                // animates back.
                if (getFirstVisiblePosition() == 0) {
                    // A refresh starts only when the header is pulled beyond its full height; the
                    // reset that follows then keeps it open at mHeaderHeight.
                    if (mEnablePullRefresh && !mPullRefreshing && getHeaderVisibleHeight() > mHeaderHeight) {
                        startRefresh();
                    }
                    resetHeaderHeight();
                }
                if (isAtEnd()) {
                    if (mEnablePullLoad && mFooterView.getBottomMargin() > mPullLoadDelta) {
                        startLoadMore();
                    }
                    resetFooterHeight();
                }
                break;
        }
        // super is always called, so the ListView still scrolls and handles clicks during a pull.
        return super.onTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset stays true while the animation runs. Each frame writes the
        // Scroller's current y into the header height or the footer margin and posts another
        // invalidate to reach the next frame.
        if (mScroller.computeScrollOffset()) {
            if (mScrollBack == SCROLL_BACK_HEADER) {
                setHeaderVisibleHeight(mScroller.getCurrY());
            } else {
                mFooterView.setBottomMargin(mScroller.getCurrY());
            }
            postInvalidate();
        }
        super.computeScroll();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mScrollListener != null) {
            mScrollListener.onScrollStateChanged(view, scrollState);
        }
        // Auto load runs when scrolling stops at the end; startLoadMore ignores it when pull load
        // is off or a load is running.
        if (scrollState == OnScrollListener.SCROLL_STATE_IDLE && mEnableAutoLoad && isAtEnd()) {
            startLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mScrollListener != null) {
            mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    private boolean isAtEnd() {
        // getCount includes the header and footer rows, so this is true when the last row is
        // visible. A list with no child views is never at the end.
        return getChildCount() > 0 && getLastVisiblePosition() == getCount() - 1;
    }

    private void startRefresh() {
        // The flag is set before the callback, so a stopRefresh called inside onRefresh takes
        // effect.
        mPullRefreshing = true;
        setHeaderState(HEADER_LOADING);
        if (mListener != null) {
            mListener.onRefresh();
        }
    }

    private void startLoadMore() {
        if (!mEnablePullLoad || mPullLoading) {
            return;
        }
        // Set before the callback for the same reason, so a stopLoadMore called inside onLoadMore
        // takes effect.
        mPullLoading = true;
        mFooterView.setState(XFooterView.STATE_LOADING);
        if (mListener != null) {
            mListener.onLoadMore();
        }
    }

    private void updateHeaderHeight(float delta) {
        // setHeaderVisibleHeight clamps the sum to 0, so an upward drag never makes the height
        // negative.
        setHeaderVisibleHeight((int) delta + getHeaderVisibleHeight());
        if (!mPullRefreshing) {
            setHeaderState(getHeaderVisibleHeight() > mHeaderHeight ? HEADER_READY : HEADER_NORMAL);
        }
        // setSelection(0) keeps the header pinned at the top while its height changes.
        setSelection(0);
    }

    private void resetHeaderHeight() {
        int height = getHeaderVisibleHeight();
        // Returns when the header is already closed, or when it is refreshing at or below full
        // height. For example, a refreshing 60 px header released at 40 px stays at 40 px.
        if (height == 0 || (mPullRefreshing && height <= mHeaderHeight)) {
            return;
        }
        // While refreshing the header stays open at its full height.
        int finalHeight = mPullRefreshing ? mHeaderHeight : 0;
        mScrollBack = SCROLL_BACK_HEADER;
        // Example: a refreshing header released at 150 px with a 60 px full height scrolls from
        // 150 by −90 to 60 over 400 ms.
        mScroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
        invalidate();
    }

    private void updateFooterHeight(float delta) {
        int height = mFooterView.getBottomMargin() + (int) delta;
        if (mEnablePullLoad && !mPullLoading) {
            // The state changes only when pull load is on and idle, so a loading footer keeps its
            // loading text during a drag.
            mFooterView.setState(height > mPullLoadDelta ? XFooterView.STATE_READY : XFooterView.STATE_NORMAL);
        }
        mFooterView.setBottomMargin(height);
    }

    private void resetFooterHeight() {
        int bottomMargin = mFooterView.getBottomMargin();
        if (bottomMargin > 0) {
            mScrollBack = SCROLL_BACK_FOOTER;
            // Animates the margin from its current value back to 0; computeScroll applies each
            // step.
            mScroller.startScroll(0, bottomMargin, 0, -bottomMargin, SCROLL_DURATION);
            invalidate();
        }
    }

    private int getHeaderVisibleHeight() {
        // The header's visible height is its content's layout height, which setHeaderVisibleHeight
        // sets explicitly.
        return mHeaderContent.getLayoutParams().height;
    }

    private void setHeaderVisibleHeight(int height) {
        ViewGroup.LayoutParams lp = mHeaderContent.getLayoutParams();
        lp.height = Math.max(0, height);
        mHeaderContent.setLayoutParams(lp);
    }

    private void setHeaderState(int state) {
        // Repeated states are skipped, so the move events of a drag do not reset the text each
        // time.
        if (state == mHeaderState) {
            return;
        }
        mHeaderState = state;
        mHeaderProgressBar.setVisibility(state == HEADER_LOADING ? View.VISIBLE : View.GONE);
        if (state == HEADER_READY) {
            mHeaderHintView.setText(R.string.xlistview_header_hint_ready);
        } else if (state == HEADER_LOADING) {
            mHeaderHintView.setText(R.string.xlistview_header_hint_loading);
        } else {
            mHeaderHintView.setText(R.string.xlistview_header_hint_normal);
        }
    }
}
