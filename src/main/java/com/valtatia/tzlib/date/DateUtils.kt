/*
 * Reparses date text from one SimpleDateFormat pattern into another, returning an empty result for
 * empty input or any failure.
 */
package com.valtatia.tzlib.date

import android.text.TextUtils
import android.util.Log
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * 日期格式转换
 */
fun String.formatDate(sourceDate: String, toDateFormat: String): String {
    try {
        if (TextUtils.isEmpty(this)) {
            Log.d("converDateFormat", "转化的文本为null")
            return ""
        }
        // For example, "2020-01-05" read with "yyyy-MM-dd" and written with "yyyy/MM/dd" gives
        // "2020/01/05".
        val initDate = SimpleDateFormat(sourceDate, Locale.CHINA)
        val formatter = SimpleDateFormat(toDateFormat, Locale.CHINA)
        // Parsing with a ParsePosition returns null instead of throwing, and the !! turns that
        // into an exception that the catch below handles; text after the matched part is ignored.
        return formatter.format(initDate.parse(this, ParsePosition(0))!!)
    } catch (e: Exception) {
        e.printStackTrace()
        Log.d("converDateFormat", "转化日期失败:" + e.message)
        return ""
    }

}

/**
 * formatDate above in receiver-first form, for callers that name the file.
 */
object DateUtils {
    /**
     * Delegates to the extension.
     */
    fun formatDate(date: String, sourceDate: String, toDateFormat: String): String = date.formatDate(sourceDate, toDateFormat)
}
