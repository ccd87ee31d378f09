/*
 * Robolectric tests of PicRecyclerView, the picture picker grid, with PicBucket set up through a
 * callback that supplies the item layout and, in the second test, a fake upload. Each test opens
 * the album by clicking the first tile, then answers it by calling AlbumActivity.sResult directly
 * with the picked AlbumFile paths. The first test checks the adapter's live list after picking
 * nine and deleting one. The second collects the paths, which pass through compression and the
 * callback's upload before PathSelectListener gets the comma-joined addresses.
 */
package com.hj.jwidget.picbucket

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.ImageView
import com.hj.jwidget.R
import com.hj.jwidget.picbucket.config.PicWidgetConfig
import com.hj.jwidget.picbucket.core.PicBucket
import com.hj.jwidget.picbucket.view.PicRecyclerView
import com.yanzhenjie.album.AlbumFile
import com.yanzhenjie.album.app.album.AlbumActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Runs with a plain Application instead of the one in the manifest.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PicRecyclerViewTest {

    /** Nine picks fill the picker (no "add" tile); deleting the first brings the tile back and reports it. */
    @Test
    fun fullPickHasNoAddTileAndDeleteFreesASlot() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        PicBucket.init(activity.application, object : PicBucketCallback {
            // Only the item layout matters in this test; the image and upload callbacks do
            // nothing.
            override fun getConfig() = PicWidgetConfig(R.layout.layout_item_pic)
            override fun showPlaceholder(imageView: ImageView) {}
            override fun loadPicture(url: String, imageView: ImageView) {}
            override fun uploadPictures(urls: MutableList<String>?, callback: PicBucketCallback.UploadListener) {}
            override fun cancel() {}
        })
        val view = PicRecyclerView(activity)
        activity.setContentView(view)
        // refresh leaves the add tile as the only item, which is why position 0 opens the album.
        view.refresh()
        val deleted = mutableListOf<Int>()
        view.setOnPicDeleteListener { deleted.add(it) }
        // The adapter's own list, so the asserts below read its state after each change.
        val shown = (view.adapter as SelectPicAdapter).data
        // Lets the grid lay out, so findViewHolderForAdapterPosition finds a holder.
        shadowOf(Looper.getMainLooper()).idle()

        // Tapping the "add" tile opens the album; the album answers with the nine pictures picked.
        view.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val picked = ArrayList((1..9).map { AlbumFile().apply { path = "/sdcard/p$it.jpg" } })
        // sResult is the static result callback the album leaves set; calling it acts as the user
        // confirming nine pictures.
        AlbumActivity.sResult.onAction(picked)
        // Nine picks fill the grid, so no add entry follows them.
        assertEquals(picked.map { it.path }, shown.map { it.path })

        shadowOf(Looper.getMainLooper()).idle()
        view.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.picbuckDelete).performClick()

        // Eight pictures remain and the add tile returns at the end, while the delete listener
        // hears position 0.
        assertEquals(picked.drop(1).map { it.path } + "add", shown.map { it.path })
        assertEquals(listOf(0), deleted)
    }

    /** An engine that reports each uploaded file before the final result: the listener gets the uploaded paths alone. */
    @Test
    fun perFileReportsStayOutOfTheCollectedPaths() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        PicBucket.init(activity.application, object : PicBucketCallback {
            override fun getConfig() = PicWidgetConfig(R.layout.layout_item_pic)
            override fun showPlaceholder(imageView: ImageView) {}
            override fun loadPicture(url: String, imageView: ImageView) {}
            override fun uploadPictures(urls: MutableList<String>?, callback: PicBucketCallback.UploadListener) {
                callback.onUploadStart(urls!!.size)
                urls.forEach { callback.onUploadReport("http://files.test/" + it.substringAfterLast('/')) }
                callback.onUploadSuccess(urls.joinToString(",") { "http://files.test/" + it.substringAfterLast('/') }, urls.size)
            }
            override fun cancel() {}
        })
        val view = PicRecyclerView(activity)
        activity.setContentView(view)
        view.refresh()
        shadowOf(Looper.getMainLooper()).idle()
        view.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        AlbumActivity.sResult.onAction(ArrayList((1..2).map { AlbumFile().apply { path = "/sdcard/p$it.jpg" } }))

        var collected: String? = null
        view.collectPaths(object : PicBucketCallback.PathSelectListener {
            override fun onPathSelected(path: String) {}
            override fun onPathsSelected(path: String, paths: Array<String>) { collected = path }
        })
        // The compression runs on its own thread and answers on the main looper.
        for (i in 0 until 200) {
            // Polls up to 200 times at 25 ms, about five seconds, idling the main looper each time
            // so the posted answer is delivered.
            if (collected != null) break
            Thread.sleep(25)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // Only the final result's paths, without the per-file reports.
        assertEquals("http://files.test/p1.jpg,http://files.test/p2.jpg", collected)
    }
}
