/*
 * Binds each income order to one row of item_course_income, showing its status, creation time and
 * sale amount.
 */
package com.dalrario.xnbs.ui.detail.experience

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dalrario.xnbs.R
import com.dalrario.xnbs.bean.CourseIncomeBean

class CourseIncomeAdapter(data: MutableList<CourseIncomeBean.Order>) : BaseQuickAdapter<CourseIncomeBean.Order, BaseViewHolder>(R.layout.item_course_income, data) {
    override fun convert(helper: BaseViewHolder, item: CourseIncomeBean.Order) {
        // Each field goes straight to setText with no formatting, so the row shows the bean's
        // strings exactly as stored.
        helper.setText(R.id.orderStatus, item.orderStatus)
                .setText(R.id.date, item.createTime)
                .setText(R.id.income, item.saleMoney)
    }
}
