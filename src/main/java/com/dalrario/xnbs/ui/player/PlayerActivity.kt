/*
 * Drives a full-screen audio player that starts or resumes playback through the shared
 * MusicPlayerController and mirrors its state on screen. initViews reads the launch extras,
 * registers the activity as the controller's view and progress listener, and then either rebuilds
 * the seek bar from the running player or starts the given URL. The controller's callbacks
 * (onStateChanged, onProgressChanged, onBufferUpdate and others) update the buttons, the seek bar
 * and the status fields in playList, and they keep currentPosition in step with the playing index.
 * playList, currentPosition and the adapter are shared with a bottom popup and with helper
 * listener and callback classes. onPause copies the state into PlayerStateHolder, and onDestroy
 * unregisters the listeners.
 */
package com.dalrario.xnbs.ui.player

import android.animation.Animator
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import razerdp.basepopup.BasePopupWindow
import razerdp.util.PopupUiUtils
import com.dalrario.xnbs.R
import com.dalrario.xnbs.session.UserSession
import com.dalrario.xnbs.api.ApiRequests
import com.dalrario.xnbs.base.CustomEasyBaseActivity
import com.dalrario.xnbs.bean.PlayListBean
import com.dalrario.xnbs.bean.ShareBean
import com.dalrario.xnbs.common.ViewHelper
import com.dalrario.xnbs.common.image.loadImage
import com.dalrario.xnbs.common.startLoginActivity
import com.dalrario.xnbs.event.listener.CommentActionListener
import com.dalrario.xnbs.media.player.PlayableItem
import com.dalrario.xnbs.audio.model.PlaybackListener
import com.dalrario.xnbs.player.service.MusicPlayerController
import com.dalrario.xnbs.player.view.formatClockText
import com.dalrario.xnbs.ui.common.FinalDetailsActivity
import com.dalrario.xnbs.util.DialogHelper
import com.dalrario.xnbs.widget.refresh.RefreshLayout
import com.gyf.immersionbar.ImmersionBar
import com.hj.jwidget.PlayerSeekBar
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.valtatia.tzlib.base.TitleBar
import com.valtatia.tzlib.share.SHARE_MEDIA
import com.valtatia.tzlib.share.ShareHelper
import com.valtatia.tzlib.text.StringUtils
import com.valtatia.tzlib.ui.AndroidUtils
import com.valtatia.tzlib.widget.itemDecoration.DividerDecoration
import kotlinx.android.synthetic.main.precenter_music.*

/**
 * 页面说明：音频播放详情界面
 */
class PlayerActivity : CustomEasyBaseActivity(), PlaybackListener, CommentActionListener {
    internal var refreshLayout: RefreshLayout? = null
    private var recyclerView: RecyclerView? = null
    internal var playUrl: String? = null       //播放地址
    private var courseId: String? = null      //课程id
    internal var dynamicId: String? = null      //动态id
    // Holds the raw player status, first from the launch extra and later from onStateChanged, and
    // it is saved in onPause.
    private var statue: Int = 0          //播放状态
    private var isEssence: Int = 0          //是否精品
    internal var purchased: Int = 0          //是否购买
    internal var shareBean: ShareBean.DataBean? = null          //分享数据
    // When this is 1, the previous and next buttons skip the hasPrevious and hasNext bounds
    // checks.
    internal var lastStatus = 0
    private lateinit var playListPopup: PlayListPopup
    internal lateinit var adapter: PlayListAdapter
    // Stays at -1 until onStateChanged accepts an in-range position, and hasNext, hasPrevious and
    // switchTrack all treat -1 as no selection.
    internal var currentPosition: Int = -1

    private var hideOffset = 0f
    // Takes 0 when playUrl was accepted and is loading, 1 when the controller rejected it, and 2
    // when an already active track was restored.
    internal var playState: Int = 0
    internal var isPaused = true
    // 拖动进度条时不刷新进度
    var seeking = false
    // The same list instance is handed to PlayListAdapter, so changes here appear once
    // notifyDataSetChanged runs.
    internal val playList: MutableList<PlayListBean.PlayListItem> = ArrayList()

    companion object Launcher {
        // 跳转到播放页面，接收 context 作为参数
        fun start(context: Context, item: PlayableItem?, position: Int = 0) {
            val intent = Intent(context, PlayerActivity::class.java).apply {
                putExtra("url", item?.getNPlayUrl() ?: "")
                putExtra("courseId",item?.getNCourseID() ?: "")
                putExtra("statue",item?.statue)
                // The position argument travels under the isEssence key, and initViews reads it
                // back into isEssence. From there it goes to the list request and to
                // PlayerStateHolder.duration. A null item yields an empty url and courseId, and
                // initViews rejects those by finishing.
                putExtra("isEssence",position)
            }
            context.startActivity(intent)
        }
    }

