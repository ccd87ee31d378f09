package com.dalrario.xnbs.ui.main.daniel.daka

import com.dalrario.xnbs.widget.refresh.RefreshLayout
import com.scwang.smartrefresh.layout.b.e

class AllDakaRefreshListener(private val activity: AllDakaActivity) : e {
    override fun a(refreshLayout: RefreshLayout) {
        // Moves page back to 1 before loading the current category.
        activity.presenter.page = 1
        activity.presenter.loadCourses(activity.categoryId)
    }

    override fun b(refreshLayout: RefreshLayout) {
        // Loads with page as appendCourses last left it.
        activity.presenter.loadCourses(activity.categoryId)
    }

}
