/*
 * Cuts a laid-out TextView down to a fixed number of lines and appends a bold, coloured 阅读全文 link
 * as HTML; it has to run after layout, which is why setEllipsizedText posts it.
 */
package com.dalrario.xnbs.common

import android.text.Html
import android.widget.TextView

internal class EllipsizeRunnable(
    private val textView: TextView,
    private val maxLines: Int,
    private val fullText: String,
    private val linkColor: String
) : Runnable {
    override fun run() {
        if (textView.lineCount >= maxLines) {
            // 总行数达到最大行数，缩减末尾的文字

            // 获取前 maxLines 的全部字符
            val stringBuilder = StringBuilder()
            textView.maxLines = maxLines
            // The layout's line start and end offsets index into fullText, so fullText must be the
            // same text the view is showing.
            for (i in 0 until maxLines) {
                val start = textView.layout.getLineStart(i)
                val end = textView.layout.getLineEnd(i)
                stringBuilder.append(fullText.substring(start, end))
            }


            val allText = "${stringBuilder.substring(0, stringBuilder.length - 5)}...\t" +
                    "<font color='$linkColor'><b>阅读全文</b></font>"
            textView.text = Html.fromHtml(
                allText
            )
        } else {
            textView.maxLines = Int.MAX_VALUE
        }
    }
}
