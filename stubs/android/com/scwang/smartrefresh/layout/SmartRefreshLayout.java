// Stand-in for SmartRefreshLayout 1.x (not served), written from its callers: pull to refresh is
// the support SwipeRefreshLayout's, load-more fires when the content is scrolled to its end.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

/**
 * Unlike the real SmartRefreshLayout, which extends ViewGroup and also loads more on a pull-up
 * past its footer, this stub extends SwipeRefreshLayout and loads more only when a scroll reaches
 * the content's end.
 */
public class SmartRefreshLayout extends SwipeRefreshLayout implements RefreshLayout {
    OnLoadMoreListener loadMoreListener;
    boolean enableLoadMore = true, loading, noMoreData;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // child 0 is SwipeRefreshLayout's own progress circle
        View content = getChildAt(getChildCount() - 1);
        content.setOnScrollChangeListener((v, x, y, ox, oy) -> {
            if (enableLoadMore && !loading && !noMoreData && !isRefreshing() && loadMoreListener != null
                    && v.canScrollVertically(-1) && !v.canScrollVertically(1)) {
                loading = true;
                loadMoreListener.onLoadMore(this);
            }
        });
    }

    public void setOnRefreshListener(com.scwang.smartrefresh.layout.listener.OnRefreshListener listener) {
        super.setOnRefreshListener(() -> {
            noMoreData = false;
            listener.onRefresh(this);
        });
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setEnableRefresh(boolean enable) {
        setEnabled(enable);
    }

    public void setEnableLoadMore(boolean enable) {
        enableLoadMore = enable;
    }

    public void finishRefresh() {
        setRefreshing(false);
    }

    public void finishLoadMore() {
        loading = false;
    }

    public void finishLoadMoreWithNoMoreData() {
        loading = false;
        noMoreData = true;
    }
}
