/*
 * Lifecycle helpers for a WebView: detach and tear it down, or pause and resume it.
 */
package com.valtatia.tzlib.util;

import android.view.ViewGroup;
import android.webkit.WebView;

public final class WebViewUtils {

    /**
     * 销毁webview
     **/
    public static void destroyWebView(WebView webView) {
        ((ViewGroup) webView.getParent()).removeView(webView);
        // The view is detached from its parent first, and destroy() comes last, because the
        // WebView must not be used after it.
        webView.clearHistory();
        webView.stopLoading();
        webView.loadUrl("about:blank");
        webView.setWebChromeClient(null);
        webView.setWebViewClient(null);
        webView.removeAllViews();
        webView.destroy();
    }

    public static void pauseWebView(final WebView webView) {
        webView.onPause();
        // pauseTimers is process-wide: it pauses layout, parsing and JavaScript timers for every
        // WebView, and resumeTimers undoes that.
        webView.pauseTimers();
    }

    public static void resumeWebView(final WebView webView) {
        webView.onResume();
        webView.resumeTimers();
    }
}
