/*
 * Before drawing the image, onDraw clips the canvas to a rounded rectangle of the view's size and
 * restores it afterwards. Only the content drawn by onDraw is clipped; the background is drawn
 * before onDraw and keeps square corners.
 */
package com.hj.jwidget.image

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * An image view with round corners: a square view (an avatar, a cover) is drawn as a circle, any
 * other shape (a banner) with 8 dp corners.
 */
class CustomRoundImagView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private val clipPath = Path()
    private val rect = RectF()

    override fun onDraw(canvas: Canvas) {
        // A 100 × 100 view gives radius 50, a circle; 300 × 150 at density 3 gives 24 px.
        val radius = if (width == height) width / 2f else 8 * resources.displayMetrics.density
        rect.set(0f, 0f, width.toFloat(), height.toFloat())
        clipPath.reset()
        clipPath.addRoundRect(rect, radius, radius, Path.Direction.CW)
        canvas.save()
        canvas.clipPath(clipPath)
        super.onDraw(canvas)
        canvas.restore()
    }
}
