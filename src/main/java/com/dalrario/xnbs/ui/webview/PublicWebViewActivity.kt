/*
 * Shows a URL passed in the launching Intent inside a WebView, with a progress bar and two
 * fallback screens: one for a lost network and one for other load failures. WebPageClient records
 * each main-frame load outcome in loadState while the page loads, and when loading finishes it
 * shows exactly one of the web, network or error views. Tapping either fallback view reloads the
 * same URL. The WebView is paused, resumed and destroyed along with the activity, and back presses
 * walk its history first. Links are routed by scheme to the dialer, the same WebView or other
 * apps.
 */
package com.dalrario.xnbs.ui.webview

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import com.dalrario.xnbs.R
import com.dalrario.xnbs.base.CustomEasyBaseActivity
import com.valtatia.tzlib.base.TitleBar
import com.valtatia.tzlib.ext.view.setGone
import com.valtatia.tzlib.ext.view.show
import com.valtatia.tzlib.ui.AndroidUtils
import com.valtatia.tzlib.util.WebViewUtils

/**
 * 自定义 WebView
 *
 */
class PublicWebViewActivity : CustomEasyBaseActivity() {

    /**
     * Taken from the "url" extra. It stays null when that extra is empty.
     */
    private var url: String? = null

    private var title: String? = null

    /**
     * Read from the "needTitle" extra. When true, the page's own title replaces the activity title
     * as it arrives.
     */
    var needTitle: Boolean = false
        private set

    /**
     * 0 means loaded, 1 means no network and 2 means failed. It is reset to 0 in onPageStarted,
     * set in onReceivedError and read in onPageFinished.
     */
    private var loadState = 0

    /**
     * Each of the three show methods leaves exactly one of the network, web and error views
     * visible.
     */
    private fun showNetworkView() {
        findViewCached<View>(R.id.networkView).show()
        findViewCached<WebView>(R.id.mWebView).setGone()
        findViewCached<View>(R.id.errorView).setGone()
    }

    private fun showWebView() {
        findViewCached<View>(R.id.networkView).setGone()
        findViewCached<WebView>(R.id.mWebView).show()
        findViewCached<View>(R.id.errorView).setGone()

    }

    private fun showErrorView() {
        findViewCached<View>(R.id.networkView).setGone()
        findViewCached<WebView>(R.id.mWebView).setGone()
        findViewCached<View>(R.id.errorView).show()
    }

    override fun getContentLayoutId(): Int = R.layout.acticity_public_web_view

    override fun shouldHideTitleBar(titleBar: TitleBar): Boolean {
        return false
    }


    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Caches views by id in a lazily created map. The cast is unchecked, so asking for the wrong
     * type fails at the call site. An id that is not in the layout ends in a NullPointerException
     * from !!.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : View> findViewCached(id: Int): T {
        // Copies the field into a local so the smart cast to non-null holds while the map is used.
        var viewCache = viewCache
        if (viewCache == null) {
            viewCache = hashMapOf()
            this.viewCache = viewCache
        }
        var result = viewCache[id]
        if (result == null) {
            result = findViewById(id)
            viewCache[id] = result
        }
        return result!! as T
    }

