/*
 * Forwards item taps from the book review list adapter to BookReviewFragment.openDetail. Only the
 * row position is passed, and the fragment decides what to open for it.
 */
package com.dalrario.xnbs.ui.detail.fragment;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

final class BookReviewItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final BookReviewFragment fragment;

    BookReviewItemClickListener(BookReviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        fragment.openDetail(position);
    }
}
