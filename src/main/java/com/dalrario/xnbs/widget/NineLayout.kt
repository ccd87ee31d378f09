/*
 * Shows a grid of images from a list of paths and opens a full-screen preview when one is tapped.
 * setImages inflates one child per path, loads each image and records one Post per path.
 * PreviewClickListener later calls applyBounds, which copies those posts and adds each image's
 * on-screen rectangle.
 */
package com.dalrario.xnbs.widget

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.widget.ImageView
import com.dalrario.xnbs.R
import com.dalrario.xnbs.common.image.loadImage
import com.hj.jwidget.nineImage.AbstractNineGridLayout
import com.hj.jwidget.previewlibrary.enitity.Post
import com.valtatia.tzlib.base.TzApplication
import com.valtatia.tzlib.ui.AndroidUtils

class NineLayout : AbstractNineGridLayout<List<String>> {
    internal val posts = mutableListOf<Post>()

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    fun setImages(list: List<String>) {
        inflateChildren(R.layout.layout_imageview, list.size)

        val allImages = findAllViewsWithType(R.id.id_item_image, ImageView::class.java)

        // Cleared first so that repeated calls drop the posts of earlier lists; each post's index
        // matches its image view.
        posts.clear()
        list.indices.forEach {
            val path = list[it]
            allImages?.get(it)?.loadImage(path)
            posts.add(Post(path))
        }

        allImages.indices.forEach {
            allImages[it].setOnClickListener(PreviewClickListener(this, allImages, it))
        }
    }

    internal fun applyBounds(list: List<Post>, images: Array<ImageView>): List<Post> {
        val posts = arrayListOf<Post>()
        posts.addAll(list)
        val statusBarHeight = AndroidUtils.getStatusBarHeight(TzApplication.getContextDelegate())
        images.indices.forEach {
            val rect = Rect()
            images[it].getGlobalVisibleRect(rect)
            // Shifted down by the status bar height, e.g. a visible top of 200 with a 60 px bar
            // becomes 260.
            rect.top += statusBarHeight
            rect.bottom += statusBarHeight
            posts[it].setBounds(rect)
            posts[it].url = posts[it].url
        }
        return posts
    }
}
