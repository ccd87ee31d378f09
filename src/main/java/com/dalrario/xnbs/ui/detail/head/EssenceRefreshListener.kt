package com.dalrario.xnbs.ui.detail.head

import com.scwang.smartrefresh.layout.a.j
import com.scwang.smartrefresh.layout.b.e

class EssenceRefreshListener(private val activity: EssenceActivity) : e {
    //重置页码后重新加载
    override fun a(refreshLayout: j) {
        // The page is reset before fetching so the request asks for page 1.
        activity.page = 1
        activity.fetchList()
    }

    //加载更多
    override fun b(refreshLayout: j) {
        activity.fetchList()
    }
}
