/*
 * Null-tolerant string checks and shaping in which the literal text "null" counts as empty. The
 * StringUtils object forwards to the extensions.
 */
package com.valtatia.tzlib.text

import android.content.Context
import com.valtatia.tzlib.ui.showToast
import java.util.regex.Pattern

/**
 * Deletes every character matched by \s, so " a b\n" becomes "ab"; the pattern is compiled again
 * on each call.
 */
fun String.removeWhitespace(): String = Pattern.compile("\\s").matcher(this).replaceAll("")

/**
 * 判断字符串是否为空,"null" 也视为空
 *
 */
fun CharSequence?.isEmpty(): Boolean {
    // A null receiver, an empty string and the text "null" all return true.
    return this == null || this == "null" || this == "" || this.length == 0
}

/**
 * 截取字符串,并添加省略号
 * @receiver 原字符串
 * @param maxLength 触发截断的长度
 * @param endIndex 截取后的字符串末尾
 */
fun String?.truncate(maxLength: Int, endIndex: Int): String {
    // The receiver is nullable, so this resolves to the nullable isEmpty above, and null or "null"
    // gives "".
    return if (isEmpty()) "" else {
        if (this.toString().length >= maxLength) {
            // For example, "abcdefgh".truncate(5, 3) gives "abc.." because length 8 is at least 5;
            // an endIndex past the length throws StringIndexOutOfBoundsException.
            this?.substring(0, endIndex) + ".."
        } else {
            this.toString()
        }
    }
}

/**
 * 如果不可以使用则返回默认文本,否则正常返回
 *
 * @receiver 原字符串
 * @param default 检验失败的替代字符串
 */
fun String?.orDefault(default: String): String {
    // For example, "null".orDefault("-") gives "-".
    return if (this.isUsable()) this.toString() else default
}

fun String?.isUsable(): Boolean {
    return this != null && "" != this && "null" != this

}

/**
 * 检查字符串是否为空,为空返回false
 * @param tips 空白字符串时的提示,为空不会提示
 */
fun Context.checkNotEmptyOrTip(string: String?, tips: String): Boolean {
    // Shows the tip and returns false only when the string is empty in the sense of isEmpty above.
    return if (string.isEmpty()) {
        this.showToast(tips)
        return false
    } else {
        return true
    }
}

/**
 * An empty string returns true because the loop never runs; any Unicode digit passes, while signs
 * and decimal points fail, so "-1" gives false.
 */
fun String.isNumeric(): Boolean {
    val from = this.toCharArray()
    from.forEach {
        if (!Character.isDigit(it)) {
            return false
        }
    }
    return true
}

/**
 * The functions above in receiver-first form, for callers that name the file.
 */
object StringUtils {
    fun isEmpty(s: CharSequence?): Boolean = s.isEmpty()

    fun isUsable(s: String?): Boolean = s.isUsable()

    fun isNumeric(s: String): Boolean = s.isNumeric()

    fun truncate(s: String?, maxLength: Int, endIndex: Int): String = s.truncate(maxLength, endIndex)

    fun orDefault(s: String?, default: String): String = s.orDefault(default)

    fun checkNotEmptyOrTip(context: Context, s: String?, tips: String): Boolean = context.checkNotEmptyOrTip(s, tips)
}
