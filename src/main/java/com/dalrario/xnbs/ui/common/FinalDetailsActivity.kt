/*
 * Shows the detail screen for a course dynamic, question or experience entry, with a header built
 * from the entry and a comment list below it. The presenter drives the screen through the
 * DetailsView callbacks: setType picks the kind, showDetail parses the JSON and builds the adapter
 * and header, and showComments fills the list. submitComment sends new comments and replies back
 * through presenter.uploadForm. initViews must run before hideLoading or showReplyDialog, and
 * showDetail must run before showComments, because both depend on lateinit fields. Audio players
 * from the question header are gathered in one list so onDestroy can stop them.
 */
package com.dalrario.xnbs.ui.common

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalrario.xnbs.R
import com.dalrario.xnbs.api.BaseParam
import com.dalrario.xnbs.base.CustomBaseActivity
import com.dalrario.xnbs.bean.CommentListBean
import com.dalrario.xnbs.bean.DetailsBeanForAdapter
import com.dalrario.xnbs.bean.ShareBean
import com.dalrario.xnbs.common.GsonHolder
import com.dalrario.xnbs.common.ViewHelper
import com.dalrario.xnbs.common.image.loadImage
import com.dalrario.xnbs.event.listener.CommentActionListener
import com.dalrario.xnbs.player.service.AudioPlayer
import com.dalrario.xnbs.player.service.MusicPlayerController
import com.dalrario.xnbs.ui.adapter.FinalDetailsAdapter
import com.dalrario.xnbs.ui.detail.view.ClassPlayerLayout
import com.dalrario.xnbs.ui.detail.view.PostHeadViewLayout
import com.dalrario.xnbs.ui.view.AnswerPlayer
import com.dalrario.xnbs.ui.view.interactive.InteractiveLayout
import com.dalrario.xnbs.util.DialogHelper
import com.dalrario.xnbs.widget.NineLayout
import com.valtatia.tzlib.base.TitleBar
import com.valtatia.tzlib.ext.view.setGone
import com.valtatia.tzlib.share.SHARE_MEDIA
import com.valtatia.tzlib.share.ShareHelper
import com.valtatia.tzlib.text.isUsable
import com.valtatia.tzlib.ui.AndroidUtils
import java.util.WeakHashMap

