/*
 * Handles a tap on an item's delete button. It removes the bound file from the adapter's shared
 * lists and restores the add tile if the list was full. It then refreshes the view and reports the
 * removed position.
 */
package com.hj.jwidget.picbucket;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.yanzhenjie.album.AlbumFile;

class DeleteClickListener implements View.OnClickListener {
    final SelectPicAdapter adapter;
    final AlbumFile file;
    final BaseViewHolder holder;

    DeleteClickListener(SelectPicAdapter adapter, AlbumFile file, BaseViewHolder holder) {
        this.adapter = adapter;
        this.file = file;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Read before notifyDataSetChanged, which leaves the holder without a position.
        int position = holder.getAdapterPosition();
        // When the list holds maxCount real pictures and no add tile, one is appended first, so
        // the user can pick a picture again after the removal.
        if (adapter.files.size() == adapter.maxCount && !"add".equals(adapter.files.get(adapter.maxCount - 1).getPath())) {
            //增加一个添加icon
            AlbumFile addItem = new AlbumFile();
            addItem.setPath("add");
            adapter.files.add(addItem);
        }
        adapter.files.remove(file);
        // urlFiles and selectedFiles are kept in step with files, so neither still lists the
        // deleted picture.
        if (adapter.isRemote(file) && adapter.urlFiles != null) {
            adapter.urlFiles.remove(file);
        }
        if (adapter.selectedFiles.contains(file)) {
            adapter.selectedFiles.remove(file);
        }
        adapter.notifyDataSetChanged();
        if (adapter.positionListener != null) {
            adapter.positionListener.onItemRemoved(position);
        }
    }
}
