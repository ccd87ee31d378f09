/*
 * An abstract application base that publishes itself through a companion property and sets up
 * shared libraries at startup. onCreate stores the instance first, then configures the OkGo HTTP
 * client, the swipe-back helper and the Album image loader. Reading the companion context before
 * onCreate has run throws.
 */
package com.valtatia.tzlib.base

import android.app.Application
import cn.bingoogolapple.swipebacklayout.BGASwipeBackHelper
import com.lzy.okgo.OkGo
import com.lzy.okgo.cache.CacheMode
import com.lzy.okgo.cookie.CookieJarImpl
import com.lzy.okgo.cookie.store.MemoryCookieStore
import com.valtatia.tzlib.image.AlbumImageLoader
import com.yanzhenjie.album.Album
import com.yanzhenjie.album.AlbumConfig
import kotlin.properties.Delegates
import java.util.concurrent.TimeUnit

abstract class TzApplication : Application(){
    companion object {
        /**
         * Delegates.notNull throws IllegalStateException if read before its first assignment.
         */
        var mContext by Delegates.notNull<Application>()

        val context: Application
            get() = mContext

        fun getContextDelegate(): Application = mContext
    }

    private fun initHttpClient(){
        // Read and connect time out after 10 seconds, and writes after 30.
        val builder = okhttp3.OkHttpClient.Builder()
        builder.readTimeout(10, TimeUnit.SECONDS)
        builder.writeTimeout(30, TimeUnit.SECONDS)
        builder.connectTimeout(10, TimeUnit.SECONDS)
        // Cookies are kept only in memory, so they are lost when the process dies.
        builder.cookieJar(CookieJarImpl(MemoryCookieStore()))
        OkGo.getInstance().init(this).setOkHttpClient(builder.build())
        // Requests skip OkGo's cache by default.
        OkGo.getInstance().setCacheMode(CacheMode.NO_CACHE)
    }

    override fun onCreate() {
        super.onCreate()
        // Assigned before the other setup so that anything it triggers can already reach the
        // companion context.
        mContext = this
        initHttpClient()
        BGASwipeBackHelper.init(this, null)//滑动返回
        val albumConfig = AlbumConfig.newBuilder(this)
                .setAlbumLoader(AlbumImageLoader())
                .build()
        Album.initialize(albumConfig)
    }

}
