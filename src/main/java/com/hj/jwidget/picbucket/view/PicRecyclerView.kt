/*
 * A RecyclerView that shows pictures through a lazily created PicSelector and reports their paths
 * to a listener. The maximum picture count comes from the picMax attribute. collectPaths reports
 * paths straight back when no selected file is local. Otherwise it hands an AlbumScanHandler to
 * albumHelper.compress, which merges the uploaded results. addPaths and refresh rebind the adapter
 * and replace the layout params, using a supplied provider or the default factory.
 */
package com.hj.jwidget.picbucket.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import com.hj.jwidget.R
import com.hj.jwidget.loadingview.UploadDialog
import com.hj.jwidget.picbucket.PicSelector
import com.hj.jwidget.picbucket.PicBucketCallback
import com.hj.jwidget.picbucket.core.PicBucket
import com.hj.jwidget.picbucket.layout.DefaultLayoutParamsFactory
import com.yanzhenjie.album.AlbumFile
import kotlin.jvm.internal.Ref

class PicRecyclerView : RecyclerView {

    /**
     * Built on first access, which comes after the constructor has set mContext and maxCount.
     */
    internal val albumHelper: PicSelector by lazy { PicSelector(mContext, maxCount) }
    internal var uploadDialog: UploadDialog
    internal var activity: Activity
    private lateinit var mContext: Context
    private var maxCount: Int = 9
    /**
     * Used both here and by AlbumScanHandler to join path strings and split them again.
     */
    internal var separator: String = ","

    private var layoutParamsProvider: PicBucketCallback.LayoutParamsProvider? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.PicRecyclerView)
        // Falls back to 9 when picMax is absent. The TypedArray must be recycled after reading.
        maxCount = ta.getInteger(R.styleable.PicRecyclerView_picMax, 9)
        ta.recycle()

        mContext = context
        uploadDialog = UploadDialog(context)
        // The cast throws ClassCastException if the view is created with a context that is not an
        // Activity.
        activity = context as Activity
    }



    fun cancelLoading() {
        PicBucket.cancel()
    }

    /**
     * When no selected file is local, the listener receives the paths of initialList, not the
     * selected files. An empty initialList means no callback at all.
     */
    fun collectPaths(listener: PicBucketCallback.PathSelectListener) {
        val result = StringBuilder()
        if (hasLocalFiles()) {
            // The Ref lets the handler replace this buffer with a new one when the upload starts.
            albumHelper.compress(AlbumScanHandler(this, Ref.ObjectRef<StringBuilder>().apply {
                this.element = result
            }, listener))
        } else {
            result.clear()
            val initList = albumHelper.initialList
            if (initList.size > 0) {
                for (af in initList) {
                    result.append(af.path).append(separator)
                }
                // For example, paths a and b build "a,b,", which is trimmed to "a,b" and split
                // into [a, b].
                var joined = result.toString()
                if (joined.endsWith(separator)) {
                    joined = joined.substring(0, joined.length - 1)
                }
                listener.onPathsSelected(
                    joined,
                    joined.split(separator).toTypedArray()
                )
            }
        }
    }

    /**
     * Each path becomes a new AlbumFile appended to initialList, so repeated calls accumulate and
     * duplicate paths are kept.
     */
    fun addPaths(vararg paths: String) {
        this.let { recyclerView ->
            recyclerView.albumHelper.let {
                // No paths add nothing but still bind the adapter and reset the layout
                // params.
                if (paths != null) {
                    for (path in paths) {
                        val item = AlbumFile()
                        item.path = path
                        it.initialList.add(item)
                    }
                }
                it.bindRecyclerView(recyclerView)
                recyclerView.layoutParams =
                    layoutParamsProvider?.createLayoutParams(recyclerView)
                        ?: DefaultLayoutParamsFactory().createLayoutParams(recyclerView)
            }
        }
    }

    fun hasPics(): Boolean {
        // Looks only at selectedAlbumFiles.
        return albumHelper.selectedAlbumFiles.size > 0
    }

    // Rebinds the adapter and recomputes the layout params.
    fun refresh() {
        albumHelper.bindRecyclerView(this)
        layoutParams = layoutParamsProvider?.createLayoutParams(this)
            ?: DefaultLayoutParamsFactory().createLayoutParams(this)
    }

    // True when at least one selected file is not an http(s) URL yet.
    fun hasLocalFiles(): Boolean {
        val selected = albumHelper.selectedAlbumFiles
        // An empty selection counts as not local, so collectPaths takes its direct branch.
        if (selected.size == 0) {
            return false
        }
        var isAllRemote = true
        for (item in selected) {
            if (!item.path.startsWith("http://")
                && !item.path.startsWith("https://")
            ) {
                isAllRemote = false
                break
            }
        }
        return !isAllRemote
    }

    fun setLayoutParams(params: PicBucketCallback.LayoutParamsProvider) {
        // The provider is only stored here. It takes effect at the next addPaths or refresh.
        layoutParamsProvider = params
    }

    fun setOnPicDeleteListener(listener: (index: Int) -> Unit) {
        // Wraps the lambda in a DeleteListener and installs it on the selector's adapter. This
        // creates albumHelper if it does not exist yet.
        albumHelper.mAdapter.setPositionListener(DeleteListener(listener))
    }

    fun setOnPicSelectListener(listener: (list: java.util.ArrayList<AlbumFile>) -> Unit) {
        // Replaces any selection listener set earlier.
        albumHelper.listener = SelectResultListener(listener)
    }
}
