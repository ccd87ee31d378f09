/*
 * The tapped item comes from the adapter's own data, cast to DakaBean.DataBean. Its courseId is
 * sent as text in the "courseId" extra to ClassDetailActivity.
 */
package com.dalrario.xnbs.ui.main.daniel.daka

import android.content.Intent
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dalrario.xnbs.bean.DakaBean
import com.dalrario.xnbs.ui.classdetail.ClassDetailActivity

/**
 * Opens the course detail page for the tapped course of the all-courses list.
 */
class AllDakaItemClickListener(private val activity: AllDakaActivity) : BaseQuickAdapter.OnItemClickListener {

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val intent = Intent(activity, ClassDetailActivity::class.java)
        // toString() means the detail screen receives the id as a String extra.
        intent.putExtra("courseId", (adapter?.data?.get(position) as DakaBean.DataBean).courseId.toString())
        activity.startActivity(intent)
    }
}