    internal fun getLatest(){
        // Requests page 1 with a page size of 5000 for this course, so one response is meant to
        // carry the whole list, and PlayerPlayListCallback receives the result.
        sendRequestWithClient(
            ApiRequests.getDynamicRadioList(courseId,1,5000,isEssence),
            PlayerPlayListCallback(this)
        )
    }
    private fun submitShare(){
        // Reached only from starShare when no shareBean has been cached yet, and
        // PlayerShareCallback receives the response.
        sendRequestWithClient(
            ApiRequests.getShareUrl(courseId),
            PlayerShareCallback(this)
        )
    }

    internal fun hasNext(): Boolean {
        // A next track exists only once a position is known (-1 means none yet) and it is not the
        // last index of MusicPlayerController's playlist, not the local playList; with 5 entries, positions
        // 0 to 3 have a next.
        return currentPosition != MusicPlayerController.playlistItems.size - 1 && currentPosition != -1
    }

    internal fun hasPrevious(): Boolean {
        // Position 0 has no previous track, and -1 means no position is known yet.
        return currentPosition != 0 && currentPosition != -1
    }

    override fun getContentLayoutId(): Int {
        return R.layout.precenter_music
    }

    override fun onViewReady() {
        getLatest()
    }

    @SuppressLint("SetTextI18n")
    override fun initViews() {
        // initViews also runs from onNewIntent, so every launch re-reads all the extras and
        // registers the listeners again.
        isEssence = intent.getIntExtra("isEssence",0)

        playUrl = intent.getStringExtra("url")//getIntent()==获取启动本活动的意图
        // A missing URL or course id ends the activity before any listener is registered or
        // playback starts.
        if (playUrl.isNullOrEmpty()){
            AndroidUtils.showToast(this, "播放地址错误")
            finish()
            return
        }
        courseId = intent.getStringExtra("courseId")//getIntent()==获取启动本活动的意图

        if (courseId.isNullOrEmpty()){
            AndroidUtils.showToast(this, "获取歌曲列表失败")
            finish()
            return
        }

        statue = intent.getIntExtra("statue",0)

        MusicPlayerController.setViewPlayListeners(this)
        MusicPlayerController.addProgressListener("PlayerActivity", this)//添加进度条刷新
        log("Data=>URL:${playUrl}---isEssence:${isEssence}----courseId:${courseId}----statue:$statue")

        // Any status other than 0 or 4 counts as an active track. In that case the seek bar is
        // rebuilt from the controller's mediaPlayer and playback is not restarted.
        if (statue != 0 && statue != 4){
            // 音频非空闲中，恢复状态
            playState = 2
            isPaused=false
            log("音频非空闲中，恢复状态")
            bubbleSeekBar.setMax(MusicPlayerController.mediaPlayer.duration)
            bubbleSeekBar.setProgress(MusicPlayerController.mediaPlayer.currentPosition)
            // The buffer bar is scaled to the seek bar maximum, so a maximum of 200000 and a
            // buffered value of 40 percent give 80000.
            bubbleSeekBar.setBufferProgress(bubbleSeekBar.getMax() * MusicPlayerController.bufferedPercent / 100)
            bubbleSeekBar.setLabel("${MusicPlayerController.formatTime(MusicPlayerController.mediaPlayer.currentPosition)}/${playUrl?.formatClockText()}")
            // A paused track is resumed, so opening the screen on a paused track brings back
            // playback and the pause icon.
            if (MusicPlayerController.isPaused){
                MusicPlayerController.resume(true)
            }
            ivPlayerControl.setImageResource(R.mipmap.ic_music_player_pause)
        }else{
            // 音频空闲，开始播放
            log("音频空闲中，开始播放")
            // playUrl cannot be null here because the empty check above has already returned for
            // null or empty values.
            playState = if (MusicPlayerController.playUrl(playUrl!!)){
                0
            }else{
                1
            }
            if (playState == 0) bubbleSeekBar.setLabel("加载中...")
        }

        MusicPlayerController.currentItem?.let {
            // When the controller rejected the URL, the title and cover stay as they were.
            if (playState != 1) {
                updateTitle(it)
                val nCover = it.getNCover()
                loadImage(this,nCover,ivPlayerCover)
            }
        }
        bindControls()
        // initPopup runs after bindControls, and building the popup also sets adapter,
        // recyclerView and refreshLayout, which later code depends on.
        initPopup()
    }

