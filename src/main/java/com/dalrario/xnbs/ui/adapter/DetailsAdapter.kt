/*
 * Binds question-and-answer detail rows. Each row has an optional question block, a head view,
 * answer text, images and voice, and a like/interaction bar. Every bind adds the AudioPlayer of
 * both AnswerPlayer views to one shared players list. That list is passed to each AnswerPlayer
 * through setData, and pauseAll walks it to stop playback. Call setListener before rows bind,
 * because the listener is only copied into an InteractiveLayout during convert.
 */
package com.dalrario.xnbs.ui.adapter

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.RelativeLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dalrario.xnbs.R
import com.dalrario.xnbs.bean.DetailsBeanForAdapter
import com.dalrario.xnbs.player.service.AudioPlayer
import com.dalrario.xnbs.ui.detail.view.PostHeadViewLayout
import com.dalrario.xnbs.ui.view.AnswerPlayer
import com.dalrario.xnbs.ui.view.interactive.InteractiveLayout
import com.dalrario.xnbs.widget.NineLayout
import com.valtatia.tzlib.text.StringUtils

/**
 * 课程详情适配器
 */
class DetailsAdapter(data: List<DetailsBeanForAdapter>) : BaseQuickAdapter<DetailsBeanForAdapter, BaseViewHolder>(R.layout.item_details, data){

    /**
     * Only assigned to a row's InteractiveLayout when non-null. With no listener set, a recycled
     * row keeps whatever listener its layout already held.
     */
    private var listener: InteractiveLayout.InteractiveListener? = null

    /**
     * Gets two entries per convert call, one question player and one answer player. It is shared
     * with every AnswerPlayer via setData.
     */
    private val players = ArrayList<AudioPlayer>()

    fun setListener(listener: InteractiveLayout.InteractiveListener) {
        this.listener=listener
    }

    /**
     * 暂停所有的音频
     */
    fun pauseAll() {
        // Only players reporting isPlaying are touched, and they are stopped rather than paused.
        // Idle players are left as they are.
        for (player in players) {
            if (player.isPlaying) {
                player.stop()
            }
        }
    }

    override fun convert(helper: BaseViewHolder, item: DetailsBeanForAdapter) {
        val view=helper.itemView
        val questionPlayer=view.findViewById<AnswerPlayer>(R.id.audio_player_question)
        val answerPlayer=view.findViewById<AnswerPlayer>(R.id.audio_player)

        // Both players are collected even when the row has no voice, so pauseAll reaches every
        // player of every bound row.
        players.add(questionPlayer.player)
        players.add(answerPlayer.player)

        val layoutQuestion=helper.getView<RelativeLayout>(R.id.layout_question)
        // The question block is hidden only when content, images, voice and name are all empty.
        // For example, a row with only questionName set still shows the block.
        if (TextUtils.isEmpty(item.quesstionContent) &&
                (item.questionImages == null || item.questionImages.size == 0) &&
                (item.questionVoice == null || item.questionVoice.isEmpty()) &&
                TextUtils.isEmpty(item.questionName)) {
            layoutQuestion.visibility = View.GONE
        } else {
//            有问题发表者的展示
//            问题文本
            val mQuestionContent = SpannableString(item.questionName + item.quesstionContent)
            val blueSpan = ForegroundColorSpan(Color.parseColor("#428aec"))
            // The blue span covers characters 0 until questionName.length, so for name "Li" plus
            // the content, only "Li" is coloured. INCLUSIVE_EXCLUSIVE lets text inserted at the
            // start take the colour, but not text appended at the end.
            mQuestionContent.setSpan(blueSpan, 0, item.questionName.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            helper.setText(R.id.tv_question,mQuestionContent)
            layoutQuestion.visibility = View.VISIBLE

            // With this library's setGone, true makes the view visible and false makes it GONE. So
            // the name shows only when non-empty, the grid only with images, and the question
            // player only with a usable voice.
            helper.setText(R.id.question_name,item.questionName)
                    .setGone(R.id.question_name, !TextUtils.isEmpty(item.questionName))
                    .setGone(R.id.nine_question, item.questionImages != null && item.questionImages .size > 0)
                    .setGone(R.id.audio_player_question,StringUtils.isUsable(item.questionVoice))

            // When there are no images the grid keeps its old images, but the setGone call above
            // has already hidden it.
            if (item.questionImages != null && item.questionImages .size > 0) {
                //            设置问题图片
                val nine_question=view.findViewById<NineLayout>(R.id.nine_question)
                val urls = item.questionImages
                nine_question.setImages(urls)
            }
            //            设置问题语音
            if (StringUtils.isUsable(item.questionVoice)) {
                val questionString = item.questionVoice
                // The same players list is handed over, so the question player can see every other
                // collected player.
                questionPlayer.setData(questionString, players)
                questionPlayer.setBg(true)
            }
        }

        val headView=helper.getView<PostHeadViewLayout>(R.id.post_headview)

        val pic = item.ava
        val name = item.dakaName
        val timeStr = item.releaseTime


        // This adapter passes item.isDakaFlag as the fourth argument and always false as the
        // fifth.
        headView.setData(pic, name, timeStr, item.isDakaFlag, false)

        helper.setText(R.id.tv_answer,item.answerContent)
                .setGone(R.id.tv_answer, !TextUtils.isEmpty(item.answerContent))
                .setGone(R.id.audio_player,  !TextUtils.isEmpty(item.answerVoice))

        val answerNine=view.findViewById<NineLayout>(R.id.answer_nice9_image)

        // The grid is hidden explicitly in the else branch so a recycled row does not keep showing
        // an earlier item's answer images.
        if (item.answerImages != null && item.answerImages.size > 0) {
            answerNine.visibility = View.VISIBLE
//                答案图片
            answerNine.setImages(item.answerImages)
        } else {
            answerNine.visibility = View.GONE
        }
        if (StringUtils.isUsable(item.answerVoice)) {
            // Runs after the question branch has set layoutQuestion's visibility. setBg gets true
            // exactly when the question block is hidden.
            answerPlayer.setBg(layoutQuestion.visibility == View.GONE)
            answerPlayer.setData(item.answerVoice, players)
        }

        val interactiveLayout=helper.getView<InteractiveLayout>(R.id.interactive_layout)
        interactiveLayout.updateLikeView(item.isHasDZ)
        interactiveLayout.courseId = item.id
        // Position and courseId are rewritten on every bind, because recycled views carry the
        // values of the item they showed before.
        interactiveLayout.position = helper.adapterPosition
        listener?.let {
            interactiveLayout.listener = it
        }
        // The interaction bar shows only when isDianzanGone is true, and viewLeft only when
        // isOpenGone is true. Clicks on viewLeft go to the adapter's item-child click listener.
        helper.setGone(R.id.interactive_layout,!item.isDianzanGone)
                .addOnClickListener(R.id.viewLeft)
                .setGone(R.id.viewLeft,!item.isOpenGone)
    }

}
