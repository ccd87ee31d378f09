/*
 * Binds each course income record to one row of item_course_income_master: the cover is loaded
 * from the course image field, and the name, state, member count and total income are written as
 * strings into text views. BaseQuickAdapter holds the list given to the constructor and calls
 * convert for each row it binds.
 */
package com.dalrario.xnbs.ui.usermanager.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dalrario.xnbs.R
import com.dalrario.xnbs.bean.MasterCourseIncomeResult
import com.dalrario.xnbs.common.image.loadImage

class MyCourseAdapter(mutableList: MutableList<MasterCourseIncomeResult.MasterIncomeData.MasterIncome>) :
        BaseQuickAdapter<MasterCourseIncomeResult.MasterIncomeData.MasterIncome, BaseViewHolder>(R.layout.item_course_income_master, mutableList) {
    /**
     * Runs for every bound row, including recycled ones, so each field is set here every time.
     */
    override fun convert(helper: BaseViewHolder, item: MasterCourseIncomeResult.MasterIncomeData.MasterIncome) {
        val image = helper.getView<ImageView>(R.id.ivCover)
        image.loadImage(item.course_image)
        helper.setText(R.id.tv_lesson_name, item.course_name)
                .setText(R.id.tv_course_state, item.courseState.toString() + "")
                .setText(R.id.tv_course_member_count, item.member_num.toString() + "")
                .setText(R.id.tv_course_total_income, item.total.toString() + "")
    }
}
