/*
 * Stand-in for SmartRefreshLayout 1.x's RefreshState (not served by any registry): the states this
 * stand-in goes through.
 */
package com.scwang.smartrefresh.layout.constant;

/**
 * Only these three states exist here, unlike the library's enum, which also has pull, release and
 * finish states.
 */
public enum RefreshState {
    None, Refreshing, Loading
}
