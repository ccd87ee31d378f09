/*
 * Forwards a click on a row's content view to the adapter's item-click listener, reading the
 * holder's layout position at click time so it reflects the row's current place.
 */
package com.dalrario.xnbs.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

class CollectionItemClickListener implements View.OnClickListener {
    final CollectionAdapter adapter;
    final BaseViewHolder holder;

    CollectionItemClickListener(CollectionAdapter collectionAdapter, BaseViewHolder baseViewHolder) {
        this.adapter = collectionAdapter;
        this.holder = baseViewHolder;
    }

    @Override
    public void onClick(View view) {
        adapter.getOnItemClickListener().onItemClick(adapter, view, holder.getLayoutPosition());
    }
}
