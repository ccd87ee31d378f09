/*
 * Declares everything the player reads from an item to play and display it, plus a mutable state
 * field that the player writes back onto the item.
 */
package com.dalrario.xnbs.media.player

/**
 * An entry the global player can play: its audio address, what the player and the floating window
 * show of it, and the play state (0 idle … 4 stopped) kept on the entry itself.
 */
interface PlayableItem {
    var statue: Int

    fun getNContent(): String?

    fun getNPlayUrl(): String?

    fun getNTitle(): String?

    fun getNAuthor(): String?

    fun getNCover(): String?

    fun getNCourseID(): String?
}
