/*
 * The tapped item is looked up in the fragment's dataList, not in the adapter, so that list must
 * match the rows shown. The id goes to ClassDetailActivity as a String "courseId" extra.
 */
package com.dalrario.xnbs.ui.main.daniel.daka

import android.content.Intent
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dalrario.xnbs.ui.classdetail.ClassDetailActivity

/**
 * Opens the course detail page for the tapped course of a category page.
 */
class DakaFragmentItemClickListener(private val fragment: DakaFragment) : BaseQuickAdapter.OnItemClickListener {

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val intent = Intent(fragment.context, ClassDetailActivity::class.java)
        intent.putExtra("courseId", fragment.dataList[position].courseId.toString())
        fragment.startActivity(intent)
    }
}
