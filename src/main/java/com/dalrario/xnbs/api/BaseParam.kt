/*
 * Relative request paths, without a leading slash. Being const, each value is copied into the code
 * that uses it, so changing one needs those callers rebuilt.
 */
package com.dalrario.xnbs.api

/**
 * Paths, under the API root, of the posting requests built with ApiRequests.sendRequest.
 */
object BaseParam {
    const val add_question = "course/question/add"
    const val add_xinde = "course/experience/add"
    const val release_pinglun = "comments/dynamic/add"
    const val release_pinglun_question = "comments/question/add"
    const val release_pinglun_xinde = "comments/experience/add"
    const val release_huifu = "comments/reply/add"
    const val release_huifu_huifu = "comments/reply/reply"
}
