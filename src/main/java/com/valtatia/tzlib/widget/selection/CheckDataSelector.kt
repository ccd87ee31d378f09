/*
 * Marks items of the caller's list as checked, either by exact match with a keyword or by value
 * match with selected items, and returns that same list mutated. resolveItems picks the path by
 * keywordMode, which starts true.
 */
package com.valtatia.tzlib.widget.selection

import com.valtatia.tzlib.text.StringUtils
import com.valtatia.tzlib.widget.check.view.ICheckData

class CheckDataSelector<T : ICheckData> {
    private var dataList: MutableList<T> = ArrayList<T>()
    private var selectedValues: MutableList<T>? = null
    private var keyword: String? = null
    private var keywordMode = true

    constructor(dataList: MutableList<T>) {
        this.dataList = dataList
    }

    fun setKeywordMode(mode: Boolean) {
        keywordMode = mode
    }

    fun resolveItems(): MutableList<T> {
        return if (keywordMode) filterByKeyword() else applySelectedValues()
    }

    /**
     * With no selection the list comes back untouched; otherwise all flags are reset, then set by
     * value equality, so values A, B, C with selected [B] leave only B checked.
     */
    fun applySelectedValues(): MutableList<T> {
        if (selectedValues != null) {
            for (t: T in dataList) {
                t.check = false
            }
            for (t: T in dataList) {
                for (selected: T in selectedValues!!) {
                    if (selected.value == t.value) {
                        t.check = true
                    }
                }
            }
            return dataList
        }
        return dataList
    }

    fun filterByKeyword(): MutableList<T> {
        // A null or empty keyword returns the list untouched; in the loop, items with no value
        // keep their previous flag.
        if (keyword == null || keyword!!.isEmpty()) return dataList
        if (!StringUtils.isEmpty(keyword)) {
            for (t: T in dataList) {
                if (t.value == null || t.value!!.isEmpty()) continue
                if (t.value == keyword) {
                    t.check = true
                } else {
                    t.check = false
                }
            }
            return dataList
        }
        return dataList
    }

    companion object
}
