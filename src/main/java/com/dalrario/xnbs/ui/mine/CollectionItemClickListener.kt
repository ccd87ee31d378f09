/*
 * Opens the detail screen for a tapped collected item, passing its object type and id as extras.
 */
package com.dalrario.xnbs.ui.mine

import android.content.Intent
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dalrario.xnbs.ui.common.FinalDetailsActivity

class CollectionItemClickListener (
        private val activity: CollectionActivity)
    : BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
        // Position indexes the activity's list directly, which matches because the adapter was
        // built on that same list.
        val course = activity.collections[position]
        val intent = Intent(activity, FinalDetailsActivity::class.java)
        intent.putExtra("objectType", course.object_type)
        // The id is stored as a String extra, so the receiving screen has to read it with
        // getStringExtra.
        intent.putExtra("objectId", course.object_id.toString())
        activity.startActivity(intent)
    }
}
