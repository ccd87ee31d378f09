/*
 * Tests PublicWebViewActivity: it loads the url extra, shows the title extra, follows links in the
 * same view and goes back through its history on the back key. It hides the page when no url is
 * given and swaps in a retry view when the main page fails. The tests drive the WebViewClient that
 * the activity installed, calling its callbacks directly with requests built by a dynamic proxy. A
 * sub-frame error is kept apart from a main-frame error.
 */
package com.dalrario.xnbs.ui.webview

import android.content.Intent
import android.net.Uri
import android.view.KeyEvent
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.dalrario.xnbs.R
import com.dalrario.xnbs.TestServer
import com.dalrario.xnbs.api.AgreementUrls
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy

/** The web page viewer. */
@RunWith(RobolectricTestRunner::class)
class PublicWebViewActivityTest {
    /**
     * A getter, so the agreement URL is read when each test runs, after the server has started.
     */
    private val url get() = AgreementUrls.userAgreementUrl.getUrl()

    private fun open(intent: Intent) = Robolectric.buildActivity(PublicWebViewActivity::class.java, intent).setup().get()

    /** A request for [link] (a sub-frame one unless [mainFrame]), as the web view hands it to its client. */
    private fun request(link: String, mainFrame: Boolean = false) = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(WebResourceRequest::class.java)) { _, method, _ ->
        when (method.name) { "getUrl" -> Uri.parse(link); "isForMainFrame" -> mainFrame; else -> null }
    } as WebResourceRequest

    @Test
    fun showsThePageWithItsTitleAndGoesBackThroughItsHistory() {
        TestServer.start()
        val screen = open(Intent().putExtra("url", url).putExtra("title", "用户协议"))
        val web = screen.findViewById<WebView>(R.id.mWebView)
        assertEquals(url, shadowOf(web).lastLoadedUrl)
        assertEquals("用户协议", screen.titleBar.tvCommonTitle.text.toString())

        val link = url + "?part=2"
        // Returning true means the client handled the link itself by loading it into the same web
        // view, as lastLoadedUrl shows.
        assertTrue(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, request(link)))
        assertEquals(link, shadowOf(web).lastLoadedUrl)
        // The shadow web view keeps no history of its own; two entries are pushed so it can go
        // back.
        shadowOf(web).pushEntryToHistory(url)
        shadowOf(web).pushEntryToHistory(link)
        // With history to go back to, the back key moves the page back once and keeps the screen
        // open.
        assertTrue(screen.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)))
        assertEquals(1, shadowOf(web).goBackInvocations)
        assertFalse(screen.isFinishing)
    }

    @Test
    fun emptyUrlShowsTheEmptyStateAndAFailedPageOffersRetry() {
        TestServer.start()
        val empty = open(Intent().putExtra("title", "用户协议"))
        // With no url extra, the web view is never shown.
        assertFalse(empty.findViewById<View>(R.id.mWebView).isShown)

        val screen = open(Intent().putExtra("url", url))
        val web = screen.findViewById<WebView>(R.id.mWebView)
        // A picture that fails to load leaves the page shown.
        shadowOf(web).webViewClient.onPageStarted(web, url, null)
        // A failed sub-frame request such as an image does not count as a page error; its error
        // argument can even be null.
        shadowOf(web).webViewClient.onReceivedError(web, request(url.replace("user.html", "logo.png")), null)
        shadowOf(web).webViewClient.onPageFinished(web, url)
        assertEquals(View.VISIBLE, web.visibility)
        assertEquals(View.GONE, screen.findViewById<View>(R.id.errorView).visibility)
        // Only a main-frame error swaps the page for the error view once the page finishes.
        shadowOf(web).webViewClient.onReceivedError(web, request(url, mainFrame = true), object : WebResourceError() {
            override fun getErrorCode() = WebViewClient.ERROR_CONNECT
            override fun getDescription() = "net::ERR_CONNECTION_REFUSED"
        })
        shadowOf(web).webViewClient.onPageFinished(web, url)
        assertTrue(screen.findViewById<View>(R.id.errorView).isShown)
        assertFalse(web.isShown)
        // Loads another page first, so the check below proves that retry reloads the url from the
        // intent and not the current page.
        web.loadUrl("about:blank")
        screen.findViewById<View>(R.id.errorView).performClick()
        assertEquals(url, shadowOf(web).lastLoadedUrl)
    }
}
