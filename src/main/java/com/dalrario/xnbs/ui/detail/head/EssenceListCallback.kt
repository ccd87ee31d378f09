package com.dalrario.xnbs.ui.detail.head

import android.text.TextUtils
import com.dalrario.xnbs.R
import com.dalrario.xnbs.bean.DetailsBeanForAdapter
import com.dalrario.xnbs.bean.JingHuaBean
import com.dalrario.xnbs.common.GsonHolder
import com.dalrario.xnbs.common.finishIfEmpty
import com.dalrario.xnbs.common.isRefreshing
import com.dalrario.xnbs.common.stopRefreshAndLoad
import com.dalrario.xnbs.player.service.MusicPlayerController
import com.dalrario.xnbs.widget.refresh.RefreshLayout
import com.valtatia.tzlib.request.callback.ResponseCallback
import com.valtatia.tzlib.ui.AndroidUtils
import java.util.Arrays

class EssenceListCallback(private val activity: EssenceActivity): ResponseCallback {
    override fun onSuccess(response: String) {
        // Runs before parsing, so the bar is set up even when the response cannot be parsed.
        activity.dismissProgressDialog()
        // A malformed response becomes null and the whole update below is skipped, leaving the
        // current list as it is.
        val bean = try {
            GsonHolder.gson.fromJson(response, JingHuaBean::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        bean?.let {
            // A pull-to-refresh replaces the list instead of appending to it, so the old rows go
            // before the new page is added.
            if (isRefreshing(activity.findViewById<RefreshLayout>(R.id.smartlayout))) {
                activity.list.clear()
            }
            //是否显示空
            if (!finishIfEmpty(activity.findViewById<RefreshLayout>(R.id.smartlayout), it.data)) {
                // The page only advances when finishIfEmpty returns false.
                activity.page++
            }
            for (bean in it.data) {
                val time: String?
                val media = if (bean.object_type == "COURSE_QUESTION") {
                    time = bean.content
                    if (!TextUtils.isEmpty(bean.pictures)) {
                        // Splits on commas and drops trailing empty pieces: "a.jpg,b.jpg," gives
                        // [a.jpg, b.jpg], but "a,,b" keeps the empty middle entry.
                        Arrays.asList(*bean.pictures.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray())
                    } else null
                } else {
                    time = null
                    null
                }
                val questionRadios = if (bean.object_type == "COURSE_QUESTION") bean.radios else null

                var tagPictures: List<String>? = null
                var tagRadios: String? = null
                var tagContent: String? = null

                // Questions show the answer fields as the tag part. Other types show their own
                // radios, pictures and content there.
                if (bean.object_type == "COURSE_QUESTION") {
                    tagPictures =
                        if (!TextUtils.isEmpty(bean.answer_pic))
                            Arrays.asList(*bean.answer_pic.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray())
                        else null
                    tagRadios = bean.answer_radio
                    tagContent = bean.answer_des
                } else {
                    tagRadios = bean.radios
                    if (!TextUtils.isEmpty(bean.pictures)) {
                        tagPictures =
                            Arrays.asList(*bean.pictures.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray())
                    }
                    tagContent = bean.content
                }
                var isDz = bean.like_id == 1
                val isSc = bean.collect_id == 1
                val isCreate = bean.is_creater == 1

                val one = DetailsBeanForAdapter(
                    bean.user_image,
                    bean.user_name,
                    false,
                    bean.create_time,
                    "" + bean.object_id,
                    bean.question_user_name,
                    time,
                    media,
                    questionRadios,
                    tagContent,
                    tagPictures,
                    tagRadios,
                    isDz,
                    true,
                    false,
                    isSc,
                    false,
                    true,
                    isCreate
                )
                one.type = bean.object_type
                one.setTitle(bean.title)
                one.courseId = bean.course_id.toString()
                one.orderNumber = bean.orderNumber
                //判断是否是当前项 设置状态  需要覆盖赋值
                if (bean.radios == MusicPlayerController.currentUrl) {
                    //找到这条
                    one.statue = MusicPlayerController.playState
                }
                activity.list.add(one)
            }
            activity.adapter.notifyDataSetChanged()

        }

    }

    override fun onLoading(data: String?) {

    }

    override fun onComplete() {
        //刷新完成
        stopRefreshAndLoad(activity.findViewById<RefreshLayout>(R.id.smartlayout))
    }

    override fun onError(msg: String) {
        AndroidUtils.showToast(activity, msg)
    }

}
