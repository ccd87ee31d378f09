/*
 * Each call builds a fresh Page, so the address follows the current root.
 */
package com.dalrario.xnbs.api

object ApiUrls {
    /** The tutor agreement page, served by the API server like the user agreement. */
    fun getAgreementUrl(): String = AgreementUrls.Page("agreement/tutor.html").getUrl()
}
