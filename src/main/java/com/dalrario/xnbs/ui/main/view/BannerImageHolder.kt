/*
 * Builds banner pages: createView inflates the image layout and keeps its ivBanner view, then
 * onBind loads each BannerBean's bannerImage into it.
 */
package com.dalrario.xnbs.ui.main.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.dalrario.xnbs.R
import com.dalrario.xnbs.bean.BannerBean
import com.dalrario.xnbs.common.image.loadImage
import com.hj.jwidget.banner.holder.BannerViewHolder
import com.hj.jwidget.image.CustomRoundImagView

class BannerImageHolder : BannerViewHolder<BannerBean> {
    private var imageView: CustomRoundImagView? = null
    override fun createView(context: Context): View {
        val view =
            LayoutInflater.from(context).inflate(R.layout.home_banner_image, null)
        imageView = view.findViewById(R.id.ivBanner)
        return view
    }

    override fun onBind(context: Context, position: Int, data: BannerBean) {
        // The safe call skips loading if createView has not run yet and imageView is still null.
        imageView?.loadImage(data.bannerImage)
    }

}