    private fun bindControls() {
        bubbleSeekBar.setOnProgressChangedListener(object : PlayerSeekBar.OnProgressChangedListener {
            override fun onProgressChanged(progress: Int) {
                // Every progress change reported during a drag seeks at once, and the release
                // below seeks one more time.
                MusicPlayerController.onSeek(progress)
            }
            override fun onStartTrackingTouch() {
                // 开始拖动时不去改进度条
                seeking= true
            }
            override fun onStopTrackingTouch() {
                //拖动结束时秒数偏移 1000
                MusicPlayerController.onSeek(bubbleSeekBar.getProgress() + 1000)
                seeking= false
            }
        })
        ivPlayerControl.setOnClickListener(View.OnClickListener {
            MusicPlayerController.togglePlayback()
        })
        ivPlayerPrevious.setOnClickListener(View.OnClickListener { view: View? ->
            if (lastStatus == 1) {
                switchTrack(false)
            } else if (hasPrevious()) {
                switchTrack(false)
            } else {
                Toast.makeText(this, "没有了", Toast.LENGTH_SHORT).show()
            }
        })
        ivPlayerNext.setOnClickListener(View.OnClickListener { view: View? ->
            // 执行下一首功能
            if (lastStatus == 1) {
                switchTrack(true)
            } else if (hasNext()) {
                PlayerNextClickListener(this).onClick(view)
            } else {
                Toast.makeText(this, "没有了", Toast.LENGTH_SHORT).show()
            }
        })
    }

    /**
     * 更新标题和内容
     */
    internal fun updateTitle(item: PlayableItem?) {
        // A null item throws here because of the non-null assertion.
        tvPlayerTitle.setText(item!!.getNTitle())
        tvPlayerContent.setText(item.getNContent())
    }


    private fun initPopup(){
        // The popup slides along translationY between this offset and 0; a screen height of 1000
        // gives 700.
        hideOffset = PopupUiUtils.getScreenHeight(this) * 0.7f
        // 创建 PlayListPopup 实例
        playListPopup = PlayListPopup(this)
    }

    inner class PlayListPopup(mContext: Context) : BasePopupWindow(mContext) {
        /**
         * Gives helper listener classes that receive the popup a way to reach the activity.
         */
        val activity: PlayerActivity get() = this@PlayerActivity
        private lateinit var context: Context

        init {
            context = mContext
            // These assignments fill the activity's own recyclerView and refreshLayout fields, so
            // they stay null until initPopup has run.
            recyclerView = findViewById<RecyclerView>(R.id.rv_data)
            val tvClose: TextView = findViewById<TextView>(R.id.tv_close)
            refreshLayout = findViewById<RefreshLayout>(R.id.refreshLayout)
            refreshLayout?.setRefreshHeader(ClassicsHeader(context))
            refreshLayout?.setEnableLoadMore(false)
            tvClose.setOnClickListener(PlayerControlClickListener(this))
            // 从底部弹出
            setPopupGravity(Gravity.BOTTOM)

            // 设置适配器及其他初始化操作
            adapter = PlayListAdapter(playList)
            ViewHelper.setupEmptyView(adapter,recyclerView!!, R.layout.item_empty_view)
            adapter.setOnItemClickListener(PlayListItemClickListener(this))
            recyclerView?.addItemDecoration(DividerDecoration(context))
            refreshLayout?.setOnRefreshListener(PlayerRefreshListener(this))
            // The popup issues its own list request in addition to the one from onViewReady.
            getLatest()
        }

        override fun onCreateContentView(): View {
            // 自定义 Popup 视图
            return createPopupById(R.layout.player_list_dialog)
        }

        override fun onCreateDismissAnimator(): Animator {
            // 自定义退场动画
            return createExitAnimator(400)
        }

        override fun onCreateShowAnimator(): Animator {
            // 自定义入场动画
            return createEnterAnimator(400)
        }

        private fun createEnterAnimator(duration: Long): Animator {
            // The enter animation goes from hideOffset to 0, and the exit animation below reverses
            // it, both over 400 ms.
            return ObjectAnimator.ofFloat(
                getDisplayAnimateView(),
                "translationY",
                hideOffset, 0f
            ).setDuration(duration)
        }

        private fun createExitAnimator(duration: Long): Animator {
            return ObjectAnimator.ofFloat(
                getDisplayAnimateView(),
                "translationY",
                0f, hideOffset
            ).setDuration(duration)
        }

    }



