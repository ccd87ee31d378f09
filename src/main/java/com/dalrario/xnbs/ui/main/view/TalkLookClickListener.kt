/*
 * On click, runs inside withLogin and opens DetailsEasyStatueActivity with the bean's courseId and
 * title as extras, using the layout's context for both the intent and the launch.
 */
package com.dalrario.xnbs.ui.main.view

import android.content.Intent
import android.view.View
import com.dalrario.xnbs.bean.NiuTalkBean
import com.dalrario.xnbs.common.withLogin
import com.dalrario.xnbs.ui.detail.DetailsEasyStatueActivity

internal class TalkLookClickListener(private val layout: NiuTalkLayout, private val bean: NiuTalkBean) : View.OnClickListener {
    override fun onClick(view: View?) {
        layout.context.withLogin {
            val intent = Intent(layout.context, DetailsEasyStatueActivity::class.java)
            intent.putExtra("courseId", bean.courseId)
            intent.putExtra("title", bean.title)
            layout.context.startActivity(intent)
        } }
}
