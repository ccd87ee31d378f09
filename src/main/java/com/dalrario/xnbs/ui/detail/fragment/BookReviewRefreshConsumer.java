/*
 * Starts the book review fragment's automatic refresh each time the subscribed RxJava stream
 * emits. The String content of the event is never read.
 */
package com.dalrario.xnbs.ui.detail.fragment;

import com.dalrario.xnbs.R;
import com.dalrario.xnbs.widget.refresh.RefreshLayout;

import io.reactivex.functions.Consumer;

final class BookReviewRefreshConsumer implements Consumer<String> {
    final BookReviewFragment fragment;

    BookReviewRefreshConsumer(BookReviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(String event) {
        RefreshLayout refreshLayout = (RefreshLayout) this.fragment.findView(R.id.smartlayout);
        // If no smartlayout view is found, the event is dropped without a refresh instead of
        // failing on the cast result.
        if (refreshLayout != null) {
            refreshLayout.autoRefresh();
        }
    }
}