    /**
     * 切换上一首/下一首
     */
    internal fun switchTrack(isPlayNext: Boolean) {
        // The seek bar is cleared and shows the loading label until the controller reports a
        // duration and progress for the new track.
        resetProgress()
        if (isPlayNext) {
            MusicPlayerController.playNext()
        } else {
            MusicPlayerController.playPrevious()
        }
        // The title is read from playList at currentPosition as it stands after the controller
        // call, and an index of -1 or one outside the list leaves the title unchanged.
        if (currentPosition!=-1&&currentPosition<playList.size)
        updateTitle(playList[currentPosition])
    }


    private fun selectItem(position:Int) {
        // An out-of-range position falls back to index 0. Its only caller here is onStateChanged,
        // which has already checked that position is below playList.size, so the list is not
        // empty.
        val index = if (position < 0 || position >= playList.size) 0 else position
        playUrl = playList[index].getNPlayUrl()

        log("update=>${playUrl}")
        courseId = playList[index].getNCourseID()
        // dynamicId is what openDetail later needs before it can open the detail screen.
        dynamicId = playList[index].dynamic_id
    }

    private fun log(log: String?) {
        // A null message throws because of the non-null assertion.
        Log.i("PlayerActivity", log!!)
    }


    @SuppressLint("NotifyDataSetChanged")
    override fun onStateChanged(position: Int, status: Int) {
        // 根据播放器音乐状态修改对应图片
        Log.i("PlayerActivity", "onPlayerStatueChange=>position:$position--lastPos:$currentPosition")
        statue = status

        // Status 1 disables both arrows whatever the position is. Otherwise the arrows follow the
        // position: with 5 entries, position 0 disables previous, 4 disables next, and 2 enables
        // both. With a single entry, position 0 disables both.
        if (status == 1){
            isPaused=true
            ivPlayerPrevious.setImageResource(R.mipmap.ic_player_previous_disable)
            ivPlayerNext.setImageResource(R.mipmap.ic_player_next_disable)
        }else{
            if (position==0){
                if (playList.size==1){
                    ivPlayerPrevious.setImageResource(R.mipmap.ic_player_previous_disable)
                    ivPlayerNext.setImageResource(R.mipmap.ic_player_next_disable)
                }else{
                    ivPlayerPrevious.setImageResource(R.mipmap.ic_player_previous_disable)
                    ivPlayerNext.setImageResource(R.mipmap.ic_player_next_enable)
                }
            }else if (position==playList.size-1){
                ivPlayerNext.setImageResource(R.mipmap.ic_player_next_disable)
                ivPlayerPrevious.setImageResource(R.mipmap.ic_player_previous_enable)
            }else{
                ivPlayerPrevious.setImageResource(R.mipmap.ic_player_previous_enable)
                ivPlayerNext.setImageResource(R.mipmap.ic_player_next_enable)
            }
        }

        // A new position moves the status from the old entry to the new one, reloads playUrl,
        // courseId and dynamicId through selectItem, and then records the position.
        if (currentPosition != position) {
            // If the list is not loaded yet, for example with size 0, the callback returns early
            // and currentPosition stays unchanged. A currentPosition of -1 never fails this check.
            if (playList.size <= position || playList.size <= currentPosition) {
                Log.i(
                    "PlayerActivity",
                    "状态切换异常=>position:$position--lastPos:$currentPosition"
                )
                return
            }

            playList[position].statue=status
            if (currentPosition!=-1){
                playList[currentPosition].statue=0
            }
            adapter.notifyDataSetChanged()
            selectItem(position)
            currentPosition=position
        } else {
            if (position >= playList.size) {
                Log.i("PlayerActivity", "刷新播放状态歌曲列表pos异常=>$position")
                return
            }
            // 設置播放狀態
            playList[position].playStatue=status
            adapter.notifyDataSetChanged()
        }
    }

    override fun onPlayingChanged(isPlaying: Boolean) {
        // isPaused becomes false whatever the flag is, and the pause icon is shown in both cases.
        isPaused=false
        if (!isPlaying) {
            // When playback is not running, the label is reset to zero elapsed time over the text
            // that formatClockText produces from playUrl.
            bubbleSeekBar.setLabel("00:00/"+playUrl?.formatClockText())
        }
        ivPlayerControl.setImageResource(R.mipmap.ic_music_player_pause)
    }

    override fun shouldHideTitleBar(titleBar: TitleBar): Boolean {
        return true
    }

    override fun onBufferUpdate(bufferPercent: Int) {
        bubbleSeekBar.setBufferProgress(bubbleSeekBar.getMax() * bufferPercent / 100)
    }

    @SuppressLint("SetTextI18n")
    override fun onDurationReady(duration: Int) {
        bubbleSeekBar.setMax(duration)
    }

