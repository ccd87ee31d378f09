/*
 * Opens ClassDetailActivity when a banner slide is tapped, passing along the course id of the
 * tapped slide.
 */
package com.dalrario.xnbs.ui.main.daniel

import android.content.Intent
import com.dalrario.xnbs.R
import com.dalrario.xnbs.bean.BannerBean
import com.dalrario.xnbs.ui.classdetail.ClassDetailActivity
import com.hj.jwidget.banner.Banner
import com.hj.jwidget.banner.listener.OnBannerClickListener

internal class BannerClickHandler(
    private val fragment: DanielFragment
) : OnBannerClickListener {
    override fun onBannerClick(position: Int) {
        val intent = Intent(fragment.context, ClassDetailActivity::class.java)
        // The position indexes the banner's data list, which showBanners fills with BannerBean
        // items, and the id is sent as a string.
        intent.putExtra(
            "courseId",
            (fragment.requireView().findViewById<Banner>(R.id.banner)
                .data[position] as BannerBean).courseId.toString()
        )
        fragment.startActivity(intent)
    }
}
