@file:JvmName("DurationFormatter")

package com.dalrario.xnbs.player.view

import com.valtatia.tzlib.text.StringUtils

/**
 * 格式化秒音频真实时长
 */
fun String.formatDurationText():String{
    var duration = "0''"
    try {
        // Seconds are the text between the last "_" and the last ".", e.g. "http://h.example/a_75.mp3"
        // gives "75". With no "." substring throws and the default is returned.
        val secondsText = this.substring(this.lastIndexOf("_") + 1, this.lastIndexOf("."))
        if (StringUtils.isNumeric(secondsText)) {
            var seconds = secondsText.toInt()
            // 75 gives "1''15" and 45 gives "45''".
            duration = if (seconds >= 60) {
                (seconds / 60).toString() + "''" + seconds % 60
            } else {
                (seconds % 60).toString() + "''"
            }
        }
    } catch (e: Exception) {

    }
    return duration
}

/**
 * 00:00 格式
 */
fun String.formatClockText():String{
    try {
        val secondsText = this.substring(this.lastIndexOf("_") + 1, this.lastIndexOf("."))
        if (StringUtils.isNumeric(secondsText)) {
            val seconds = secondsText.toInt()
            // 75 gives "01:15".
            return "%1\$02d:%2\$02d".format(seconds / 60, seconds % 60)
        }
    } catch (e: Exception) {

    }
    return "00:00"
}
