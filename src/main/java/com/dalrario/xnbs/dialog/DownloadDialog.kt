/*
 * Dialog that shows some text and a button that starts an APK download. The setters only store
 * values, and initEvent copies them into the views, so callers set the link, text and lock flag
 * before the views are set up.
 */
package com.dalrario.xnbs.dialog

import android.content.Context
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import com.dalrario.xnbs.R
import com.valtatia.tzlib.base.BaseDialog
import com.valtatia.tzlib.ext.view.setGone
import com.valtatia.tzlib.widget.StateButton

/**
 * 下载对话框
 */
class DownloadDialog(mContext: Context) : BaseDialog(mContext,R.style.core_dialog) {
    private var locked: Boolean = false
    internal var downloadLink: String? = null
    private var content: String? = null
    /**
     * Read by DownloadClickListener, which uses it as the Activity that starts the download.
     */
    var hostContext: Context? = mContext
        private set
    private var textView: TextView? = null
    // 外部可见函数
    fun setDownloadLink(downloadlink:String){
        downloadLink = downloadlink
    }
    fun setLocked(locked:Boolean){
        this.locked = locked
    }
    fun setContent(value:String){
        content = value
        // Null or empty text is shown as 无.
        if(TextUtils.isEmpty(content)){
          content = "无"
        }
    }

    override fun getLayoutID(): Int {
        return R.layout.layout_download
    }

    override fun initEvent() {
        textView = findViewById(R.id.textView)
        val downloadButton = findViewById<StateButton>(R.id.startButton)
        val cancel = findViewById<ImageView>(R.id.cancel)

        textView?.text = this.content
        // A locked dialog hides the close icon and ignores back presses and outside taps, so the
        // download button is the only control left that closes it.
        if(this.locked){
            cancel?.setGone()
            setCanceledOnTouchOutside(false)
            setCancelable(false)
        }
        downloadButton.setOnClickListener(DownloadClickListener(this))
        cancel.setOnClickListener(CloseClickListener(this))
    }
}
