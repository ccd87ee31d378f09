/*
 * Binds like-activity rows through EasyAdapter helpers: user_image is loaded into user_img, and
 * nick name, "点赞了:" plus content, creation time and course name go to their text views.
 */
package com.dalrario.xnbs.ui.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.dalrario.xnbs.R
import com.dalrario.xnbs.bean.DynamicLikeResult

class DynamicLikeAdapter(list: List<DynamicLikeResult.Result>?) : EasyAdapter<DynamicLikeResult.Result, BaseViewHolder>(R.layout.item_dynamic_like, list) {
    override fun convert(helper: BaseViewHolder, item: DynamicLikeResult.Result) {
        loadImage(helper,R.id.user_img,item.user_image)

        setTextIfNotEmpty(helper,R.id.dynamic_name,item.nick_name)
        // The string passed here is never empty, because the prefix is always present whatever
        // content holds.
        setTextIfNotEmpty(helper,R.id.dynamic_content,"点赞了:"+item.content)
        setTextIfNotEmpty(helper,R.id.dynamic_time,item.create_time)
        setTextIfNotEmpty(helper,R.id.type,item.course_name)

    }

}
