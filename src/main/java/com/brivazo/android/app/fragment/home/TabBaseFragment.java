/*
 * Base class for tab pages whose list scrolls under a collapsible header of fixed height.
 * onCreateView inflates the shared layout and injects the views. initLayout then adds a clickable
 * blank header row as tall as the header height from the arguments, and registers this fragment
 * for scroll callbacks. Each scroll shifts the background and passes the position on to the
 * registered OnScrollListener. swichLayer shows one of the list, loading, waiting or error layers.
 * setArguments has to run before the view is created, because initLayout reads the header height
 * from the arguments.
 */
package com.brivazo.android.app.fragment.home;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brivazo.android.app.R;
import com.brivazo.android.app.fragment.base.BaseFragment;
import com.brivazo.android.app.widget.TwoBallRotateView;
import com.brivazo.android.app.widget.baselist.FooterView;
import com.brivazo.android.app.widget.observablescrollview.ObservableListView;
import com.brivazo.android.app.widget.observablescrollview.ObservableScrollViewCallbacks;
import com.brivazo.android.app.widget.observablescrollview.ScrollState;
import com.brivazo.android.app.widget.observablescrollview.ScrollUtils;
import com.brivazo.android.app.widget.observablescrollview.Scrollable;

public abstract class TabBaseFragment<S extends Scrollable>  extends BaseFragment 
        implements ObservableScrollViewCallbacks , AbsListView.OnScrollListener {

    /**
     * Layer indices for swichLayer; only 0, 2, 3 and 4 have a branch there, so SHOW_EMPTY and
     * SHOW_REFRESH leave every layer hidden.
     */
    protected static final int SHOW_LISTVIEW = 0;
    protected static final int SHOW_EMPTY = 1;
    protected static final int SHOW_ERROR = 2;
    protected static final int SHOW_LOADING = 3;
    protected static final int SHOW_WAITING = 4;
    protected static final int SHOW_REFRESH = 5;

    @InjectView(R.id.ll_progress_bar)
    LinearLayout llProgressBar;          //数据加载中...
    @InjectView(R.id.ll_error)
    LinearLayout llError;                //数据加载错误
    @InjectView(R.id.ll_wait)
    LinearLayout llWait;                 //正常加载动画
    @InjectView(R.id.list_background)
    View listBackground;
    @InjectView(R.id.iv_wait_loading)
    TwoBallRotateView ivWaitLoading;
    @InjectView(R.id.ll_wait_tip)
    LinearLayout llWaitTip;
    public static final String ARG_SCROLL_Y = "ARG_SCROLL_Y";
    public static final String ARG_FLEX_HEIGHT = "ARG_FLEX_HEIGHT";

    /**
     * Found by id in onCreateView rather than injected, so ButterKnife.reset does not clear it.
     */
    ObservableListView listView;
    int flexibleSpaceImageHeight;
    /**
     * Blank header row that reserves the space under the flexible header; setHeaderHeight keeps
     * its height equal to flexibleSpaceImageHeight.
     */
    View paddingView;
    protected FooterView footView;
    OnScrollListener listener;
    boolean isActive;

    @InjectView(R.id.fragment_root) FrameLayout fragmentRoot;
    /**
     * add header
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_flexiblespace, container, false);
        ButterKnife.inject(this, view);
        listView = (ObservableListView) view.findViewById(R.id.scroll);
        initLayout(listView, view);
        // addFooterView needs listView to be assigned first.
        addFooterView();
        return view;
    }

    public void initLayout(ObservableListView listView, View rootView) {
        flexibleSpaceImageHeight = getArguments().getInt(ARG_FLEX_HEIGHT);
        // setHeaderHeight resizes paddingView, so the view has to be created before that call.
        paddingView = new View(getActivity());
        setHeaderHeight(flexibleSpaceImageHeight);
        paddingView.setClickable(true);
        listView.addHeaderView(paddingView);
        listView.setTouchInterceptionViewGroup((ViewGroup) rootView.findViewById(R.id.fragment_root));
        // TouchInterceptionのGestureを設定
        final int scrollY;
        Bundle args = getArguments();
        if (args != null && args.containsKey(ARG_SCROLL_Y)) {
            scrollY = args.getInt(ARG_SCROLL_Y, 0);
            ScrollUtils.addOnGlobalLayoutListener(listView, new Runnable() {
                @Override
                @SuppressLint("NewApi")
                public void run() {
                    // A header height of 0 would make the modulo below divide by zero, so the
                    // restore is skipped in that case.
                    if (flexibleSpaceImageHeight != 0) {
                        // Example: scrollY 450 with a 300 px header gives offset 150, which places
                        // row 0, the padding header, 150 px above the top of the list.
                        int offset = scrollY % flexibleSpaceImageHeight;
                        listView.setSelectionFromTop(0, -offset);
                    }
                }
            });
            updateFlexibleSpace(scrollY, rootView);
        } else {
            updateFlexibleSpace(0, rootView);
        }
        listView.setScrollViewCallbacks(this);
        // Runs after either branch, so the background ends at the scroll-0 position, moved down by
        // the full header height.
        updateFlexibleSpace(0, rootView);
    }

    /**
     * paddingView must already exist, so this is only usable after initLayout has created it.
     */
    public void setHeaderHeight(int flexibleSpaceImageHeight) {
        this.flexibleSpaceImageHeight = flexibleSpaceImageHeight;
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                flexibleSpaceImageHeight);
        paddingView.setLayoutParams(lp);
    }

    /**
     * 
     *  add footer footerview
     */
    private void addFooterView() {
        footView = new FooterView(getActivity()); 
        listView.addFooterView(footView);
    }

    public void setArguments(int scrollY, int flexibleSpaceImageHeight) {
        // A negative scrollY stores no arguments at all, so the header height is not stored
        // either.
        if (scrollY >= 0) {
            Bundle args = new Bundle();
            args.putInt(ARG_SCROLL_Y, scrollY);
            args.putInt(ARG_FLEX_HEIGHT, flexibleSpaceImageHeight);
            setArguments(args);
        }
    }

    public void setListener(OnScrollListener listener) {
        this.listener = listener;
    }

    /**
     * footView exists only after onCreateView has run addFooterView.
     */
    protected void setFootViewStatus(int status) {
        footView.setStatus(status);
    }

    public void onError() {
        swichLayer(SHOW_ERROR);
    }

    public void onLoading() {
        swichLayer(SHOW_LOADING);
    }

    public void onWaiting() {
        swichLayer(SHOW_WAITING);
    }

    public void onShowContent() {
        swichLayer(SHOW_LISTVIEW);
    }

    public void onEmpty() {
        swichLayer(SHOW_EMPTY);
    }

    /**
     *     SHOW_LISTVIEW = 0;
    *      SHOW_EMPTY = 1;
    *      SHOW_ERROR = 2;
    *      SHOW_LOADING = 3;
    *      SHOW_WAITING = 4
     * @param index
     */

    protected void swichLayer(int index) {
        // Every layer is hidden first and then only the one for index is shown. The null checks
        // cover calls made before injection or after ButterKnife.reset has cleared the fields.
        if (llProgressBar != null)
            llProgressBar.setVisibility(View.GONE);
        if (llWait != null) {
            llWait.setVisibility(View.GONE);
            ivWaitLoading.setVisibility(View.GONE);
        }
        if (listView != null)
            listView.setVisibility(View.GONE);
        if (llError != null) {
            llError.setVisibility(View.GONE);
        }
        switch (index) {
            case SHOW_LISTVIEW:
                if (listView != null)
                    listView.setVisibility(View.VISIBLE);
                break;
            case SHOW_ERROR:
                if (llError != null)
                    llError.setVisibility(View.VISIBLE);
                break;
            case SHOW_LOADING:
                if (llProgressBar != null)
                    llProgressBar.setVisibility(View.VISIBLE);
                break;
            case SHOW_WAITING:
                if (llWait != null) {
                    llWait.setVisibility(View.VISIBLE);
                }
                if (ivWaitLoading != null) {
                    ivWaitLoading.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }

    public void setScrollY(int scrollY, int threshold) {
        // ScrollY may arrive before the list view has been created
        View view =getView();
        if (view == null) {
            return;
        }

        ObservableListView listView = (ObservableListView) view.findViewById(R.id.scroll);
        if (listView == null) {
            return;
        }

        View firstVisibleChild = listView.getChildAt(0);
        if (firstVisibleChild != null) {
            int offset = scrollY;
            int position = 0;
            // Above threshold, the height of the first visible child is taken as the height of
            // every row: scrollY 450 with 200 px rows gives position 2 and offset 50. At or below
            // threshold, the whole distance is an offset from row 0.
            if (threshold < scrollY) {
                int baseHeight = firstVisibleChild.getHeight();
                position = scrollY / baseHeight;    // 在哪个屏上
                offset = scrollY % baseHeight;      // 在屏上哪个位置
            }
            listView.setSelectionFromTop(position, -offset);
        }
    }

    /**
     * Uses the fragment's current view, so it only works while that view exists.
     */
    protected void updateFlexibleSpace(int scrollY) {
        updateFlexibleSpace(scrollY, getView());
    }

    protected void updateFlexibleSpace(int scrollY, View view) {
        // Translate background
        View listBackgroundView = view.findViewById(R.id.list_background);
        // The background follows the scroll until it reaches the top. With a 300 px header,
        // scrollY 100 gives a translation of 200, and any scrollY of 300 or more gives 0.
        listBackgroundView.setTranslationY(Math.max(0, -scrollY + flexibleSpaceImageHeight));

        if (listener != null) {
            listener.scrollChanged(scrollY, (ObservableListView) view.findViewById(R.id.scroll));
        }
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        // The firstScroll and dragging flags are ignored, and calls that arrive after the view is
        // gone are dropped.
        if (getView() != null) {
            updateFlexibleSpace(scrollY, getView());
        }
    }

    /**
     * Final with empty bodies, so subclasses cannot react to touch down or up events through these
     * callbacks.
     */
    @Override
    public final void onDownMotionEvent() {
    }

    @Override
    public final void onUpOrCancelMotionEvent(ScrollState scrollState) {
    }

    /**
     * Casts the list to the subclass's Scrollable type without a check; returns null when there is
     * no view.
     */
    protected S getScrollable() {
        View view = getView();
        return view == null ? null : (S) view.findViewById(R.id.scroll);
    }

    @Override
    public void onResume() {
        super.onResume();
        isActive = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        isActive = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the seven injected view fields; listView, paddingView and footView keep their
        // references.
        ButterKnife.reset(this);
    }

    /**
     * Receives each scroll position passed through updateFlexibleSpace, together with the list
     * that is scrolling.
     */
    public interface OnScrollListener {
        public void scrollChanged(int scrollY, Scrollable listView);
    }
}
