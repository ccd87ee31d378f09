/*
 * Only the play URL and course ID reach the PlayableItem getters; title, author, cover and content
 * are always null.
 */
package com.dalrario.xnbs.ui.player

import com.dalrario.xnbs.media.player.PlayableItem

/**
 * What the player screen last showed, saved on each pause, so the screen can be opened again on it.
 */
class PlayerStateHolder : PlayableItem {
    var playUrl: String? = null
    var courseId: String? = null
    var index: Int = -1
    var duration: Int = 0
    override var statue: Int = 0

    fun setStatueValue(value: Int) {
        statue = value
    }

    override fun getNContent(): String? = null

    override fun getNPlayUrl(): String? = playUrl

    override fun getNTitle(): String? = null

    override fun getNAuthor(): String? = null

    override fun getNCover(): String? = null

    override fun getNCourseID(): String? = courseId

    companion object {
        @JvmField
        val instance = PlayerStateHolder()
    }
}
