/*
 * Connects the list adapter's item-click callback to AnswerFragment. The adapter and clicked view
 * are ignored, so the fragment alone decides what a tapped row opens.
 */
package com.dalrario.xnbs.ui.detail.fragment;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Passes the tapped position to AnswerFragment.openDetails.
 */
final class AnswerItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final AnswerFragment fragment;

    AnswerItemClickListener(AnswerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        fragment.openDetails(position);
    }
}
