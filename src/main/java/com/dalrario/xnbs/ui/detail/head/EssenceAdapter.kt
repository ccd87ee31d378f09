/*
 * Binds essence rows into two card shapes. Types 1 and 2 use common_home_layout, with an optional
 * question block above the answer, and type 3 uses common_answer_layout with the answer alone.
 * convert chooses the branch from the holder's view type and fills the head, text, image grid and
 * voice views. It also gives each card's InteractiveLayout the shared listener and the adapter
 * position, so like actions can name their row. onStateChanged records on each row whether its
 * play URL is the controller's current one and redraws, and convert then shows that state on the
 * answer-only card's player.
 */
package com.dalrario.xnbs.ui.detail.head

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dalrario.xnbs.R
import com.dalrario.xnbs.bean.DetailsBeanForAdapter
import com.dalrario.xnbs.common.setEllipsizedText
import com.dalrario.xnbs.event.listener.CommentActionListener
import com.dalrario.xnbs.player.service.AudioPlayer
import com.dalrario.xnbs.player.service.MusicPlayerController
import com.dalrario.xnbs.ui.detail.view.ClassPlayerLayout
import com.dalrario.xnbs.ui.detail.view.PostHeadViewLayout
import com.dalrario.xnbs.ui.view.AnswerPlayer
import com.dalrario.xnbs.ui.view.interactive.InteractiveLayout
import com.dalrario.xnbs.widget.NineLayout
import com.valtatia.tzlib.ext.view.setGone
import com.valtatia.tzlib.ext.view.show
import com.valtatia.tzlib.text.StringUtils

/**
 * 精华列表 Adapter
 *
 * Item 类型：
 * - TYPE_NORMAL(1)、TYPE_DETAIL(2)：带问题+回答的完整卡片
 * - TYPE_ACTION(3)：仅回答卡片
 *
 * 每条数据内含图片、语音、答案等，支持点赞。
 * 播放器由 Activity 在 onDestroy 中调用 [releasePlayers] 停止。
 */
