/*
 * Stand-in for SmartRefreshLayout 1.x's RefreshLayout (not served by any registry): the layout's
 * API as the project calls it.
 */
package com.scwang.smartrefresh.layout.api;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public interface RefreshLayout {
    RefreshLayout setRefreshHeader(@NonNull RefreshHeader header);

    RefreshLayout setPrimaryColorsId(@ColorRes int... primaryColorIds);

    RefreshLayout setEnableLoadMore(boolean enabled);

    /** Whether a pull-up may load more while the content does not fill the layout. */
    RefreshLayout setEnableLoadMoreWhenContentNotFull(boolean enabled);

    /** Loading more by scrolling to the end is not done by this stand-in; pull up instead. */
    RefreshLayout setEnableAutoLoadMore(boolean enabled);

    /** This stand-in does not animate, so the duration is not used. */
    RefreshLayout setReboundDuration(int duration);

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener);

    RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener);

    boolean autoRefresh();

    RefreshLayout finishRefresh();

    RefreshLayout finishLoadMore();

    RefreshLayout finishLoadMoreWithNoMoreData();

    /** Ends a refresh or a load-more, whichever runs. */
    RefreshLayout closeHeaderOrFooter();

    @NonNull
    RefreshState getState();

    boolean isRefreshing();
}
