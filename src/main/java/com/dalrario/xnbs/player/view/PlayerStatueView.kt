/*
 * A FrameLayout that stacks an ImageView and a VoisePlayingView and switches which one is visible
 * based on an integer status. initView adds both children, sizes them in dp-converted pixels and
 * starts with the playing view gone. setState takes the drawable for statuses 0, 4 and 1 from
 * fields that setResource can replace. A replaced drawable appears only on the next setState call.
 */
package com.dalrario.xnbs.player.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.dalrario.xnbs.R
import com.dalrario.xnbs.widget.VoisePlayingView
import com.valtatia.tzlib.ext.view.setGone
import com.valtatia.tzlib.ext.view.setHeight
import com.valtatia.tzlib.ext.view.setWidth
import com.valtatia.tzlib.ext.view.show
import com.valtatia.tzlib.ui.DensityUtils

class PlayerStatueView
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
        FrameLayout(context, attrs, defStyle) {

    // Kotlin runs property initializers and init blocks in declaration order, so both children
    // exist before init calls initView.
    val imageView: ImageView = createImageView(context)
    val playingView: VoisePlayingView = createPlayingView(context)

    // Drawables that setState applies; they hold these defaults until setResource replaces them.
    @DrawableRes
    private var playImageRes = R.mipmap.icon_shunxu_audio
    @DrawableRes
    private var pauseImageRes = R.mipmap.icon_pause_audio
    @DrawableRes
    private var stopImageRes = R.mipmap.icon_weiyanzheng
    init {
        initView()
    }

    private fun createImageView(context: Context): ImageView {
        return ImageView(context).apply {
            setImageResource(R.mipmap.icon_shunxu_audio)
        }
    }

    private fun createPlayingView(context: Context): VoisePlayingView {
        return VoisePlayingView(context)
    }

    private fun initView() {
        addView(imageView)
        addView(playingView)
        // The setters take height first: the image is 27dp square, and the playing view is 21dp
        // high by 24dp wide.
        setImageView(DensityUtils.dipToPx(this, 27), DensityUtils.dipToPx(this, 27))
        setPlayingView(DensityUtils.dipToPx(this, 21), DensityUtils.dipToPx(this, 24))
        playingView.setGone()
    }

    // 0 and 4 show the image with stopImageRes, 1 shows it with playImageRes, 2 shows only the
    // playing view, and 3 shows the playing view and calls stop on it; any other value leaves both
    // views unchanged.
    fun setState(status: Int) {
        when (status) {
            0, 4 -> {
                playingView.setGone()
                imageView.show()
                imageView.setImageResource(stopImageRes)
            }
            1 -> {
                playingView.setGone()
                imageView.show()
                imageView.setImageResource(playImageRes)
            }
            2 -> {
                imageView.setGone()
                playingView.show()
            }
            3 -> {
                playingView.show()
                playingView.stop()
                imageView.setGone()
            }
        }
    }

    fun setImageView(height: Int, width: Int) {
        imageView.setHeight(height)
        imageView.setWidth(width)
    }

    fun setPlayingView(height: Int, width: Int) {
        playingView.setHeight(height)
        playingView.setWidth(width)
    }

    // stopImageRes falls back to playImageRes when omitted; the image currently shown is not
    // refreshed here.
    fun setResource(@DrawableRes playImageRes: Int, @DrawableRes pauseImageRes: Int,@DrawableRes stopImageRes: Int = playImageRes) {
        this.playImageRes = playImageRes
        this.pauseImageRes = pauseImageRes
        this.stopImageRes = stopImageRes
    }
}
