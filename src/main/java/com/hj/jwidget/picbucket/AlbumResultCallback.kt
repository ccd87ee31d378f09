/*
 * Handles the album picker's result by rebuilding the owner's display list: initial items first,
 * then the picked files, then an "add" placeholder unless the list is exactly full. The picks are
 * also kept in selectedFiles. The adapter is then refreshed and the owner's listener, if set,
 * receives the picks.
 */
package com.hj.jwidget.picbucket

import com.yanzhenjie.album.AlbumFile

internal class AlbumResultCallback(val owner: PicSelector, val maxCount: Int) : com.yanzhenjie.album.Action<ArrayList<AlbumFile>> {
    override fun onAction(result: ArrayList<AlbumFile>) {
        owner.apply {
            // Both lists are cleared first because each result replaces the previous selection.
            checkList.clear()
            selectedFiles.clear()
            //还原初始值(例如：网络图片)
            if (initialList.size > 0) {
                checkList.addAll(initialList)
            }
            resultCount = result.size
            checkList.addAll(result)
            selectedFiles.addAll(result)
            // With maxCount 9, 2 initial items and 7 picks make 9 entries, so no placeholder is
            // appended.
            if (checkList.size != this@AlbumResultCallback.maxCount) {
                //最后一张添加+
                val file = AlbumFile().apply {
                    path = "add"
                }
                checkList.add(file)
            }
            mAdapter.notifyDataSetChanged()//用户删除或添加图片后，刷新通知Adapter
            lastIndex = 0
            listener?.onSelected(result)
        }
    }

}