class FinalDetailsActivity : CustomBaseActivity<DetailsView, DetailsPresenter>(), DetailsView,
    CommentActionListener {
    override fun getContentLayoutId(): Int {
        return R.layout.activity_cource_details_updated
    }

    override fun createPresenter(): DetailsPresenter = DetailsPresenter()

    /**
     * Created in initViews; showReplyDialog and hideLoading throw
     * UninitializedPropertyAccessException if they run before that.
     */
    lateinit var dialog: InputDialog
    /**
     * Only one of dynamicDetails and questionDetails gets filled per screen: type 0 fills this
     * one, and types 1 and 2 fill questionDetails.
     */
    internal var dynamicDetails: DetailsBeanForAdapter? = null
    private var questionDetails: DetailsBeanForAdapter? = null
    /**
     * Created in showDetail, so showComments called before showDetail would throw.
     */
    private lateinit var adapter: FinalDetailsAdapter
    internal var shareBean: ShareBean? = null
    /**
     * Read from the "from" extra in shouldHideTitleBar; a value of 0, which is also the default
     * when the extra is missing, adds the enter-course action.
     */
    private var entryFrom = 0
    internal var essenceFlag = 0
    /**
     * replyToId and isReply keep the target of a pending reply from showReplyDialog until the
     * input is sent.
     */
    internal var replyToId: String? = null
    internal var isReply = false
    private var classPlayer: ClassPlayerLayout? = null
    /**
     * The same list instance is handed to the adapter, so showComments changes its contents in
     * place and never reassigns it.
     */
    internal val comments = ArrayList<CommentListBean.DataBean>()
    /**
     * 0 is a dynamic, 1 a question and 2 an experience, going by the branches in showDetail and
     * submitComment; 1 applies if setType is never called.
     */
    private var type = 1
    private var players: MutableList<AudioPlayer> = ArrayList()
    /**
     * Key passed to MusicPlayerController.removeProgressListener in onDestroy.
     */
    internal val TAG = "FinalDetailsActivity"

    private fun createDynamicHeader(): View {
        val header = View.inflate(this, R.layout.details_header, null)
        val ivAva: ImageView = header.findViewById(R.id.iv_ava)
        val tvDakaName: TextView = header.findViewById(R.id.tv_daka_name)
        val tvRelireTime: TextView = header.findViewById(R.id.tv_relire_time)
        classPlayer = header.findViewById(R.id.player)
        val tvZhiding: TextView = header.findViewById(R.id.tv_zhiding)
        val ivOpen: ImageView = header.findViewById(R.id.open)
        ivOpen.visibility = View.GONE
        val dzList: NineLayout = header.findViewById(R.id.dt_answer_images)
        val tvDakaContent: TextView = header.findViewById(R.id.tv_answer)
        val interactiveLayout: InteractiveLayout = header.findViewById(R.id.interaction_layout)

        // If parsing failed, dynamicDetails is null and the header is returned with its layout
        // defaults.
        dynamicDetails?.let { data ->
            val statue = MusicPlayerController.getPlayStateOf(data.getNPlayUrl())
            classPlayer?.updateStatus(statue)
            classPlayer?.setData(data)
            classPlayer?.setOnClickListener(PlayerLaunchClickListener(this))

            interactiveLayout.position = 0
            interactiveLayout.updateLikeView(data.isHasDZ())

            interactiveLayout.hasLike = data.isHasDZ()
            interactiveLayout.hasCollection = data.isHasSC()

            // The like and collection flags are set before toggleCollection, so it works on the
            // current state.
            interactiveLayout.toggleCollection()
            interactiveLayout.listener = DetailsInteractiveListener(this, data, interactiveLayout)

            ivAva.loadImage(data.getAva())
            tvZhiding.visibility = if (data.isHasZD()) View.VISIBLE else View.GONE
            tvDakaName.text = data.getDakaName()
            tvRelireTime.text = data.getReleaseTime()
            tvDakaContent.text = data.getAnswerContent()
            // The image grid is shown only when there is at least one image; null or empty lists
            // hide it.
            dzList.visibility =
                if (data.getAnswerImages() != null && data.getAnswerImages().size > 0) View.VISIBLE else View.GONE
            if (data.getAnswerImages() != null && data.getAnswerImages().size > 0) {
                dzList.visibility = View.VISIBLE
                val list = data.getAnswerImages()
                dzList.setImages(list)
            }

        }

        return header
    }

    private fun createQuestionHeader(): View {
        val header = View.inflate(this, R.layout.question_details_header, null)
        val dtContentLayout: RelativeLayout = header.findViewById(R.id.dt_content_layout)
        val tvContentDes: TextView = header.findViewById(R.id.tv_content_des)
        val dtImageList: NineLayout = header.findViewById(R.id.dt_image_list)
        val tvQuestionPlayer: AnswerPlayer = header.findViewById(R.id.tv_question_player)
        val tvAnswer: TextView = header.findViewById(R.id.tv_answer)
        val dtAnswerImages: NineLayout = header.findViewById(R.id.dt_answer_images)
        val answerPlayer: AnswerPlayer = header.findViewById(R.id.answer_player)
        val iaQuestionLayout: InteractiveLayout = header.findViewById(R.id.ia_question_layout)
        val wdHead: PostHeadViewLayout = header.findViewById(R.id.wd_head)
        val ibOpen: View = header.findViewById<ImageView>(R.id.open)
        ibOpen.setGone()




        // Both players are added before either setData call, because setData receives this shared
        // list.
        questionDetails?.let { data ->
            players.add(tvQuestionPlayer.player)
            players.add(answerPlayer.player)

            iaQuestionLayout.updateLikeView(data.isHasDZ())
            iaQuestionLayout.hasLike = data.isHasDZ()
            iaQuestionLayout.hasCollection = data.isHasSC()

            iaQuestionLayout.toggleCollection()
            iaQuestionLayout.listener = QuestionInteractiveListener(this, data, iaQuestionLayout)
            val ava = data.getAva()
            val dakaName = data.getDakaName()
            val releaseTime = data.getReleaseTime()
            val vipFlag = data.isDakaFlag()
            wdHead.setData(ava, dakaName, releaseTime, vipFlag, false)
            wdHead.hideOpenButton()
            // The question block is hidden only when text, images, voice and name are all empty;
            // any one of them keeps it shown.
            if (TextUtils.isEmpty(data.getQuesstionContent()) && (data.getQuestionImages() == null || data.getQuestionImages().isEmpty()) && (data.getQuestionVoice().isNullOrEmpty() && TextUtils.isEmpty(data.getQuestionName()))) {
                dtContentLayout.visibility = View.GONE
            } else {
                // Name and content are joined, and only the first name-length characters are
                // colored. For example, a 3-character name followed by 20 characters of content
                // colors indices 0 to 3. With INCLUSIVE_EXCLUSIVE, text inserted at the start
                // takes the color and text at the end does not.
                val ssb = SpannableString(data.getQuestionName() + data.getQuesstionContent())
                ssb.setSpan(
                    ForegroundColorSpan(Color.parseColor("#428aec")),
                    0,
                    data.getQuestionName().length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
                tvContentDes.text = ssb
                dtContentLayout.visibility = View.VISIBLE
                if (data.getQuestionVoice().isUsable()) {
                    tvQuestionPlayer.setBg(true)
                    tvQuestionPlayer.setData(data.getQuestionVoice(), players)
                    tvQuestionPlayer.visibility = View.VISIBLE
                } else {
                    tvQuestionPlayer.visibility = View.GONE
                }
                if (data.getQuestionImages() != null && data.getQuestionImages().size > 0) {
                    dtImageList.visibility = View.VISIBLE
                    val list = data.getQuestionImages()
                    dtImageList.setImages(list)
                } else {
                    dtImageList.visibility = View.GONE
                }
            }
            if (TextUtils.isEmpty(data.getAnswerContent())) {
                tvAnswer.visibility = View.GONE
            } else {
                tvAnswer.visibility = View.VISIBLE
            }
            tvAnswer.text = data.getAnswerContent()

            if (data.getAnswerVoice().isUsable()) {
                // The answer player's background depends on whether the question block above it
                // was hidden.
                answerPlayer.setBg(dtContentLayout.visibility == View.GONE)
                answerPlayer.setData(data.getAnswerVoice(), players)
                answerPlayer.visibility = View.VISIBLE
            } else {
                answerPlayer.visibility = View.GONE
            }


            if (data.getAnswerImages() != null && data.getAnswerImages().size > 0) {
                dtAnswerImages.visibility = View.VISIBLE
                val list = data.getAnswerImages()
                dtAnswerImages.setImages(list)
            } else {
                dtAnswerImages.visibility = View.GONE
            }
        }
        return header
    }

    /**
     * Passes three actions to the share sheet: share to WEIXIN, share to WEIXIN_CIRCLE, and copy
     * bean.url to the clipboard.
     */
    private fun shareContent(bean: ShareBean.DataBean) {
        DialogHelper.showShareSheet(
            this,
            {
                ShareHelper.shareRemoteImage(
                    this,
                    bean.title,
                    bean.description,
                    bean.url,
                    bean.img,
                    SHARE_MEDIA.WEIXIN,
                )
            },
            {
                ShareHelper.shareRemoteImage(
                    this,
                    bean.title,
                    bean.description,
                    bean.url,
                    bean.img,
                    SHARE_MEDIA.WEIXIN_CIRCLE,
                )
            },
            {
                ShareHelper.copyToClipboard(this, bean.url)
            },
        )
    }

    /**
     * A null or empty replyId posts a top-level comment whose endpoint and id key follow type.
     * Otherwise isCommentReply picks between replying to a comment (commentId) and replying to a
     * reply (replyId). Example: type 1 with no replyId sends questionId to
     * release_pinglun_question. An unknown type gives an empty url and no id parameter.
     */
    internal fun submitComment(replyId: String?, content: String, isCommentReply: Boolean) {
        val params = WeakHashMap<String, Any?>()
        val url = if (TextUtils.isEmpty(replyId)) {
            when (type) {
                0 -> {
                    params["dynamicId"] = dynamicDetails?.getId()
                    BaseParam.release_pinglun
                }
                1 -> {
                    params["questionId"] = questionDetails?.getId()
                    BaseParam.release_pinglun_question
                }
                2 -> {
                    params["experienceId"] = questionDetails?.getId()
                    BaseParam.release_pinglun_xinde
                }
                else -> ""
            }
        } else {
            if (isCommentReply) {
                params["commentId"] = replyId
                BaseParam.release_huifu
            } else {
                params["replyId"] = replyId
                BaseParam.release_huifu_huifu
            }
        }
        params["content"] = content
        // The entry id is passed separately whether or not this is a reply, so the presenter
        // always gets the owning entry.
        val dynamicId = when (type) {
            0 -> dynamicDetails?.getId()
            1, 2 -> questionDetails?.getId()
            else -> null
        }
        presenter.uploadForm(params, url, dynamicId)
    }

    /**
     * The status is also written into the bean so later reads of statue match the header player.
     */
    override fun onStateChanged(position: Int, status: Int) {
        classPlayer?.updateStatus(status)
        dynamicDetails?.statue = status
    }

    override fun showShare(shareBean: ShareBean) {
        // The share sheet opens with the data received here, and the bean is kept on the activity.
        dismissProgressDialog()
        this.shareBean = shareBean
        val data = shareBean.data
        shareContent(data)
    }

    override fun showToast(s: String?) {
        AndroidUtils.showToast(this, s)
    }

    fun showReplyDialog(replyId: String?, hint: String?, commentReply: Boolean) {
        replyToId = replyId
        isReply = commentReply
        // A null or blank hint falls back to a fixed default hint.
        val dialogHint = if (hint.isUsable()) hint else "说说你的看法..."
        dialog.show()
        dialog.setHint(dialogHint)
    }

    /**
     * Clears and refills the shared list, then refreshes the whole adapter.
     */
    override fun showComments(list: List<CommentListBean.DataBean>) {
        comments.clear()
        comments.addAll(list)
        adapter.notifyDataSetChanged()
    }

    override fun shouldHideTitleBar(titleBar: TitleBar): Boolean {
        titleBar.setTitle("详情")
        // entryFrom is read here, when the title bar is configured, and not in initViews.
        entryFrom = intent.getIntExtra("from", 0)
        if (entryFrom == 0) {
            val tvCommonRightTitle = titleBar.tvCommonRightTitle
            tvCommonRightTitle.text = "进入课程"
            val rightView = titleBar.rightView
            rightView.setOnClickListener(EnterCourseClickListener(this))
        }
        // Returning false keeps the title bar visible.
        return false
    }


    /**
     * Builds a new adapter on each call, wiring the empty-state text, the write-comment button and
     * comment item clicks before the header is added.
     */
    override fun showDetail(jsonData: String) {
        adapter = FinalDetailsAdapter(comments, this)
        val rvContent: RecyclerView = findViewById(R.id.recyclerView)
        ViewHelper.setupEmptyViewWithText(adapter, rvContent, "还没有人来评论哦,快来抢占沙发吧")
        findViewById<View>(R.id.pinglun).setOnClickListener(WriteCommentClickListener(this))
        adapter.setOnItemClickListener(CommentItemClickListener(this))
        when (type) {
            0 -> {
                presenter.setObjectType("COURSE_DYNAMIC")
                // A parse failure only prints the stack trace. For type 0 the header is still
                // added, but comments are not loaded, because the let block needs non-null
                // details.
                dynamicDetails = try {
                    GsonHolder.getGson().fromJson(jsonData, DetailsBeanForAdapter::class.java)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
                // The bean takes the presenter's course id.
                dynamicDetails?.courseId = presenter.courseId
                adapter.addHeaderView(createDynamicHeader())
                dynamicDetails?.let { presenter.loadComments(it.getId()) }
            }
            1 -> {
                presenter.setObjectType("COURSE_QUESTION")
                parseQuestionDetails(jsonData)
            }
            2 -> {
                presenter.setObjectType("COURSE_EXPERIENCE")
                parseQuestionDetails(jsonData)
            }
        }
    }

    /**
     * Used for both types 1 and 2. Unlike type 0, a failed parse adds no header and loads no
     * comments.
     */
    private fun parseQuestionDetails(json: String) {
        questionDetails = try {
            GsonHolder.getGson().fromJson(json, DetailsBeanForAdapter::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        questionDetails?.let {
            adapter.addHeaderView(createQuestionHeader())
            presenter.loadComments(it.getId())
        }
    }

    override fun hideLoading() {
        // Loading here means the comment send, so the input dialog is cancelled.
        dialog.cancel()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters by the TAG key, then stops only the collected players that are still
        // playing.
        MusicPlayerController.removeProgressListener(TAG)
        players.forEach { player ->
            if (player.isPlaying) {
                player.stop()
            }
        }
    }

    override fun setType(type: Int) {
        // Must be called before showDetail and submitComment, since both branch on type.
        this.type = type
    }

    override fun initViews() {
        essenceFlag = intent.getIntExtra("isEssence", 0)
        dialog = InputDialog(this)
        dialog.listener = CommentInputListener(this)
        // The as? cast gives null when the "share" extra is missing or is not a ShareBean.
        shareBean = intent?.getSerializableExtra("share") as? ShareBean
    }
}
