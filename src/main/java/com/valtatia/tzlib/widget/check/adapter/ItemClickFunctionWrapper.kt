/*
 * Adapts a Kotlin lambda to OnItemSelectListener, forwarding position and item unchanged, so
 * setOnItemClick can take a function.
 */
package com.valtatia.tzlib.widget.check.adapter

import com.valtatia.tzlib.widget.check.view.ICheckData

class ItemClickFunctionWrapper<T : ICheckData>(private val function: (position: Int, data: T) -> Unit) :
    BaseCheckAdapter.OnItemSelectListener<T> {
    override fun onItemClick(position: Int, data: T) {
        function.invoke(
            position,
            data
        )
    }
}
