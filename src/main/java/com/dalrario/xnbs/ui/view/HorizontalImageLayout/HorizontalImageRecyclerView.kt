/*
 * Horizontal single-row image strip that owns one HorizontalAdapter and a list that the adapter
 * reads directly. setData replaces that list's contents in place and then asks the adapter to
 * redraw.
 */
package com.dalrario.xnbs.ui.view.HorizontalImageLayout

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

class HorizontalImageRecyclerView : RecyclerView {
    constructor(context: Context) : this(context,null)
    constructor(context: Context, attributeSet: AttributeSet?) : this(context,attributeSet,0)
    constructor(context: Context, attributeSet: AttributeSet?,defStyle:Int) : super(context, attributeSet, defStyle){
        layoutManager = StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL)
        // This assigns the private field, which shadows RecyclerView's adapter property.
        // bindToRecyclerView is the call that attaches the adapter to this view.
        adapter = HorizontalAdapter(items)
        adapter.bindToRecyclerView(this)
    }

    private lateinit var adapter :  HorizontalAdapter
    private val items: MutableList<String> = mutableListOf()

    fun setData(list: List<String>){
        // The list is changed in place and never reassigned, because the adapter holds this same
        // list instance.
        items.apply {
            clear()
            addAll(list)
        }
        adapter.notifyDataSetChanged()
    }
}
