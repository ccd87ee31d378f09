/*
 * Concrete check adapter that hands row drawing to an ICheckUi and puts item.value into the
 * checkTextview of its layout. setMultiSelect changes how checked rows met in convert are
 * reported, and setSingleSelect changes toggleItem so that position 0 excludes every other row.
 * Both flags default to false, which gives a plain per-row toggle.
 */
package com.valtatia.tzlib.widget.check.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.valtatia.tzlib.R
import com.valtatia.tzlib.widget.check.view.ICheckData
import com.valtatia.tzlib.widget.check.view.ICheckUi

open class CheckAdapter<T : ICheckData>(private val checkUi: ICheckUi<T>, dataList: List<T>) :
    BaseCheckAdapter<T>(checkUi.layoutID, dataList) {

    private var multiSelect: Boolean = false
    private var singleSelect: Boolean = false

    /**
     * 单个点击事件
     */
    override fun onItemSelected(helper: BaseViewHolder, item: T) {
        // Called from convert for rows whose check flag is set. With both flags on, each call
        // empties the sets first, so if rows 1 and 3 are checked, binding them in order leaves
        // checkedItems as [item3].
        if (multiSelect) {
            if (singleSelect) {
                checkedItems.clear()
                checkedStates.clear()
            }
            if (!checkedItems.contains(item)) {
                checkedItems.add(item)
            }
            checkedStates.put(helper.adapterPosition, true)
            this.selectionListener?.onSelectionChanged(item, checkedItems)
        } else {
            this.itemSelectListener?.onItemClick(helper.adapterPosition, item)
        }
    }


    fun setOnItemClick(listener: (Int, T) -> Unit) {
        // Replaces any earlier itemSelectListener.
        this.itemSelectListener = ItemClickFunctionWrapper(listener)
    }

    override fun isMultiSelect(): Boolean {
        return multiSelect
    }

    fun setMultiSelect(multi: Boolean) {
        this.multiSelect = multi
    }

    override fun bindText(helper: BaseViewHolder, item: T) {
        // Throws if the layout has no checkTextview view; a view of another type fails the cast.
        val textView = helper.getView<View>(R.id.checkTextview) as TextView?
            ?: throw NullPointerException("TextView is Null,Please check layout have checkTextview ids")
        textView.text = item.value
    }

    fun setSingleSelect(single: Boolean) {
        this.singleSelect = single
    }


    /**
     * 多选，单选点击方法重写
     * 单选 选择第一项时取消其他元素的选中状态，选择其他项时取消第一项的选中状态
     */
    override fun toggleItem(helper: BaseViewHolder, item: T) {
        if (singleSelect) {
            // Selecting position 0 clears every flag, leaves only row 0 in both sets and rebinds
            // all rows so convert redraws them; clicking it again keeps it checked.
            if (helper.adapterPosition == 0) {
                if (data.size > 0) {
                    for (checkData in data) {
                        checkData.check = (false)
                        showUnchecked(helper, item)
                    }
                    data[0].check = true
                    checkedStates.clear()
                    checkedStates.put(0, true)
                    checkedItems.clear()
                    checkedItems.add(data[0])
                    notifyDataSetChanged()
                }
            } else {
                // 取消第一项的选中状态
                if (data.size > 0) {
                    // Row 0 is dropped first; removeAt(0) relies on the position-0 branch having
                    // left data[0] as the sole list entry. E.g. with row 0 checked, clicking row 2
                    // gives checkedStates {0:false, 2:true} and checkedItems [item2].
                    if (data[0].check) {
                        data[0].check = (false)
                        checkedStates.put(0, false)
                        if (checkedItems.size > 0) {
                            checkedItems.removeAt(0)
                        }
                        notifyItemChanged(0)
                    }
                    // 取消重复点击的
                    if (checkedStates[helper.adapterPosition]) {
                        showUnchecked(helper, item)
                        checkedItems.remove(item)
                        checkedStates.put(helper.adapterPosition, false)
                    } else {
                        showChecked(helper, item)
                        if (!checkedItems.contains(item)) {
                            checkedItems.add(item)
                        }
                        checkedStates.put(helper.adapterPosition, true)
                    }
                }
            }
        } else {
            // 重复点击就会取消选中
            if (!checkedStates[helper.adapterPosition]) {
                showChecked(helper, item)
                // contains guards against a duplicate entry when the item was already listed, e.g.
                // added by onItemSelected.
                if (!checkedItems.contains(item)) {
                    checkedItems.add(item)
                }
                checkedStates.put(helper.adapterPosition, true)
            } else {
                showUnchecked(helper, item)
                checkedItems.remove(item)
                checkedStates.put(helper.adapterPosition, false)
            }
            // A rebind draws the row from its check flag.
            item.check = checkedStates[helper.adapterPosition]
        }
        // Runs in every mode, including an empty list where nothing changed.
        if (selectionListener != null) {
            selectionListener?.onSelectionChanged(item,checkedItems)
        }
    }

    override fun showChecked(helper: BaseViewHolder, item: T) {
        checkUi.checkUI(helper, item)
    }

    override fun showUnchecked(helper: BaseViewHolder, item: T) {
        checkUi.noCheckUI(helper, item)
    }
}
