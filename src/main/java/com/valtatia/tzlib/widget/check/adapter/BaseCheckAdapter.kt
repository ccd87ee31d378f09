/*
 * Base BaseQuickAdapter for rows implementing ICheckEntity, with two selection tracks. selectItem
 * keeps one chosen row through selectedPosition and each item's check flag. toggleItem flips rows
 * in checkedStates and checkedItems, keyed by adapter position. convert draws each row from its
 * check flag, attaches an ItemClickListener and calls bindText; subclasses supply showChecked,
 * showUnchecked and bindText.
 */
package com.valtatia.tzlib.widget.check.adapter

import android.util.SparseBooleanArray
import android.widget.Toast
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.valtatia.tzlib.widget.check.view.ICheckEntity

abstract class BaseCheckAdapter<T : ICheckEntity>(layoutResId: Int, data: List<T>) :
    BaseQuickAdapter<T, BaseViewHolder>(layoutResId, data) {

    /**
     * -1 means no row is selected; convert also updates it whenever a checked row is bound.
     */
    private var selectedPosition: Int = -1
    protected val checkedItems: MutableList<T> = mutableListOf()
    protected val checkedStates = SparseBooleanArray()
    var selectionListener: OnSelectionChangedListener<T>? = null
    var itemSelectListener: OnItemSelectListener<T>? = null


    /**
     * Only visible rows have holders, so an off-screen old or new row just gets its flag changed
     * and is redrawn by convert later; the listener fires only when the new row's holder is found.
     * Any exception, e.g. a -1 adapterPosition indexing data, is caught and shown in a short
     * toast.
     */
    fun selectItem(holder: BaseViewHolder, item: T) {
        try {
            val oldHolder =
                recyclerView.findViewHolderForLayoutPosition(selectedPosition) as BaseViewHolder?
            oldHolder?.let {
                showUnchecked(it, item)
            }
            // 取消上一个选中item的选中状态
            if (selectedPosition < data.size && selectedPosition != -1) {
                data[selectedPosition].check = false
            }
            // 重新绑定被选中的item
            selectedPosition = holder.adapterPosition
            val newHolder =
                recyclerView.findViewHolderForLayoutPosition(selectedPosition) as BaseViewHolder?
            data[selectedPosition].check = true
            newHolder?.let {
                showChecked(it, item)
                itemSelectListener?.onItemClick(holder.adapterPosition, item)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(mContext, "数据刷新失败:" + e.message, Toast.LENGTH_SHORT).show()
        }
    }

    final override fun convert(helper: BaseViewHolder, item: T) {
        if (item.check) {
            showChecked(helper, item)
        } else {
            showUnchecked(helper, item)
        }
        // Checked rows call onItemSelected on every bind, so its listener fires again each time
        // such a row is rebound.
        if (item.check) {
            selectedPosition = helper.adapterPosition
            onItemSelected(helper, item)
        }
        helper.itemView.setOnClickListener(
            ItemClickListener(
                this,
                helper,
                item
            )
        )
        bindText(helper, item)
    }

    open fun onItemSelected(helper: BaseViewHolder, item: T) {
        itemSelectListener?.onItemClick(helper.adapterPosition, item)
    }

    open fun isMultiSelect(): Boolean = false

    abstract fun bindText(helper: BaseViewHolder, item: T)

    open fun onItemChecked(helper: BaseViewHolder, item: T) {

    }

    open fun toggleItem(helper: BaseViewHolder, item: T) {
        // SparseBooleanArray returns false for positions never stored, so a first click always
        // checks the row. The listener gets the live checkedItems list, not a copy.
        if (checkedStates[helper.adapterPosition]) {
            showUnchecked(helper, item)
            checkedStates.put(helper.adapterPosition, false)
            checkedItems.remove(item)
        } else {
            showChecked(helper, item)
            checkedStates.put(helper.adapterPosition, true)
            checkedItems.add(item)
        }
        selectionListener?.onSelectionChanged(item, checkedItems)
    }

    abstract fun showChecked(holder: BaseViewHolder, item: T)
    abstract fun showUnchecked(holder: BaseViewHolder, item: T)


    interface OnItemSelectListener<T> {
        fun onItemClick(position: Int, data: T)
    }

    interface OnSelectionChangedListener<T> {
        fun onSelectionChanged(item: T, selectedItems: MutableList<T>)
    }
}
