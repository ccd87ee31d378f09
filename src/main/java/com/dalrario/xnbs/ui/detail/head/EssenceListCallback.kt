/*
 * Turns a list response into rows for EssenceActivity's adapter. The JSON is parsed into
 * JingHuaBean, and during a refresh the activity's list is cleared first. Each item is then mapped
 * to a DetailsBeanForAdapter and appended, and the adapter is redrawn once. EssenceRefreshListener
 * shares page, list and adapter with this class; it resets page to 1 before a refresh, and this
 * class advances page after each batch.
 */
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
        activity.dismissProgressDialog()
        // A parse failure is logged and yields null, which skips every list change; the progress
        // dialog is still dismissed.
        val bean = try {
            GsonHolder.gson.fromJson(response, JingHuaBean::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        bean?.let {
            // Clearing only while refreshing lets load-more append to the rows already shown.
            if (isRefreshing(activity.findViewById<RefreshLayout>(R.id.smartlayout))) {
                activity.list.clear()
            }
            //是否显示空
            if (!finishIfEmpty(activity.findViewById<RefreshLayout>(R.id.smartlayout), it.data)) {
                // The page advances only when finishIfEmpty returns false for this batch, so the
                // next fetch asks for the following page.
                activity.page++
            }
            for (item in it.data) {
                val questionContent: String?
                val questionImages = if (item.object_type == "COURSE_QUESTION") {
                    questionContent = item.content
                    if (!TextUtils.isEmpty(item.pictures)) {
                        // Splits on commas and drops trailing empty entries, e.g. "a.jpg,b.jpg,"
                        // gives [a.jpg, b.jpg]; an empty string gives null.
                        Arrays.asList(*item.pictures.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray())
                    } else null
                } else {
                    questionContent = null
                    null
                }
                val questionRadios = if (item.object_type == "COURSE_QUESTION") item.radios else null

                var tagPictures: List<String>? = null
                var tagRadios: String? = null
                var tagContent: String? = null

                // For questions, the answer fields fill the tag slots. For other types, the item's
                // own audio, pictures and content fill them.
                if (item.object_type == "COURSE_QUESTION") {
                    tagPictures =
                        if (!TextUtils.isEmpty(item.answer_pic))
                            Arrays.asList(*item.answer_pic.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray())
                        else null
                    tagRadios = item.answer_radio
                    tagContent = item.answer_des
                } else {
                    tagRadios = item.radios
                    if (!TextUtils.isEmpty(item.pictures)) {
                        tagPictures =
                            Arrays.asList(*item.pictures.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray())
                    }
                    tagContent = item.content
                }
                // Server flags count as set only when they equal 1.
                var isDz = item.like_id == 1
                val isSc = item.collect_id == 1
                val isCreate = item.is_creater == 1

                val row = DetailsBeanForAdapter(
                    item.user_image,
                    item.user_name,
                    false,
                    item.create_time,
                    "" + item.object_id,
                    item.question_user_name,
                    questionContent,
                    questionImages,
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
                row.type = item.object_type
                row.setTitle(item.title)
                row.courseId = item.course_id.toString()
                row.orderNumber = item.orderNumber
                //判断是否是当前项 设置状态  需要覆盖赋值
                if (item.radios == MusicPlayerController.currentUrl) {
                    //找到这条
                    row.statue = MusicPlayerController.playState
                }
                activity.list.add(row)
            }
            // A single notify after the whole batch, not one per row.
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
