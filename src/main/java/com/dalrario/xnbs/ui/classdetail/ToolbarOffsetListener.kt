/*
 * Cross-fades the detail header into a plain toolbar as the app bar collapses. Each offset becomes
 * a progress from 0 at rest to 1 at maxOffset. As progress rises, the toolbar background, dark
 * icons and title fade in, while the header background, light icons, course name and teacher name
 * fade out.
 */
package com.dalrario.xnbs.ui.classdetail

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dalrario.xnbs.R
import com.google.android.material.appbar.AppBarLayout
import com.hj.jwidget.image.CustomRoundImagView
import kotlin.math.abs

internal class ToolbarOffsetListener(
    private val activity: ClassDetailActivity,
    private val maxOffset: Float
) : AppBarLayout.OnOffsetChangedListener {

    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        // For example, with maxOffset 546 and an offset of -273, progress is 0.5.
        val progress = abs(verticalOffset) / maxOffset

        activity.findViewById<View>(R.id.toolbarBg).alpha = progress
        activity.findViewById<TextView>(R.id.tvDetailPost).alpha = 1 - progress
        activity.findViewById<TextView>(R.id.tvDetailName).alpha = 1 - progress
        activity.findViewById<ImageView>(R.id.ivBackWhite).alpha = 1 - progress
        activity.findViewById<ImageView>(R.id.share).alpha = 1 - progress
        activity.findViewById<ImageView>(R.id.shareBlack).alpha = progress
        activity.findViewById<View>(R.id.headBg).alpha = 1 - progress
        activity.findViewById<ImageView>(R.id.ivBackBlack).alpha = progress
        activity.findViewById<TextView>(R.id.tvTitle).alpha = progress

        // Progress 0 gives a scale of 0.75 and progress 0.5 gives 0.25. Past 0.75 the first branch
        // clamps the scale to 0, which hides the avatar.
        val avatarScale = when {
            1 - progress - 0.25f < 0 -> 0f
            progress >= 0.9f -> 1f
            else -> 1 - progress - 0.25f
        }
        activity.findViewById<CustomRoundImagView>(R.id.detailAva).scaleX = avatarScale
        activity.findViewById<CustomRoundImagView>(R.id.detailAva).scaleY = avatarScale
    }
}
