/*
 * Manages a selectable grid of images. checkList feeds the adapter: initialList items, album picks
 * and a trailing "add" placeholder. initialList must be filled before bindRecyclerView, which
 * copies it into checkList. Tapping the placeholder calls openAlbum, which limits the picker by
 * the initial count. Results return through AlbumResultCallback, which rebuilds checkList and
 * selectedFiles. compress then hands the selected paths to the compression library.
 */
package com.hj.jwidget.picbucket

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.hj.jwidget.picbucket.core.PicBucket
import com.yanzhenjie.album.AlbumFile
import com.yanzhenjie.album.api.widget.Widget

class PicSelector(private val context: Context, maxCount: Int) {

    /**
     * The 9 is always overwritten in init by the constructor argument.
     */
    private var maxCount = 9 //默认最大
    var listener: PicBucketCallback.SelectionListener? = null //用户可在外部监听操作
    private var albumBuilder: com.yanzhenjie.album.api.ImageMultipleWrapper? = null//相册的参数
    val checkList = ArrayList<AlbumFile>() //adapter展示的数据（包含URL图片、加号、相册获取的图片）
    val initialList = ArrayList<AlbumFile>() //初始传入的数据（即网络图片、本地图片等）
    var selectedFiles = ArrayList<AlbumFile>()   //用于存放当前确定的图片
    var resultCount = 0     //选择图片地张数
    var lastIndex = 0
    /**
     * Built on first access, the adapter holds this same checkList instance, so edits to the list
     * show after a notify call.
     */
    val mAdapter by lazy { SelectPicAdapter(PicBucket.config, checkList) }

    init {
        this.maxCount = maxCount
        // The builder is configured once, and openAlbum adjusts its checked list and count on each
        // launch.
        albumBuilder = com.yanzhenjie.album.Album.image(context)
                .multipleChoice()
                .camera(true)    //是否显示打开相机按钮
                .columnCount(3)
                .widget(Widget.newLightBuilder(context).title("请选择图片").build())    //相册标题
                .selectCount(maxCount)
                .onResult(AlbumResultCallback(this, maxCount))
    }

    val selectedAlbumFiles: ArrayList<AlbumFile>
        get() {
            val files = ArrayList<AlbumFile>()
            files.addAll(checkList)
            // The size check skips an empty list, so last() cannot throw. A list longer than
            // maxCount is returned as is.
            if (files.size in 1..maxCount) {//图片个数不超过maxCount时最后可能是“+”号图片，需要移除
                if ("add" == files.last().path) {//去掉+ 添加号的图片
                    files.remove(files.last())
                }
            }
            return files
        }

    fun bindRecyclerView(recyclerView: RecyclerView) {
        checkList.addAll(initialList)
        // The placeholder is added only while there is room for more images.
        if (checkList.size < maxCount) {
            val file = AlbumFile()
            file.path = "add"
            checkList.add(file)
        }
        mAdapter.urlFiles = initialList
        mAdapter.setOnItemClickListener(ItemClickHandler(this))
        mAdapter.maxCount = maxCount
        mAdapter.selectedFiles = selectedFiles
        mAdapter.bindToRecyclerView(recyclerView)

        mAdapter.notifyDataSetChanged()
    }

    private fun compressFiles(paths: Array<String?>, callback: PicBucketCallback.UploadListener) {
        val options = com.zxy.tiny.Tiny.FileCompressOptions()
        val tiny = com.zxy.tiny.Tiny.getInstance()
                .source(paths)
                .batchAsFile()
        tiny.withOptions(options)
        tiny.batchCompress(CompressCallback(callback))
    }

    fun compress(callback: PicBucketCallback.UploadListener) {
        // Placeholder entries leave a null slot, so each path keeps the index of its file in
        // selectedFiles.
        val paths = arrayOfNulls<String>(this.selectedFiles.size)
        var i = 0
        for (album in selectedFiles) {
            if ("add" != album.path) {
                paths[i] = album.path
            }
            i += 1
        }
        compressFiles(paths, callback)
    }

    fun openAlbum() {
        albumBuilder?.run {
            checkedList(this@PicSelector.checkList)
            val urlSize = initialList.size
            if (urlSize == 0) {
                selectCount(maxCount)
            } else {
                // With maxCount 9 and 3 initial images, the picker allows 6.
                selectCount(maxCount - urlSize)
            }
            start()
        }
    }

    companion object
}
