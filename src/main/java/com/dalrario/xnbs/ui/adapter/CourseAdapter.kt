/*
 * Fills each item_course_new row from a CourseBean: field1 goes to the content text, title to the
 * title, and field2 to tv_time. The image URL is handed to the loadImage extension on the image
 * view.
 */
package com.dalrario.xnbs.ui.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dalrario.xnbs.R
import com.dalrario.xnbs.bean.CourseBean
import com.dalrario.xnbs.common.image.loadImage

/**
 * 课程适配器
 */
class CourseAdapter(data: List<CourseBean>) : BaseQuickAdapter<CourseBean, BaseViewHolder>(R.layout.item_course_new, data){

    override fun convert(helper: BaseViewHolder, item: CourseBean) {
        helper.setText(R.id.content, item.field1)
                .setText(R.id.title,item.title)
                .setText(R.id.tv_time,item.field2)

        val imageView=helper.getView<ImageView>(R.id.image)
        imageView.loadImage(item.image)

    }

}
