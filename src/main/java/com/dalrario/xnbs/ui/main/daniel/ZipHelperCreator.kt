package com.dalrario.xnbs.ui.main.daniel

import com.dalrario.xnbs.rxjava.zip.ZipHelper
import com.lzy.okgo.model.Response
import io.reactivex.functions.Function4

/**
 * Combines the four home responses. Parameter order matches the sources in loadHomeData: banner,
 * talk, categories, ranking.
 */
internal object ZipHelperCreator : Function4<Response<String>, Response<String>, Response<String>, Response<String>, ZipHelper> {
    override fun apply(
        response: Response<String>,
        response2: Response<String>,
        response3: Response<String>,
        response4: Response<String>
    ): ZipHelper {
        return ZipHelper(response, response2, response3, response4)
    }
}
