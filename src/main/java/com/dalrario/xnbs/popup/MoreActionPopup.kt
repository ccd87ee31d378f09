/*
 * A popup with up to four actions: top, essence, collect and delete. Its labels and icons follow
 * the flags passed to the constructor, and type can hide some rows. A tap goes to onClick, which
 * calls the matching ActionListener method and then dismisses the popup. The listener is optional
 * and can be set after construction. Show and dismiss use mirrored scale animations, and every
 * show applies a fixed offset from the anchor.
 */
package com.dalrario.xnbs.popup

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.dalrario.xnbs.R
import razerdp.basepopup.BasePopupWindow

@SuppressLint("NonConstantResourceId", "NonConstantResourceId")
class MoreActionPopup(
    mContext: Context,
    private val collected: Boolean,
    private val essence: Boolean,
    private val topped: Boolean, //是否置顶,essence是否为精华,collected是否收藏
    private val type: Int
) :
    BasePopupWindow(mContext), View.OnClickListener {
    private val context: Context = mContext

    /**
     * Stays null until setListener is called. onClick uses safe calls, so without a listener a tap
     * only dismisses the popup.
     */
    private var listener: ActionListener? = null

    /**
     * The listener can be replaced, or cleared with null, at any time. onClick reads the current
     * value on every tap.
     */
    fun setListener(listener: ActionListener?) {
        this.listener = listener
    }

    /**
     * Inflates the layout whose ids init and onClick look up.
     */
    override fun onCreateContentView(): View {
        return createPopupById(R.layout.more_popwindow_layout)
    }

    /**
     * Same as onCreateDismissAnimation() but with the first four arguments reversed; both run 200 ms with deceleration.
     */
    override fun onCreateShowAnimation(): Animation? {
        val set = AnimationSet(true)
        val scale = getScaleAnimation(
            1.0f, 0.0f, 1.0f, 0.0f,
            Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f
        )
        // AnimationSet(true) shares its interpolator, so the decelerate interpolator set here also
        // drives the scale child.
        set.interpolator = DecelerateInterpolator()
        set.addAnimation(scale)
        set.duration = 200
        return set
    }

    /**
     * Both animations pass the same pivot arguments, so showing and dismissing scale about the
     * same point of the popup.
     */
    override fun onCreateDismissAnimation(): Animation? {
        val set = AnimationSet(true)
        val scale = getScaleAnimation(
            0.0f, 1.0f, 0.0f, 1.0f,
            Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f
        )
        set.interpolator = DecelerateInterpolator()
        set.addAnimation(scale)
        set.duration = 200
        return set
    }

    /**
     * The offsets (-300 x, -50 y) are set before super does the showing, so every show uses them.
     */
    override fun showPopupWindow(view: View?) {
        setOffsetX(-300)
        setOffsetY(-50)
        super.showPopupWindow(view)
    }

    @SuppressLint("NonConstantResourceId")
    override fun onClick(v: View) {
        // Only the four rows registered in init reach this method. Any other id falls through and
        // the popup is still dismissed.
        when (v.id) {
            R.id.ll_zhiding -> listener?.onTopClick()
            R.id.ll_jinhua -> listener?.onEssenceClick()
            R.id.ll_collection -> listener?.onCollectClick()
            R.id.ll_delete -> listener?.onDeleteClick()
        }
        // dismiss runs after the callback, so the listener is called while the popup is still
        // showing.
        dismiss()
    }

    /**
     * Each method is one row's action and takes no state. The popup never updates itself after a
     * tap, so showing a changed flag needs a new popup.
     */
    interface ActionListener {
        fun onTopClick()
        fun onDeleteClick()
        fun onCollectClick()
        fun onEssenceClick()
    }

    /**
     * Runs once at construction. The labels and icons are fixed from the flags passed in.
     */
    init {
        // A color of 0 is fully transparent.
        setBackgroundColor(0)
        setPopupGravity(0)
        val tvZhiding = findViewById<TextView>(R.id.tv_zhiding)
        val tvJinhua = findViewById<TextView>(R.id.tv_jinhua)
        val tvCollection = findViewById<TextView>(R.id.tv_collection)
        val ivJinhua = findViewById<ImageView>(R.id.iv_jinhua)
        val ivCollection = findViewById<ImageView>(R.id.iv_collection)
        val llZhiding = findViewById<LinearLayout>(R.id.ll_zhiding)
        val llJinhua = findViewById<LinearLayout>(R.id.ll_jinhua)
        val llDelete = findViewById<LinearLayout>(R.id.ll_delete)
        // type 决定隐藏哪些操作
        when (type) {
            // Type 1 leaves only collection and delete, and type 2 leaves only collection. Any
            // other value shows all four rows.
            1 -> {
                llZhiding.visibility = View.GONE
                llJinhua.visibility = View.GONE
            }
            2 -> {
                llZhiding.visibility = View.GONE
                llJinhua.visibility = View.GONE
                llDelete.visibility = View.GONE
            }
        }
        // topped changes only this label. collected and essence each pick both a label and an icon
        // below.
        tvZhiding.text = if (topped) "已置顶" else "设为置顶"
        if (collected) {
            tvCollection.text = "已收藏"
            ivCollection.setImageResource(R.drawable.class_shoucang_2)
        } else {
            tvCollection.text = "加入收藏"
            ivCollection.setImageResource(R.drawable.class_shoucang_1)
        }

        ivJinhua.setImageResource(if (essence) R.drawable.icon_jinghua_2 else R.drawable.icon_jinghua_1)
        tvJinhua.text = if (essence) "取消精华" else "设为精华"
        // Rows hidden by type still get the listener, but GONE views receive no taps, so their
        // callbacks can't fire.
        llZhiding.setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_jinhua).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_collection).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_delete).setOnClickListener(this)
    }
}
