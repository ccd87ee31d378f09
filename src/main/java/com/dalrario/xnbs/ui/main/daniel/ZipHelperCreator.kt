/*
 * Combiner for the four-way Observable.zip in loadHomeData: it wraps the banner, talk, category
 * and ranking responses, in that argument order, into one ZipHelper.
 */
package com.dalrario.xnbs.ui.main.daniel

import com.dalrario.xnbs.rxjava.zip.ZipHelper
import com.lzy.okgo.model.Response
import io.reactivex.functions.Function4

internal object ZipHelperCreator : Function4<Response<String>, Response<String>, Response<String>, Response<String>, ZipHelper> {
    override fun apply(
        bannerResponse: Response<String>,
        talkResponse: Response<String>,
        categoryResponse: Response<String>,
        rankingResponse: Response<String>
    ): ZipHelper {
        return ZipHelper(bannerResponse, talkResponse, categoryResponse, rankingResponse)
    }
}
