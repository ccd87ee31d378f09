/*
 * Adds display text and a default id to a checkable item.
 */
package com.valtatia.tzlib.widget.check.view

/**
 * 可选中的文本项: value 为显示的文本, getID 为 -1 时表示没有 id
 */
interface ICheckData : ICheckEntity {
    val value: String?

    fun getID(): Int = -1
}
