package com.dalrario.xnbs.ui.detail.fragment;

import com.dalrario.xnbs.R;
import com.dalrario.xnbs.widget.refresh.RefreshLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.functions.Consumer;

/**
 * Reacts to a refresh event from a stream; the string payload is ignored.
 */
final class ClassesRefreshConsumer implements Consumer<String> {
    final ClassesFragment fragment;

    ClassesRefreshConsumer(ClassesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(String str) {
        // getCachedView can return null, for example when the view is gone, and then the event is
        // dropped.
        SmartRefreshLayout refreshLayout = (RefreshLayout) this.fragment.getCachedView(R.id.smartlayout);
        if (refreshLayout != null) {
            refreshLayout.autoRefresh();
        }
    }
}
