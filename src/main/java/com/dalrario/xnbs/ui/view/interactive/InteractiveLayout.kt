/*
 * Row of like, comment and share buttons for a course item, inflated directly into this
 * LinearLayout. Each button gets its own click-listener object built with this layout. The like
 * and collection states live in hasLike and hasCollection. toggleLike and toggleCollection flip
 * those flags and restyle the matching button, while updateLikeView restyles the like button from
 * a given value without touching the flag. Child views are looked up once and kept in a lazily
 * created map.
 */
package com.dalrario.xnbs.ui.view.interactive

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.dalrario.xnbs.R

class InteractiveLayout: LinearLayout {
    constructor(context: Context?) : this(context, null)
    constructor(context: Context?, attr: AttributeSet?) : this(context, attr, 0)
    constructor(context: Context?, attr: AttributeSet?, defStyleAttr: Int) : super(context, attr, defStyleAttr) {
        // attachToRoot is true, so the inflated children become children of this layout and
        // findViewById on it can reach them.
        LayoutInflater.from(context).inflate(R.layout.course_item_interactive, this, true)
        val like = findCachedView(R.id.zan) as LinearLayout
        val comment = findCachedView(R.id.pinglun) as LinearLayout
        val share = findCachedView(R.id.share) as LinearLayout
        like.setOnClickListener(LikeClickListener(this))
        comment.setOnClickListener(CommentClickListener(this))
        share.setOnClickListener(ShareClickListener(this))
    }

    /**
     * Callback target for the three buttons, whose methods take an item position. It may be null.
     */
    var listener: InteractiveListener? = null
    private var positionValue = 0
    private var courseIdValue: String? = ""
    var hasLike = false
    var hasCollection = false
    /**
     * Plain pass-through to positionValue, which is 0 until it is set.
     */
    var position : Int
        get() {
            return positionValue
        }
        set(value) {
            positionValue = value
        }

    var courseId: String?
        get() {
            return courseIdValue
        }
        set(value) {
            courseIdValue = value
        }
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Returns the child with this id and caches the lookup. An id that findViewById cannot find is
     * stored as null, and because null and absent read the same, it is looked up again on every
     * call.
     */
    private fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view
    }
    /**
     * Flips hasCollection and restyles the comment block (pinglun, tvPingLun, ivPingLun). The
     * branch taken depends on the state before the flip.
     */
    fun toggleCollection() {
        if (hasCollection) {
            hasCollection = false
            (findCachedView(R.id.tvPingLun) as TextView).text = "已收藏"
            (findCachedView(R.id.pinglun) as LinearLayout).setBackgroundResource(R.drawable.weight_has_dianzan_bg)
            (findCachedView(R.id.tvPingLun) as TextView).setTextColor(Color.parseColor("#4965B1"))
            (findCachedView(R.id.ivPingLun) as ImageView).setImageResource(R.drawable.weight_pingzan_icon_enable)
        } else {
            hasCollection = true
            (findCachedView(R.id.tvPingLun) as TextView).text = "收藏"
            (findCachedView(R.id.tvPingLun) as TextView).setTextColor(Color.parseColor("#6c6c6c"))
            (findCachedView(R.id.pinglun) as LinearLayout).setBackgroundResource(R.drawable.weight_dianzan_bg)
            (findCachedView(R.id.ivPingLun) as ImageView).setImageResource(R.drawable.weight_pinglun_icon)
        }
    }

    /**
     * The parameter shadows the hasLike property, so this only repaints the like button and leaves
     * the stored flag unchanged. Callers that need both must set hasLike themselves.
     */
    fun updateLikeView(hasLike: Boolean) {
        if (hasLike) {
            (findCachedView(R.id.tvDianZan) as TextView).text = "取消点赞"
            (findCachedView(R.id.zan) as LinearLayout).setBackgroundResource(R.drawable.weight_has_dianzan_bg)
            (findCachedView(R.id.tvDianZan) as TextView).setTextColor(Color.parseColor("#4965B1"))
            (findCachedView(R.id.img_dianzan) as ImageView).setImageResource(R.drawable.weight_dianzan_icon_enable)
        } else {
            (findCachedView(R.id.tvDianZan) as TextView).text = "点赞"
            (findCachedView(R.id.tvDianZan) as TextView).setTextColor(Color.parseColor("#6c6c6c"))
            (findCachedView(R.id.zan) as LinearLayout).setBackgroundResource(R.drawable.weight_dianzan_bg)
            (findCachedView(R.id.img_dianzan) as ImageView).setImageResource(R.drawable.weight_dianzan_icon)
        }

    }
    /**
     * Uses the same styling as updateLikeView but is driven by the stored hasLike and flips it.
     * false becomes true with the blue #4965B1 style, and true becomes false with the grey #6c6c6c
     * one.
     */
    fun toggleLike() {
        if (!hasLike) {
            hasLike = true
            (findCachedView(R.id.tvDianZan) as TextView).text = "取消点赞"
            (findCachedView(R.id.zan) as LinearLayout).setBackgroundResource(R.drawable.weight_has_dianzan_bg)
            (findCachedView(R.id.tvDianZan) as TextView).setTextColor(Color.parseColor("#4965B1"))
            (findCachedView(R.id.img_dianzan) as ImageView).setImageResource(R.drawable.weight_dianzan_icon_enable)
        } else {
            hasLike = false
            (findCachedView(R.id.tvDianZan) as TextView).text = "点赞"
            (findCachedView(R.id.tvDianZan) as TextView).setTextColor(Color.parseColor("#6c6c6c"))
            (findCachedView(R.id.zan) as LinearLayout).setBackgroundResource(R.drawable.weight_dianzan_bg)
            (findCachedView(R.id.img_dianzan) as ImageView).setImageResource(R.drawable.weight_dianzan_icon)
        }
    }
    /**
     * Callbacks for the three buttons, each keyed by an item position.
     */
    interface InteractiveListener{
        fun onShareClick(position: Int)
        fun onLikeClick(position: Int)
        fun onCommentClick(position: Int)
    }

}
