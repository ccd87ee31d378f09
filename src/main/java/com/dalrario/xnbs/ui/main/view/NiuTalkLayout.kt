/*
 * Shows a NiuTalkBean's title, subtitle and track list, and mirrors MusicPlayerController's state
 * on a header play button and on per-row icons. A click on the header or a row pauses, resumes or
 * starts playback. Starting goes through playTrack, which registers this view under
 * "NiuTalkLayout" and opens PlayerActivity, and the controller then calls onStateChanged to
 * rewrite the statue fields. Clicks do nothing until setData sets talkBean, and detaching removes
 * the listener.
 */
package com.dalrario.xnbs.ui.main.view

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.dalrario.xnbs.R
import com.dalrario.xnbs.event.listener.CommentActionListener
import com.dalrario.xnbs.media.player.PlayableItem
import com.dalrario.xnbs.bean.NiuTalkBean
import com.dalrario.xnbs.player.service.MusicPlayerController
import com.dalrario.xnbs.ui.player.PlayerActivity
import com.valtatia.tzlib.ext.view.setGone
import com.valtatia.tzlib.ext.view.show
import kotlinx.android.synthetic.main.view_niu_talk.view.*

class NiuTalkLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), CommentActionListener {

    private val talkList = mutableListOf<NiuTalkBean.List>()
    private val playList = mutableListOf<PlayableItem>()
    private val adapter: NiuTalkAdapter by lazy { NiuTalkAdapter(talkList) }
    var fragmentName: String? = null
    private var talkBean: NiuTalkBean? = null
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        Log.i("NiuTalkLayout", "onDetachedFromWindow")
        //如果本布局在GlobalPlayer中,移除自己
        MusicPlayerController.removeProgressListener("NiuTalkLayout")
    }


    init {
        LayoutInflater.from(context).inflate(R.layout.view_niu_talk, this, true)

        rlvTalk.layoutManager = LinearLayoutManager(context)
        rlvTalk.isNestedScrollingEnabled = false
        adapter.bindToRecyclerView(rlvTalk)

        // It only counts as the same track when the controller's current URL equals bean.radio;
        // any other URL, or an idle player, starts this bean through playTrack.
        ivNiuTalkPlay.setOnClickListener {
            val bean = talkBean ?: return@setOnClickListener
            val url = MusicPlayerController.currentUrl
            //如果当前播放 点击暂停
            if (MusicPlayerController.isPlaying && url == bean.radio) {
                MusicPlayerController.pause()
                return@setOnClickListener
            }
            //如果当前暂停 点击继续
            if (MusicPlayerController.isPaused && url == bean.radio) {
                MusicPlayerController.resume(true)
                return@setOnClickListener
            }
            playTrack(bean)
        }
        vpPlaying.setOnClickListener {
            ivNiuTalkPlay.performClick()
        }
        adapter.setOnItemClickListener { _, _, position ->

            val listBean = talkList[position]
            // A row with a statue other than 0 or 4 (stopped) is the current track: 3 resumes it,
            // any other such value pauses it. A row at 0 or 4 starts playback.
            if (listBean.statue != 0 && listBean.statue != 4) {
                if (listBean.statue == 3) {
                    // 当前暂停 点击继续
                    MusicPlayerController.resume(true)
                } else {
                    // 当前播放 点击暂停
                    MusicPlayerController.pause()
                }
                return@setOnItemClickListener
            }
            playTrack(listBean)
        }

        // This checks only the global player state, not which URL is loaded, so the header shows
        // the animation whenever anything plays or is paused, until onStateChanged runs.
        if (MusicPlayerController.isPlaying || MusicPlayerController.isPreparing) {
            ivNiuTalkPlay.setGone()
            vpPlaying.show()
        } else if (MusicPlayerController.isPaused) {
            ivNiuTalkPlay.setGone()
            vpPlaying.show()
            vpPlaying.stop()
        }
    }

    private fun resetStatues() {
        for (talk in talkList) {
            talk.statue = 0
        }
    }

    // The listener is added before PlayerActivity is started, and the "ClassesAdapter" listener is
    // dropped, so of the two only this view stays registered.
    private fun playTrack(playableItem: PlayableItem) {
        MusicPlayerController.addProgressListener("NiuTalkLayout", this)
        MusicPlayerController.removeProgressListener("ClassesAdapter")
        PlayerActivity.start(context, playableItem)

    }

    override fun onStateChanged(index: Int, state: Int) {
        // A state of 0 leaves both the header and the rows unchanged.
        if (state == 0) {
            return
        }
        val url = MusicPlayerController.currentUrl
        // When the header bean's own audio is playing, the header shows the state and every row is
        // reset to 0, so no row is highlighted.
        if (talkBean?.radio == url) {
            when (state) {
                // 显示播放动画
                1, 2 -> {
                    ivNiuTalkPlay.setGone()
                    vpPlaying.show()
                }
                // 显示停住的动画
                3 -> {
                    vpPlaying.show()
                    vpPlaying.stop()
                }
                // 显示播放按钮
                0, 4 -> {
                    vpPlaying.setGone()
                    ivNiuTalkPlay.show()
                    ivNiuTalkPlay.setImageResource(R.mipmap.p_play)
                }
            }
            talkBean?.statue = state
            resetStatues()
            adapter.notifyDataSetChanged()
        } else {
            // For another URL, the header falls back to the play icon, the row whose radio matches
            // takes the state, and the rest go to 0. For example, the second row's URL with state
            // 3 leaves that row at 3, drawn bold, and all others at 0.
            vpPlaying.setGone()
            ivNiuTalkPlay.show()
            ivNiuTalkPlay.setImageResource(R.mipmap.p_play)
            var isContain = false

            for (talk in talkList) {
                if (talk.radio == url) {
                    talk.statue = state
                    isContain = true
                } else {
                    talk.statue = 0
                }

            }

            if (!isContain) {
                resetStatues()
            }
        }
        adapter.notifyDataSetChanged()

    }

    fun setData(bean: NiuTalkBean) {
        tvTalkTitle.text = bean.title
        tvNiuTalkTips.text = bean.subTitle
        talkBean = bean
        talkList.clear()
        // Each row takes the parent's image and courseName, which changes the row beans in place.
        for (it in bean.overList) {
            it.image = bean.image
            it.courseName = bean.courseName
            //查 公用的那个current
            val currentTrack = MusicPlayerController.currentItem
            if (currentTrack != null) {
                //如果是同一项作品
                if ((currentTrack.getNPlayUrl() == it.getNPlayUrl())) {
                    it.statue = MusicPlayerController.playState
                }
            }
            talkList.add(it)
        }
        playList.clear()
        playList.add(bean)
        playList.addAll(talkList)
        adapter.notifyDataSetChanged()
        // A new listener is set on every call, so the details screen opens for the latest bean.
        tvNiuTalkLook.setOnClickListener(TalkLookClickListener(this, bean))
    }
}
