/*
 * Base for dialogs that only name a layout and wire their events. Because onCreate sets the
 * content first, initEvent can find that layout's views. showShortToast shows text through the
 * dialog's context.
 */
package com.valtatia.tzlib.base

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import com.valtatia.tzlib.ui.showToast

/**
 * 基础对话框: 创建时设置 getLayoutID() 的布局, 然后调用 initEvent()
 */
abstract class BaseDialog @JvmOverloads constructor(context: Context, themeResId: Int = 0) : Dialog(context, themeResId) {

    abstract fun getLayoutID(): Int

    abstract fun initEvent()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutID())
        initEvent()
    }

    fun showShortToast(msg: String) {
        context.showToast(msg)
    }
}
