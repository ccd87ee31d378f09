package com.dalrario.xnbs.ui.usermanager

import android.content.Intent
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dalrario.xnbs.ui.detail.head.PostCourseActivity

/**
 * Opens PostCourseActivity for the tapped draft and passes its id as "draft_id".
 */
class DraftItemClickListener(private val activity: DraftActivity) : BaseQuickAdapter.OnItemClickListener {

    override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
        // The position is used as an index into activity.drafts, which matches the adapter because
        // the adapter wraps that list.
        val item = activity.drafts[position]
        val intent = Intent(activity, PostCourseActivity::class.java)
        intent.putExtra("draft_id", item.id)
        activity.startActivity(intent)
    }
}
