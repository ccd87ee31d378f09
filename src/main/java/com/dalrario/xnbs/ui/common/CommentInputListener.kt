/*
 * Passes dialog text to the activity's submitComment with its current replyToId and isReply; empty
 * text only shows a toast and sends nothing.
 */
package com.dalrario.xnbs.ui.common

import com.valtatia.tzlib.ui.AndroidUtils

/**
 * 评论输入监听器
 * 处理评论内容提交验证和发送
 */
class CommentInputListener(
    private val activity: FinalDetailsActivity
) : InputDialog.OnSubmitListener {

    override fun onSubmit(content: String) {
        if (content.isNullOrEmpty()) {
            AndroidUtils.showToast(activity, "请输入内容")
            return
        }
        activity.submitComment(activity.replyToId, content, activity.isReply)
    }
}
