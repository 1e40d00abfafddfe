package com.brivazo.android.app.widget;

import android.content.Context;
import android.widget.AbsListView;
import android.widget.ListView;

import com.brivazo.android.libs.widget.pulltorefresh.XFooterView;

import java.util.List;

/***
 *
 * This is a Util object of ListView to control footerView status
 *
 * */
public abstract class LoadMoreFooterController {

    private ListView listView;
    private Context context;

    protected XFooterView footView;
    private boolean hasNextPage = true;
    private boolean loading;

    /**
     * On older platform releases addFooterView must come before setAdapter, so build this before
     * the list gets its adapter.
     */
    public LoadMoreFooterController(ListView listView) {

        context = listView.getContext();
        this.listView = listView;

        footView = new XFooterView(context);
        listView.addFooterView(footView);
    }

    private void setFootViewStatus(int status) {
        footView.setState(status);
    }

    public void hide() {
        footView.hide();
    }

    /***
     *
     * Call below method in ListView.OnScrollListener.onScrollStateChanged(AbsListView view, int scrollState)
     *
     * */
    public void onScrollStateChanged(AbsListView view, int scrollState, List listData) {

        // getCount includes the footer, so with 20 rows the count is 21 and loading starts once
        // position 20 is visible. Drags are skipped, so loading starts only when idle or flinging.
        if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL
                && listData != null && ( view.getLastVisiblePosition() == view.getCount() - 1 ) && hasNextPage
                && !loading) {
            // 2: footer loading state
            setFootViewStatus(2);
            loading = true;

            loadMoreData();
        }
    }

    /**
     * Pass false when the last page has arrived, so loadMoreData is not called again. Each page
     * that arrives ends the load in progress, so the next scroll to the end may load again.
     */
    public void setHasNextPage(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
        this.loading = false;
    }

    /***
     *
     * Call the below method to loading more data while the footerview is being loading
     *
     * */
    public abstract void loadMoreData();
}
