/*
 * Extension helpers that read EditText content, trim it, check whether one or many boxes hold
 * text, and show a toast when a check fails.
 */
package com.valtatia.tzlib.ext.view

import android.content.Context
import android.widget.EditText
import androidx.fragment.app.Fragment
import com.valtatia.tzlib.text.isUsable
import com.valtatia.tzlib.ui.showToast

/**
 * 获得编辑框 去除头尾空格后的数据
 */
fun EditText.getTrimmedText(): String {
    //两个指针分别从头尾向中间移动，只把小于等于空格(32)的字符视为空白字符
    val value = this.text.toString()
    // Two indices move inward from both ends, and every char with code up to 32 counts as blank; "
    // ab " ends with start 2 and end 3, giving "ab", while "   " ends with start 3 past end 2 and
    // gives "".
    var start = 0
    var end = value.length - 1
    var trimmingStart = true
    while (start <= end) {
        val c = value[if (trimmingStart) start else end]
        if (trimmingStart) {
            if (c <= ' ') start++
            else trimmingStart = false
        } else {
            if (c <= ' ') end--
            else break
        }
    }
    return value.subSequence(start, end + 1).toString()
}

/**
 * 编辑框有内容，则执行后续操作，否则弹出 toast 提示
 */
inline fun EditText.ifNotEmptyElseToast(toastValue: String, action: () -> Unit) {
    if (text.toString().isUsable()) action()
    else context.showToast(toastValue)
}

/**
 * 多个编辑框内容是否全部有值
 */
fun Context.allFilled(editTextArr: Array<EditText>?): Boolean {
    if (editTextArr == null) return false
    // Only empty text counts as unfilled, so spaces pass; a null array gives false and an empty
    // array gives true.
    return editTextArr.none { it.text.toString().isEmpty() }
}

/**
 * 编辑框是否为空，空则弹出 toast 提示
 * @return true 为空，false 不是是空
 */
fun EditText.checkNotBlankOrToast(toastValue: String): Boolean {
    // True means blank, and the toast has already been shown.
    val isBlank = !text.toString().trim().isUsable()
    if (isBlank) {
        context.showToast(toastValue)
    }
    return isBlank
}

/**
 * 多个编辑框内容是否全部有值
 */
fun Fragment.allFilled(editTextArr: Array<EditText>?): Boolean {
    if (editTextArr == null) return false
    return editTextArr.none { it.text.toString().isEmpty() }
}
