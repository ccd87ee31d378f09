/*
 * Stand-in for SmartRefreshLayout 1.x's RefreshFooter (not served by any registry).
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter extends RefreshInternal {
    /** Shows whether everything has been loaded. */
    void setNoMoreData(boolean noMoreData);
}
