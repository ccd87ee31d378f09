/*
 * Marks a data item with a mutable checked flag.
 */
package com.valtatia.tzlib.widget.check.view

/**
 * 可选中的数据项
 */
interface ICheckEntity {
    var check: Boolean
}