    @SuppressLint("SetTextI18n")
    override fun onProgressChanged(position: Int) {
        // While the user drags, player updates are ignored so the thumb is not pulled away from
        // the finger.
        if (!seeking){
            bubbleSeekBar.setProgress(position)
        }
    }

    override fun onPlayCompleted() {
        Log.i("PlayerActivity", "播放完毕！！")
        // Completion simulates a tap on next, so the same lastStatus and hasNext checks apply, and
        // on the last track this shows the 没有了 toast.
        findViewById<ImageView>(R.id.ivPlayerNext).performClick()
    }

    override fun onPlayPaused() {
        ivPlayerControl.setImageResource(R.mipmap.ic_music_player_play)

    }

    override fun finish() {
        super.finish()
        // Replaces the default exit transition with the slide-out animation.
        overridePendingTransition(0,
            R.anim.slide_activity_close)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The enter transition has to be set before super.onCreate builds the window.
        overridePendingTransition(R.anim.slide_activity_open,
            R.anim.slide_activity_hold)
        super.onCreate(savedInstanceState)
        // ImmersionBar pads the flBar frame so the content sits below the status bar.
        ImmersionBar.setTitleBar(this, findViewById<FrameLayout>(R.id.flBar))
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.i("PlayerActivity", "onDestroy")
        // The progress listener is removed under the same "PlayerActivity" key used to add it in
        // initViews.
        MusicPlayerController.clearViewPlayListener()
        MusicPlayerController.removeProgressListener("PlayerActivity")
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the stored intent is needed because initViews reads its extras through intent.
        setIntent(intent) // 设置最新意图到当前Activity
        // 处理新意图数据
        log("onNewIntent")
        initViews()
    }

    override fun onPause() {
        super.onPause()
        // PlayerStateHolder.duration receives isEssence, and index receives the current playlist
        // position.
        PlayerStateHolder.instance.playUrl = playUrl
        PlayerStateHolder.instance.courseId = courseId
        PlayerStateHolder.instance.index = currentPosition
        PlayerStateHolder.instance.setStatueValue(statue)
        PlayerStateHolder.instance.duration = isEssence
    }

    /**
     * 恢复进度条状态
     */
    private fun resetProgress() {
        bubbleSeekBar.setBufferProgress(0f)
        bubbleSeekBar.setProgress(0f)
        bubbleSeekBar.setLabel("加载中...")
    }

    fun openDetail(view: View) {
        // Purchase is checked first, and then dynamicId must be set, which selectItem does once a
        // track is selected.
        if (purchased == 0) {
            AndroidUtils.showToast(this, "请先购买课程")
            return
        }
        if (StringUtils.isUsable(dynamicId)) {
            val intent = Intent(this, FinalDetailsActivity::class.java)
            intent.putExtra("objectId",dynamicId)
            intent.putExtra("objectType","COURSE_DYNAMIC")
            startActivity(intent)
        } else {
            AndroidUtils.showToast(this, "数据加载中")
        }
    }


    fun openPlayList(view: View) {
        // An empty list means the request has not returned yet. Otherwise the list scrolls to the
        // current entry before the popup opens.
        if (playList.isNotEmpty()){
            if (currentPosition >= 0) {
                recyclerView?.scrollToPosition(currentPosition)
            }
            playListPopup.showPopupWindow()
        }else{
            AndroidUtils.showToast(this, "数据加载中")
        }
    }



    fun starShare(view: View) {
        // A guest has playback paused and is sent to login instead of sharing.
        if (UserSession.isGuest){
            MusicPlayerController.pausePlayback()
            startLoginActivity()
            return
        }
        // A cached shareBean is reused, and without one a share URL request is sent instead.
        shareBean?.let { showShare(it) }?:kotlin.run {
            submitShare()
        }
    }

    internal fun showShare(shareBean: ShareBean.DataBean?){
        // A null bean shows nothing. Otherwise the sheet offers the WEIXIN and WEIXIN_CIRCLE
        // targets and a copy of the URL to the clipboard, all built from the same title,
        // description, url and img.
        shareBean?.let {
            DialogHelper.showShareSheet(
                context = this,
                doWeiXin = {
                    ShareHelper.shareRemoteImage(
                        this,
                        it.title,
                        it.description,
                        it.url,
                        it.img,
                        SHARE_MEDIA.WEIXIN
                    )
                },
                doWeiXinCircle = {
                    ShareHelper.shareRemoteImage(
                        this,
                        it.title,
                        it.description,
                        it.url,
                        it.img,
                        SHARE_MEDIA.WEIXIN_CIRCLE
                    )
                },
                doCopy = {
                    ShareHelper.copyToClipboard(this,it.url)
                }
            )
        }

    }
}
