/*
 * Extension helpers for views. One puts long text into a TextView and then trims it with
 * EllipsizeRunnable after layout. The others attach a BaseQuickAdapter to a RecyclerView with a
 * vertical list layout and an empty view that is shown together with any header. ViewHelper
 * forwards to the adapter extensions.
 */
package com.dalrario.xnbs.common

import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dalrario.xnbs.R

/**
 * 截断文章，并使用高亮颜色显示 阅读全文
 */
fun TextView.setEllipsizedText(allText: String, maxLines: Int = 16, color: String = "#546EB5") {

    // The full text is set first so the layout can measure its line count, and the posted runnable
    // runs after that layout pass.
    text = allText

    // 用 post 确保有 lineCount
    post(
        EllipsizeRunnable(
            this,
            maxLines,
            allText,
            color
        )
    )
}


/**
 * 绑定 RecyclerView 并设置空布局，空布局与头部同时显示
 */
fun <T, K : BaseViewHolder> BaseQuickAdapter<T, K>.setupEmptyView(
    recyclerView: RecyclerView,
    @LayoutRes emptyLayout: Int
) {
    recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
    this.setHeaderAndEmpty(true)
    // Binding comes before setEmptyView, because the layout-id form of setEmptyView inflates
    // against the bound RecyclerView.
    this.bindToRecyclerView(recyclerView)
    this.setEmptyView(emptyLayout)
}

/**
 * 绑定 RecyclerView 并设置带文字的空布局，空布局与头部同时显示
 */
fun <T, K : BaseViewHolder> BaseQuickAdapter<T, K>.setupEmptyViewWithText(
    recyclerView: RecyclerView,
    text: String
) {
    recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
    this.setHeaderAndEmpty(true)
    this.bindToRecyclerView(recyclerView)
    this.setEmptyView(R.layout.layout_default_empty_view)
    // The empty layout must contain tvEmptyView, and the label is set only after the empty view
    // has been created.
    emptyView.findViewById<TextView>(R.id.tvEmptyView).run {
        this.text = text
    }
}

/**
 * The functions above in adapter-first form, for callers that name the file.
 */
object ViewHelper {
    fun <T, K : BaseViewHolder> setupEmptyView(adapter: BaseQuickAdapter<T, K>, recyclerView: RecyclerView, @LayoutRes emptyLayout: Int) =
        adapter.setupEmptyView(recyclerView, emptyLayout)

    fun <T, K : BaseViewHolder> setupEmptyViewWithText(adapter: BaseQuickAdapter<T, K>, recyclerView: RecyclerView, text: String) =
        adapter.setupEmptyViewWithText(recyclerView, text)
}
