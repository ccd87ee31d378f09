/*
 * Builds API addresses from a root that is read again on every call, so a changed System property
 * takes effect at once. Page joins that root and its relative path with nothing in between.
 */
package com.dalrario.xnbs.api

import com.dalrario.xnbs.R
import com.valtatia.tzlib.base.TzApplication

/**
 * The API server's addresses. Its root is a setting: the System property "xnbs.api.root" when it
 * is set, else the string resource api_root. Request paths and the pages it serves follow the root.
 */
object AgreementUrls {
    /** The user agreement page; its baseUrl() is the root every request is built on. */
    @JvmField
    val userAgreementUrl = Page("agreement/user.html")

    class Page(private val path: String) {
        fun baseUrl(): String = System.getProperty("xnbs.api.root") ?: TzApplication.context.getString(R.string.api_root)

        // No separator is added: a root "r/" and the path "agreement/user.html" give
        // "r/agreement/user.html", so the root must carry the trailing slash.
        fun getUrl(): String = baseUrl() + path
    }
}
