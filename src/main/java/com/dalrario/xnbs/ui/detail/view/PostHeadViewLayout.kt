/*
 * A header view for a post, showing the teacher's avatar, name, time and two optional badges. init
 * inflates activity_class_detail_new_item into this FrameLayout. setData fills the header each
 * time a post is bound, and hideOpenButton hides the open icon separately.
 */
package com.dalrario.xnbs.ui.detail.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.dalrario.xnbs.R
import com.dalrario.xnbs.common.image.loadImage
import com.hj.jwidget.image.CustomRoundImagView
import com.valtatia.tzlib.ext.view.setGone
import com.valtatia.tzlib.ext.view.show

class PostHeadViewLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        // attachToRoot is true, so the layout's views become children of this view, and the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.activity_class_detail_new_item, this, true)
    }

    fun hideOpenButton() {
        findViewById<ImageView>(R.id.open).setGone()
    }

    fun setData(
            avatarUrl: String?,
            teacherName: String?,
            time: String,
            isDaniu: Boolean,
            isTop: Boolean
    ) {
        findViewById<CustomRoundImagView>(R.id.ava).loadImage(avatarUrl)
        findViewById<TextView>(R.id.teacher_name).text = teacherName

        // Each badge is explicitly shown or hidden, so calling setData again updates it whichever
        // way it was set before.
        if (isDaniu) {
            findViewById<TextView>(R.id.daniu_flag).show()
        } else {
            findViewById<TextView>(R.id.daniu_flag).setGone()
        }

        if (isTop) {
            findViewById<TextView>(R.id.zhiding_flag).show()
        } else {
            findViewById<TextView>(R.id.zhiding_flag).setGone()
        }

        findViewById<TextView>(R.id.classes_time).text = time
    }
}
