/*
 * Sends each tapped row position in the essence list to EssenceActivity.openDetail. The activity,
 * not this listener, decides what opens.
 */
package com.dalrario.xnbs.ui.detail.head;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

final class EssenceItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final EssenceActivity activity;

    EssenceItemClickListener(EssenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        activity.openDetail(position);
    }
}
