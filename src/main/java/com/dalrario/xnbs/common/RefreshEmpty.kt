/*
 * Helpers for list screens that use SmartRefreshLayout: they inflate empty-state layouts and end a
 * refresh or load-more according to the layout's current RefreshState. The state helpers accept a
 * null layout and return early or false, except finishIfEmpty, which returns true.
 */
package com.dalrario.xnbs.common

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.Fragment
import com.dalrario.xnbs.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState

/**
 * 创建一个空数据布局
 */
fun Context.createEmptyView(): View {
    // A null root with attachToRoot false returns the inflated view unattached, so the caller
    // decides where to add it.
    return LayoutInflater.from(this).inflate(R.layout.layout_empty_view,null,false)
}

/**
 * 创建一个空数据布局
 */
fun Fragment.createEmptyView(): View {
    return LayoutInflater.from(this.context).inflate(R.layout.layout_empty_view,null,false)
}

/**
 * 结束滑动刷新控件的刷新和加载状态
 */
fun stopRefreshAndLoad(layout: SmartRefreshLayout?){
    if(layout==null) return
    if(layout.state==null) return
    // Only the finish call matching the current state runs, so an idle layout is left as it is.
    if(layout.state==RefreshState.Loading)layout.finishLoadMore()
    if(layout.state==RefreshState.Refreshing)layout.finishRefresh()
}

fun isLoading(layout: SmartRefreshLayout?):Boolean{
    return layout!=null && layout.state!=null && layout.state==RefreshState.Loading
}

/**
 * 根据加载的数据，检测list是否为空,结束加载状态
 * layout 为空，或数据为空且正在加载：return true
 * 其他情况：return false
 */
fun <T>finishIfEmpty(layout: SmartRefreshLayout?,data:List<T>):Boolean{
    if(layout==null) return true
    // An empty page with state Loading marks the footer as having no more data and returns true;
    // an empty page during Refreshing returns false.
    val empty = data.size==0 && isLoading(layout)
    if(empty){
        layout.finishLoadMoreWithNoMoreData()
        layout.closeHeaderOrFooter()
    }
    return empty
}

/**
 * 创建一个空数据布局
 */
fun Context.createEmptyListView(): View {
    return LayoutInflater.from(this).inflate(R.layout.layout_list_empty_view,null,false)
}

fun isRefreshing(layout: SmartRefreshLayout?):Boolean{
    return layout!=null && layout.state!=null && layout.state==RefreshState.Refreshing
}

// The functions above in receiver form, as most callers write them.
@JvmName("stopRefreshAndLoadOf")
fun SmartRefreshLayout?.stopRefreshAndLoad() = stopRefreshAndLoad(this)

/**
 * The JvmName annotations keep these receiver forms from clashing on the JVM with the top-level
 * functions of the same name, which compile to the same static signature.
 */
@JvmName("finishIfEmptyOf")
fun <T> SmartRefreshLayout?.finishIfEmpty(data: List<T>): Boolean = finishIfEmpty(this, data)