class EssenceAdapter(data: MutableList<DetailsBeanForAdapter>) :
    BaseMultiItemQuickAdapter<DetailsBeanForAdapter, BaseViewHolder>(data), CommentActionListener {

    /** 缓存已创建的播放器，方便 Activity 统一停止 */
    private val players: MutableList<AudioPlayer> = mutableListOf()

    /**
     * This stays null until setListener is called. convert only assigns it when it is non-null, so
     * cards bound earlier keep whatever listener they had.
     */
    private var listener: InteractiveLayout.InteractiveListener? = null

    init {
        // Types 1 and 2 share one layout and both fall into convert's else branch.
        addItemType(TYPE_NORMAL, R.layout.common_home_layout)
        addItemType(TYPE_DETAIL, R.layout.common_home_layout)
        addItemType(TYPE_ACTION, R.layout.common_answer_layout)
    }

    fun releasePlayers() {
        // Only players that report isPlaying are stopped. The list itself is not cleared here.
        for (player in players) {
            if (player.isPlaying) {
                player.stop()
            }
        }
    }

    /**
     * Each row whose getNPlayUrl() equals the current URL takes the new statue, and every other
     * row is set to 0. For example, two rows sharing the current URL both get the value. A null
     * current URL matches rows whose play URL is also null.
     */
    override fun onStateChanged(position: Int, statue: Int) {
        val url = MusicPlayerController.currentUrl

        var isFind = false
        for (row in data) {
            if (row.getNPlayUrl() == url) {
                isFind = true
                row.statue = statue
            } else {
                row.statue = 0
            }
        }
        // If no row matches, every row is already 0 from the loop above, and
        // MusicPlayerController.resetStatuses is also applied to the whole list.
        if (!isFind) {
            MusicPlayerController.resetStatuses(data)
        }

        // A full redraw is used because the loop may have changed any number of rows.
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder, item: DetailsBeanForAdapter) {
        when (helper.itemViewType) {
            // View type 0 is not registered in init, and nothing is bound for it.
            0 -> {}

            TYPE_ACTION -> {
                val baseView = helper.itemView

                // ── 顶部头像/昵称/时间 ────────────────────────────
                val head = helper.getView<PostHeadViewLayout>(R.id.topView)
                val ava: String? = item.ava
                val name: String? = item.dakaName
                val time: String = item.releaseTime
                // This card passes true and isHasZD() as the last two arguments, where the full
                // card passes isDakaFlag and false.
                head.setData(ava, name, time, true, item.isHasZD())
                head.hideOpenButton()

                val grid = baseView.findViewById<NineLayout>(R.id.grid)
                val answerPlayerLay = helper.getView<ClassPlayerLayout>(R.id.answer_player_lay)
                // Visibility is set in both branches because holders are reused, and a recycled
                // card would otherwise keep the previous row's player.
                if (StringUtils.isUsable(item.answerVoice)) {
                    answerPlayerLay.visibility = View.VISIBLE
                    answerPlayerLay.setData(item)
                    // statue is the value written by onStateChanged, so a redraw shows the row's
                    // current play state.
                    answerPlayerLay.updateStatus(item.statue)
                    answerPlayerLay.setOnClickListener(EssencePlayerClickListener(this, item))
                } else {
                    answerPlayerLay.visibility = View.GONE
                }

                val answerContent = helper.getView<TextView>(R.id.answer_content)
                val content: String? = item.answerContent
                if (content.isNullOrEmpty()) {
                    answerContent.setGone()
                } else {
                    answerContent.show()
                    answerContent.setEllipsizedText(content)
                }

                if (!item.answerImages.isNullOrEmpty()) {
                    grid.visibility = View.VISIBLE
                    grid.setImages(item.answerImages)
                } else {
                    grid.visibility = View.GONE
                }

                val interactiveLayout = helper.getView<InteractiveLayout>(R.id.interactiveView)
                interactiveLayout.updateLikeView(item.isHasDZ)
                // The position is stored so that a like action on this card can report which row
                // it came from.
                interactiveLayout.position = helper.adapterPosition
                val listener = this.listener
                if (listener != null) {
                    interactiveLayout.listener = listener
                }
            }

            else -> {
                val baseView = helper.itemView
                val questionPlay = baseView.findViewById<AnswerPlayer>(R.id.question_play)
                val answerPlay = baseView.findViewById<AnswerPlayer>(R.id.answer_play)
                val postHeadLayout = helper.getView<RelativeLayout>(R.id.postHeadLayout)

                // Both players of a full card are added on every bind, so rebinding a reused
                // holder adds its players again.
                players.add(questionPlay.player)
                players.add(answerPlay.player)

                // 没有问题时隐藏问题区域
                val hasQuestion = !TextUtils.isEmpty(item.quesstionContent)
                        || item.questionImages?.isNotEmpty() == true
                        || !item.questionVoice.isNullOrEmpty()
                        || !TextUtils.isEmpty(item.questionName)

                if (!hasQuestion) {
                    // The library's setGone takes a visible flag, so false here hides the block.
                    helper.setGone(R.id.postHeadLayout, false)
                } else {
                    // 设置问题昵称（蓝色）+ 问题内容
                    val ssBuilder = SpannableString(item.questionName + item.quesstionContent)
                    // Only the first questionName.length characters are colored. For example, a
                    // 3-character name colors indices 0 to 2, and the content after it keeps the
                    // default color.
                    ssBuilder.setSpan(
                        ForegroundColorSpan(Color.parseColor("#428aec")),
                        0,
                        item.questionName.length,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    helper.setText(R.id.content, ssBuilder)
                        .setGone(R.id.postHeadLayout, true)
                        .setText(R.id.question_name, item.questionName)
                        .setGone(R.id.question_name, !TextUtils.isEmpty(item.questionName))
                        .setGone(R.id.grid_question, !item.questionImages.isNullOrEmpty())
                        .setGone(R.id.question_play, StringUtils.isUsable(item.questionVoice))

                    if (!item.questionImages.isNullOrEmpty()) {
                        val questionGrid = baseView.findViewById<NineLayout>(R.id.grid_question)
                        questionGrid.setImages(item.questionImages)
                    }

                    if (StringUtils.isUsable(item.questionVoice)) {
                        questionPlay.setBg(true)
                        // The player gets the shared players list along with the voice.
                        questionPlay.setData(item.questionVoice, players)
                    }
                }

                // 回答区域
                val putHeadLayout = helper.getView<PostHeadViewLayout>(R.id.postPutHeadLayout)
                val ava: String? = item.ava
                val name: String? = item.dakaName
                val time: String = item.releaseTime
                // The answer head uses the same row fields as the answer-only card, but with
                // different flags.
                putHeadLayout.setData(ava, name, time, item.isDakaFlag, false)
                putHeadLayout.hideOpenButton()

                // 设置回答内容与回答语音
                helper.setText(R.id.answer_content, item.answerContent)
                    .setGone(R.id.answer_content, !TextUtils.isEmpty(item.answerContent))
                    .setGone(R.id.answer_play, StringUtils.isUsable(item.answerVoice))

                val grid = baseView.findViewById<NineLayout>(R.id.grid)
                // Set in both branches for the same reuse reason as on the answer-only card.
                if (!item.answerImages.isNullOrEmpty()) {
                    grid.visibility = View.VISIBLE
                    grid.setImages(item.answerImages)
                } else {
                    grid.visibility = View.GONE
                }

                if (StringUtils.isUsable(item.answerVoice)) {
                    // This must run after the question block's visibility is set above. The answer
                    // player gets the background flag only when there is no question block.
                    answerPlay.setBg(postHeadLayout.visibility == View.GONE)
                    answerPlay.setData(item.answerVoice, players)
                }

                // 点赞布局
                val interactiveLayout = helper.getView<InteractiveLayout>(R.id.interactiveLayout)
                interactiveLayout.updateLikeView(item.isHasDZ)
                // The layout's courseId gets the row's id, not the activity's course id.
                interactiveLayout.courseId = item.id
                interactiveLayout.position = helper.adapterPosition
                val listener = this.listener
                if (listener != null) {
                    interactiveLayout.listener = listener
                }
                // The flag is inverted, so a true isDianzanGone hides the like layout.
                helper.setGone(R.id.interactiveLayout, !item.isDianzanGone)
            }
        }
    }

    /**
     * The activity calls this before attaching the adapter, so every bind picks the listener up.
     */
    fun setListener(listener: InteractiveLayout.InteractiveListener) {
        this.listener = listener
    }

    companion object {
        /**
         * The values must match the item types that rows report. A row with another type has no
         * layout registered for it.
         */
        private const val TYPE_NORMAL = 1
        private const val TYPE_DETAIL = 2
        private const val TYPE_ACTION = 3
    }
}
