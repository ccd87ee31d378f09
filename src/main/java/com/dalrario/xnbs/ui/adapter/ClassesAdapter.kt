package com.dalrario.xnbs.ui.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dalrario.xnbs.R
import com.dalrario.xnbs.bean.DetailsBeanForAdapter
import com.dalrario.xnbs.common.setEllipsizedText
import com.dalrario.xnbs.event.listener.CommentActionListener
import com.dalrario.xnbs.player.service.MusicPlayerController
import com.dalrario.xnbs.ui.detail.view.ClassPlayerLayout
import com.dalrario.xnbs.ui.detail.view.PostHeadViewLayout
import com.dalrario.xnbs.ui.player.PlayerActivity
import com.dalrario.xnbs.ui.view.interactive.InteractiveLayout
import com.dalrario.xnbs.widget.NineLayout
import com.valtatia.tzlib.ext.view.setGone
import com.valtatia.tzlib.ext.view.show
import com.valtatia.tzlib.text.StringUtils

/**
 * 课堂适配器
 */
class ClassesAdapter(data: List<DetailsBeanForAdapter>) : BaseQuickAdapter<DetailsBeanForAdapter, BaseViewHolder>(R.layout.item_answer, data), CommentActionListener{
    /**
     * Optional; when unset, bound rows keep whatever listener their InteractiveLayout already had.
     */
    private var listener: InteractiveLayout.InteractiveListener? = null

    fun setListener(listener: InteractiveLayout.InteractiveListener){
        this.listener=listener
    }

    override fun convert(helper: BaseViewHolder, item: DetailsBeanForAdapter) {
        val view=helper.itemView

        val headView=helper.getView<PostHeadViewLayout>(R.id.head_view)
        val pic = item.ava
        val name = item.dakaName
        val timeStr = item.releaseTime

        // The fourth argument is always true for this list.
        headView.setData(pic, name, timeStr, true, item.isHasZD)

        val answerNineView=view.findViewById<NineLayout>(R.id.answer_nice9_image)
        val answerPlayer=helper.getView<ClassPlayerLayout>(R.id.class_answer_voice)

        // Voice setup runs only when answerVoice is usable; otherwise the player is hidden, so a
        // recycled row shows no earlier item's voice.
        if (StringUtils.isUsable(item.answerVoice)) {
            answerPlayer.visibility = View.VISIBLE
            answerPlayer.setData(item)
            answerPlayer.updateStatus(item.statue)
            answerPlayer.setOnClickListener {
                // Registers this adapter under the key "ClassesAdapter" before opening the player,
                // so play state can come back through onStateChanged.
                MusicPlayerController.addProgressListener("ClassesAdapter", this)
                PlayerActivity.start(mContext, item)
            }
        } else {
            answerPlayer.visibility = View.GONE
        }
        val contentView = helper.getView<TextView>(R.id.tv_answer)
        val content = item.answerContent
        // Both null and empty content hide the text view.
        if(content==null||content.isEmpty()){
            contentView.setGone()
        }else{
            contentView.show()
            contentView.setEllipsizedText(content)
        }
        if (item.answerImages != null && item.answerImages.size > 0) {
            answerNineView.visibility = View.VISIBLE
//            答案图片
            val urls = item.answerImages
            answerNineView.setImages(urls)

        } else {
            answerNineView.visibility = View.GONE
        }
        val interactiveLayout=helper.getView<InteractiveLayout>(R.id.interactive)
        interactiveLayout.updateLikeView(item.isHasDZ)
        // adapterPosition lets the like callback find this row later.
        interactiveLayout.position = helper.adapterPosition
        listener?.let {
            interactiveLayout.listener = it
        }
        helper.addOnClickListener(R.id.viewLeft)
    }

    /**
     * Only items whose nPlayUrl equals MusicPlayerController.currentUrl get the new status. Every other
     * item is set to 0, so at most one URL shows as playing.
     */
    override fun onStateChanged(position: Int, status: Int) {
        val url = MusicPlayerController.currentUrl
        var matched = false
        for (item in data) {
            if (item.getNPlayUrl() == url) {
                item.statue = status
                matched = true
            } else {
                item.statue = 0
            }
        }
        // When no item matched the current URL, MusicPlayerController resets the statuses for the whole
        // list.
        if (!matched) {
            MusicPlayerController.resetStatuses(data)
        }
        // A full refresh is used because any number of items may have changed status.
        notifyDataSetChanged()
    }
}
