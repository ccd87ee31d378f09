/*
 * Lets a title restyle itself when the selection changes.
 */
package com.valtatia.tzlib.widget.indicator.base

/**
 * 导航栏中的一个标题
 */
interface ITitleView {
    fun onSelected(index: Int, totalCount: Int)

    fun onDeselected(index: Int, totalCount: Int)
}
