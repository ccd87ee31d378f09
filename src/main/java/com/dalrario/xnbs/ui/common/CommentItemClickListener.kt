/*
 * Turns a tap on a comment row into a reply: the tapped comment's id and author name become the
 * target and hint for the activity's reply dialog.
 */
package com.dalrario.xnbs.ui.common

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dalrario.xnbs.bean.CommentListBean

/**
 * 评论列表项点击监听器
 * 处理评论列表项的点击回复功能
 */
class CommentItemClickListener(
    private val activity: FinalDetailsActivity
) : BaseQuickAdapter.OnItemClickListener {

    override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
        // Positions at or past comments.size are ignored, because the row position indexes
        // activity.comments directly.
        if (position < activity.comments.size) {
            val target: CommentListBean.DataBean = activity.comments[position]
            val replyToId = target.id.toString()
            val replyHint = "回复${target.create_user_name}"
            activity.showReplyDialog(replyToId, replyHint, true)
        }
    }
}
