/*
 * Binds one dynamic-message row: avatar, truncated nickname, time, course name and content, then a
 * label built from the message type and object type, and a background that marks unread items.
 */
package com.dalrario.xnbs.ui.dynamic.message

import android.graphics.Color
import com.chad.library.adapter.base.BaseViewHolder
import com.dalrario.xnbs.R
import com.dalrario.xnbs.bean.DynamicMessageResult
import com.dalrario.xnbs.ui.adapter.EasyAdapter
import com.valtatia.tzlib.text.StringUtils

class DynamicMessageAdapter(data: List<DynamicMessageResult.Result>) :
    EasyAdapter<DynamicMessageResult.Result, BaseViewHolder>(
        R.layout.item_dynamic_message,
        data
    ) {

    /**
     * 动态条目
     */
    override fun convert(helper: BaseViewHolder, item: DynamicMessageResult.Result) {

        loadImage(helper, R.id.course_image, item.user_image)
        setTextIfNotEmpty(helper, R.id.course_title, StringUtils.truncate(item.nick_name, 13, 10))
        setTextIfNotEmpty(helper, R.id.create_time, item.create_time_des)
        setTextIfNotEmpty(helper, R.id.name_textview, item.course_name)
        setTextIfNotEmpty(helper, R.id.content_textview, item.content)
        helper.setGone(R.id.content_textview, true)

        // Codes 1 to 4 map to a verb label; any other code gives an empty string.
        val messageTypeText = when (item.message_type) {
            1 -> {
                "评论了:"
            }
            2 -> {
                "回复了:"
            }
            3 -> {
                "提问了:"
            }
            4 -> {
                "回答了:"
            }
            else -> {
                ""
            }
        }
        // Unknown object types also give an empty string; the two labels are joined, so
        // message_type 2 with COURSE_QUESTION shows "回复了:[问题]".
        val objectTypeText = when (item.object_type) {
            "COURSE_DYNAMIC" -> { //课程
                "[课程]"
            }
            "COURSE_QUESTION" -> { //问题
                "[问题]"
            }
            "COURSE_EXPERIENCE" -> { //心得
                "[心得]"
            }
            else -> {
                ""
            }
        }

        setTextIfNotEmpty(helper, R.id.message_textview,
            messageTypeText + objectTypeText
        )

        //未读背景底色
        if (item.read_status == 0) {
            // Only read_status 0 counts as unread; any other value gets white. Both branches set a
            // colour because recycled rows would otherwise keep the previous item's background.
            helper.setBackgroundColor(R.id.ll_container, Color.parseColor("#F3FAFE"))
        } else {
            helper.setBackgroundColor(R.id.ll_container, Color.WHITE)
        }
    }
}
