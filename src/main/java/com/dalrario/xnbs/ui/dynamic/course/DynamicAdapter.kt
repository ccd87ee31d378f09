/*
 * Binds course dynamic entries to item_dynamics rows. Each row gets an author header, an audio
 * player bar shown only when the entry has a usable radio value, the text content, and a
 * nine-image grid. The adapter is also a CommentActionListener. Tapping a player bar registers the
 * adapter with MusicPlayerController and opens PlayerActivity. Later onStateChanged calls rewrite
 * every entry's statue and redraw the list.
 */
package com.dalrario.xnbs.ui.dynamic.course

import com.chad.library.adapter.base.BaseViewHolder
import com.dalrario.xnbs.R
import com.dalrario.xnbs.bean.CourseDynamicResult.CourseDynamic
import com.dalrario.xnbs.event.listener.CommentActionListener
import com.dalrario.xnbs.player.service.MusicPlayerController
import com.dalrario.xnbs.ui.adapter.EasyAdapter
import com.dalrario.xnbs.ui.detail.view.ClassPlayerLayout
import com.dalrario.xnbs.ui.detail.view.PostHeadViewLayout
import com.dalrario.xnbs.ui.player.PlayerActivity
import com.dalrario.xnbs.widget.NineLayout
import com.valtatia.tzlib.ext.view.setGone
import com.valtatia.tzlib.ext.view.show
import com.valtatia.tzlib.text.StringUtils

class DynamicAdapter(data: List<CourseDynamic>) :
    EasyAdapter<CourseDynamic, BaseViewHolder>(R.layout.item_dynamics, data), CommentActionListener {
    /**
     * Sets the incoming status only on entries whose radio equals the controller's current URL and
     * sets every other entry to 0. If no entry matches, the controller resets the statuses of the
     * whole list.
     */
    override fun onStateChanged(position: Int, status: Int) {
        val playingUrl = MusicPlayerController.currentUrl
        var isPlaying = false
        data.forEach {
            if (it.radio == playingUrl) {
                isPlaying = true
                it.statue = status
            } else {
                it.statue = 0
            }
        }
        if (!isPlaying) {
            MusicPlayerController.resetStatuses(data)
        }
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder, item: CourseDynamic) {

        with(helper) {
            val head = item.run {
                getView<PostHeadViewLayout>(R.id.head_course_details).apply {
                    setData(
                            user_image,
                            nick_name,
                            create_time,
                            false,
                            false
                    )
                }
            }
            head.hideOpenButton()

            item.run {
                getView<ClassPlayerLayout>(R.id.ll_class_player).apply {
                    // Rows are recycled, so the else branch must hide a bar that was left showing
                    // by an earlier item.
                    if (StringUtils.isUsable(radio)) {
                        show()
                        setData(item)
                        updateStatus(item.statue)
                        setOnClickListener {
                            // Uses a fixed key, the same one DynamicFragment removes in onDestroy,
                            // so repeated taps register under one key.
                            MusicPlayerController.addProgressListener("DynamicAdapter",this@DynamicAdapter)
                            PlayerActivity.start(this@DynamicAdapter.mContext, item)
                        }
                    } else {
                        setGone()
                    }
                }
            }

            item.run {
                // The content text and the image grid each stay visible only when their string is
                // usable, and are otherwise hidden.
                setGone(R.id.tv_coursedetails_content, StringUtils.isUsable(content))
                        .setGone(R.id.nlnine_grid, StringUtils.isUsable(pictures))
                setText(R.id.tv_coursedetails_content, content)
            }

            item.run {
                // The grid is filled only when splitting gives at least one image. An empty or
                // null result leaves the grid to the hiding step above.
                val imgs = splitToList(pictures)
                if (imgs?.isNotEmpty() == true) {
                    getView<NineLayout>(R.id.nlnine_grid).run {
                        setImages(imgs)
                    }
                }
            }
        }
    }
}
