/*
 * Keeps a process-wide list of activities in push order, treats the last pushed one as top, and
 * can finish them all.
 */
package com.valtatia.tzlib.util

import android.app.Activity
import java.util.LinkedList

/**
 * 定义功能：Activity 栈
 */
object ActivityStack {
    @JvmField
    val instance = this

    private val activities = LinkedList<Activity>()

    fun push(activity: Activity) {
        activities.add(activity)
    }

    fun pop(activity: Activity) {
        activities.remove(activity)
    }

    fun top(): Activity? {
        return if (activities.size > 0) activities[activities.size - 1] else null
    }

    // 结束所有 Activity
    fun finishAll() {
        // Entries stay in the list here; only pop removes them.
        for (activity in activities) {
            activity.finish()
        }
    }
}
