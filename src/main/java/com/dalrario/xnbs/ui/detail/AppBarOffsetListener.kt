/*
 * Fades the detail header as the app bar collapses, using abs(offset)/scrollRange. With
 * scrollRange 400 and offset -200, titles and ava reach alpha 0.5, rel reaches 0 because it fades
 * twice as fast, and action_title moves from -1 at rest to 0 here and to 1 when fully collapsed.
 */
package com.dalrario.xnbs.ui.detail

import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.dalrario.xnbs.R
import com.google.android.material.appbar.AppBarLayout

internal class AppBarOffsetListener(private val activity: DetailsEasyStatueActivity) :
    AppBarLayout.OnOffsetChangedListener {
    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        val abs = Math.abs(verticalOffset).toFloat()
        activity.findViewById<TextView>(R.id.titles).alpha =
            1 - (abs / activity.scrollRange)
        activity.findViewById<ImageView>(R.id.ava).alpha =
            1 - (abs / activity.scrollRange)
        activity.findViewById<RelativeLayout>(R.id.rel).alpha =
            1 - (2 * abs / activity.scrollRange)
        activity.findViewById<TextView>(R.id.action_title).alpha =
            (abs - activity.scrollRange / 2) / (activity.scrollRange - activity.scrollRange / 2)
    }
}
