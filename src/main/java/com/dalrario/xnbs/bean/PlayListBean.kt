/*
 * Models a playlist: an isLook flag, a cover image and a list of PlayListItem entries. Each entry
 * maps the PlayableItem getters onto its snake_case fields, and the player's status reads and
 * writes playStatue. All item fields are nullable and start as null, except playStatue, which
 * starts at 0.
 */
package com.dalrario.xnbs.bean

import com.dalrario.xnbs.media.player.PlayableItem

//播放列表
class PlayListBean {
    var isLook: Int = 0
    var image: String? = null

    var list: MutableList<PlayListItem> = mutableListOf()

    class PlayListItem : PlayableItem {
        // Reads and writes playStatue, so a status set by the player is kept on the item.
        override var statue: Int
            get() = playStatue
            set(value) {
                playStatue = value
            }



        var user_image: String? = null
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
            // The author comes from create_user_name, not create_user.
            return create_user_name
        }

        override fun getNCover(): String? {
            // The cover comes from courseImage, not pictures or user_image.
            return courseImage
        }

        override fun getNCourseID(): String? {
            return course_id
        }

        fun getNID(): String? {
            // Unlike NiuTalkBean, the ID here is dynamic_id, so it can differ from the course ID.
            return dynamic_id
        }

        var create_time_des: String? = null
        var courseImage: String? = null
        var create_user: String? = null
        var create_user_name: String? = null

        var is_creater: String? = null
        var is_essence: String? = null
        var stick: String? = null
        var pictures: String? = null
        var radio: String? = null
        var title: String? = null
        var like_id: String? = null
        var course_id: String? = null
        var collect_id: String? = null
        var content: String? = null
        var dynamic_id: String? = null
        //播放状态
        var playStatue: Int = 0
    }
}
