/*
 * Holds one talk entry and lets the media player use it through PlayableItem, with each getN*
 * getter returning one stored field. The player's status property writes straight through to the
 * constructor's playStatue, so both always show the same value. Entries in overList use the nested
 * List type, which maps its getters the same way.
 */
package com.dalrario.xnbs.bean

import com.dalrario.xnbs.media.player.PlayableItem

class NiuTalkBean(
    var subTitle: String?,
    var title: String?,

    var status: Int,
    var radioDynamicId: Int,
    var courseId: String?, var pictures: String?, var radio: String?, var code: String?,

    var content: String?, var msg: String?, var image: String?, var courseName: String?,
    var playStatue: Int
) : PlayableItem {

    // Playback state is stored in playStatue
    override var statue: Int
        get() = playStatue
        set(value) {
            playStatue = value
        }

    override fun getNContent(): String? {
        return content
    }

    override fun getNPlayUrl(): String? {
        // The play URL comes from the radio field.
        return radio
    }

    override fun getNTitle(): String? {
        return title
    }

    override fun getNAuthor(): String? {
        // The author shown by the player is the course name.
        return courseName
    }

    override fun getNCover(): String? {
        return image
    }

    override fun getNCourseID(): String? {
        return courseId
    }

    /**
     * Returns courseId, the same value as getNCourseID.
     */
    fun getNID(): String? {
        return courseId
    }

    /**
     * Starts empty and is filled with List entries.
     */
    var overList: MutableList<List> = mutableListOf()

    data class List(
        var createTime: String?,
        var title: String?,
        var courseId: String?, var radio: String?, var pictures: String?,
        var content: String?, var image: String?, var courseName: String?
    ) : PlayableItem {
        // Unlike the outer class, this status is a field of its own that starts at 0 and is not a
        // constructor parameter.
        override var statue = 0

        override fun getNContent(): String? {
            return content
        }

        override fun getNPlayUrl(): String? {
            return radio
        }

        override fun getNTitle(): String? {
            return title
        }

        override fun getNAuthor(): String? {
            return courseName
        }

        override fun getNCover(): String? {
            return image
        }

        override fun getNCourseID(): String? {
            return courseId
        }

        // Returns courseId as well, the same as in the outer class.
        fun getNID(): String? {
            return courseId
        }


    }
}
