/*
 * SmartRefreshLayout subclass whose constructors all chain to the three-argument one, which
 * applies shared refresh defaults after the superclass is built.
 */
package com.dalrario.xnbs.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RefreshLayout extends SmartRefreshLayout {

    public RefreshLayout(Context context) {
        this(context, null);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Every constructor ends here, so views created from code and from XML get the same
        // defaults.
        init();
    }

    // 默认刷新配置
    private void init() {
        setEnableLoadMoreWhenContentNotFull(false);
        setEnableAutoLoadMore(true);
        setReboundDuration(200);
    }
}
