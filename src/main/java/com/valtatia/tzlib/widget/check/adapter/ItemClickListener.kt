/*
 * Click handler for one bound row. The adapter's mode is checked on every click, so a mode change
 * applies to existing rows without rebinding them.
 */
package com.valtatia.tzlib.widget.check.adapter

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.valtatia.tzlib.widget.check.view.ICheckEntity

/**
 * 点击一项: 多选时切换该项的选中状态, 单选时选中该项
 */
class ItemClickListener<T : ICheckEntity>(
    private val adapter: BaseCheckAdapter<T>,
    private val helper: BaseViewHolder,
    private val item: T
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (adapter.isMultiSelect()) {
            adapter.toggleItem(helper, item)
        } else {
            adapter.selectItem(helper, item)
        }
    }
}