    override fun onDestroy() {
        // Hands the WebView to WebViewUtils before the activity's own teardown runs.
        WebViewUtils.destroyWebView(findViewCached(R.id.mWebView))
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Back first steps through the WebView's history. The activity handles the key only when
        // that history is empty.
        if (keyCode == KeyEvent.KEYCODE_BACK && findViewCached<WebView>(R.id.mWebView).canGoBack()) {
            findViewCached<WebView>(R.id.mWebView).goBack()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        WebViewUtils.pauseWebView(findViewCached(R.id.mWebView))
        super.onPause()

    }

    override fun onResume() {
        WebViewUtils.resumeWebView(findViewCached(R.id.mWebView))
        super.onResume()

    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun initViews() {

        // With no url, the error state is shown at once.
        if (TextUtils.isEmpty(intent.getStringExtra("url"))) {
            showErrorState()
        } else
            url = intent.getStringExtra("url")

        // Both fallback views share one retry handler. It reloads url, or shows the error state
        // again if there is no url.
        AndroidUtils.setOnClickCallbacks(
            this,
            { v ->
                if (url.isNullOrEmpty()) showErrorState() else findViewCached<WebView>(R.id.mWebView).loadUrl(
                    url
                )
            },
            findViewCached(R.id.errorView),
            findViewCached(R.id.networkView)
        )


        title = intent.getStringExtra("title")
        needTitle = intent.getBooleanExtra("needTitle", false)

        // Falls back to an empty title when the extra is missing.
        titleBar?.setTitle(title ?: "")

        findViewCached<WebView>(R.id.mWebView).apply {
            isVerticalScrollBarEnabled = false
            isHorizontalScrollBarEnabled = false
            settings.apply {
                allowFileAccess = true
                javaScriptEnabled = true
                domStorageEnabled = true
                setGeolocationEnabled(true)
                setSupportZoom(false)
                if (Build.VERSION.SDK_INT >= 21) {

                    // Pages loaded over https never load http sub-resources.
                    mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
                }

                // Images load automatically from API 19 upward and not below it.
                loadsImagesAutomatically = if (Build.VERSION.SDK_INT >= 19) {
                    true
                } else {

                    false
                }
            }
            webViewClient = WebPageClient()
            webChromeClient = ChromeClient()

        }.loadUrl(url)

    }


    private inner class WebPageClient : WebViewClient() {

        /**
         * Chooses the visible view from loadState, as left by onPageStarted and any
         * onReceivedError calls for this load.
         */
        override fun onPageFinished(view: WebView?, pUrl: String?) {
            findViewCached<ProgressBar>(R.id.mProgressBar).visibility = View.GONE
            when (loadState) {

                /**
                 * 页面加载成功
                 */
                0 -> {
                    showWebView()
                }
                /**
                 * 页面加载失败
                 */
                2 -> {
                    showErrorView()
                }
                /**
                 * 网络连接失败
                 */
                1 -> {
                    showNetworkView()

                }
            }


        }

        override fun onPageStarted(view: WebView?, pUrl: String?, favicon: Bitmap?) {
            findViewCached<ProgressBar>(R.id.mProgressBar).visibility = View.VISIBLE
            // Each new load counts as a success until an error says otherwise.
            loadState = 0
        }

        /**
         * Only this request-based overload is overridden, and WebView calls it from API 23. A
         * main-frame failure is classed as 1 when the device has no connection and as 2 otherwise.
         */
        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            super.onReceivedError(view, request, error)
            // Only a failed main frame fails the page; a failed image or script does not.
            if (request?.isForMainFrame == true) loadState = if (!AndroidUtils.isNetworkConnected(this@PublicWebViewActivity)) 1 else 2

        }

        override fun onReceivedSslError(
            view: WebView?,
            handler: SslErrorHandler?,
            error: SslError?
        ) {
            // Cancelling aborts the load on any certificate error instead of proceeding.
            handler?.cancel()
        }

        /**
         * Always returns true, so the WebView never navigates on its own. tel links open the
         * dialer, and http and https links are loaded explicitly into the same WebView. Any other
         * scheme is sent to ACTION_VIEW, and failures there, such as having no matching app, are
         * only printed.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            request?.url?.toString()?.let {
                val uri = Uri.parse(it)
                if (it.startsWith("tel:")) {
                    val intent = Intent(Intent.ACTION_DIAL, uri)
                    startActivity(intent)
                } else {
                    try {
                        if (it.startsWith("http:") || it.startsWith("https:")) {
                            findViewCached<WebView>(R.id.mWebView).loadUrl(it)
                            return true
                        }
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it)))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            return true
        }
    }

    private inner class ChromeClient : WebChromeClient() {

        override fun onProgressChanged(view: WebView, newProgress: Int) {
            // Progress from 0 to 100 drives the bar, which onPageStarted shows and onPageFinished
            // hides.
            findViewCached<ProgressBar>(R.id.mProgressBar).progress = newProgress

        }

        override fun onReceivedTitle(view: WebView, title: String?) {
            // The page title is used only when needTitle was requested and the page supplied a
            // title.
            if (needTitle && title != null)
                setTitle(title)
        }
    }


}
