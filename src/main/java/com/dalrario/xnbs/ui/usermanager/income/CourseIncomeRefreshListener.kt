package com.dalrario.xnbs.ui.usermanager.income

import com.scwang.smartrefresh.layout.a.j
import com.scwang.smartrefresh.layout.b.e

class CourseIncomeRefreshListener(val activity: CourseIncomeActivity) : e {
    override fun a(refreshLayout: j) {
        // Going back to page 1 makes the callback's clear start the list over.
        activity.pageNo = 1
        activity.requestData()
    }

    override fun b(refreshLayout: j) {
        // Keeps pageNo, so this fetches the next page.
        activity.requestData()
    }

}
