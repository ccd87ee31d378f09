/*
 * Turns a JSON response of unanswered questions into rows in AskmeFragment's list. onSuccess
 * decodes the response with the shared Gson instance. While the layout is refreshing it clears the
 * list first. It advances the fragment's page counter when finishIfEmpty returns false, then maps
 * each item to a DetailsBeanForAdapter and notifies the adapter once. onComplete stops the refresh
 * and load-more indicators on the same layout.
 */
package com.dalrario.xnbs.ui.detail.fragment

import android.text.TextUtils
import com.dalrario.xnbs.bean.DetailsBeanForAdapter
import com.dalrario.xnbs.bean.NoAnswerBean
import com.dalrario.xnbs.common.finishIfEmpty
import com.dalrario.xnbs.common.isRefreshing
import com.dalrario.xnbs.common.GsonHolder
import com.dalrario.xnbs.common.stopRefreshAndLoad
import com.valtatia.tzlib.request.callback.ResponseCallback
import kotlinx.android.synthetic.main.fragment_askme.*
import java.util.Arrays

class AskmeListCallback (private val fragment: AskmeFragment) : ResponseCallback {
    override fun onLoading(data: String?) {

    }

    override fun onSuccess(response: String) {
        // A response that fails to parse is logged and becomes null, so the list, page and adapter
        // are left untouched.
        val bean = try {
            GsonHolder.gson.fromJson(response, NoAnswerBean::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }

        if (bean != null) {
            // A refresh replaces the rows and a load-more appends to them, so this clear must
            // happen before any row is added.
            if (fragment.smartlayout.isRefreshing()) {
                fragment.list.clear()
            }

            // The page is advanced only when finishIfEmpty returns false, so the next load-more
            // asks for the following page, e.g. page 2 becomes 3.
            if (fragment.smartlayout.finishIfEmpty(bean.data).not()) {
                fragment.page++
            }

            var questionImages: List<String>?

                for (index in bean.data.indices) {

                    if(TextUtils.isEmpty(bean.data[index].question_pic)){
                        questionImages=  null
                    }else{

                        // question_pic is a comma-separated string, and trailing empty pieces are
                        // dropped, e.g. "a.jpg,b.jpg," gives [a.jpg, b.jpg]; an empty or null
                        // value leaves questionImages null.
                        questionImages=  Arrays.asList(*bean.data[index].question_pic.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray())
                    }

                    var icon = bean.data[index].user_image
                    var title = bean.data[index].create_user_name
                    var time = bean.data[index].create_time
                    var id = bean.data[index].question_id.toString()
                    // A fixed label and a line break are put in front of the question text.
                    var content = "向你提问  \n"+bean.data[index].question_des
                    var questionVoice = bean.data[index].question_radio
                    // Only the value 1 counts as essence; any other number gives false.
                    var isEssence= bean.data[index].is_essence == 1

                    val data = DetailsBeanForAdapter(
                        icon,
                        title,
                        false,
                        time,
                        id,
                        content,
                        questionImages,
                        questionVoice,
                        false,
                        isEssence,
                        false,
                        false,
                        true,
                        true,
                        false
                    )
                    fragment.list.add(data)
                }
                // The adapter is notified once for the whole batch rather than once per row.
                fragment.adapter.notifyDataSetChanged()
            }
        }

    override fun onError(msg: String) {
    }

    override fun onComplete() {
        // Stops both the refresh and the load-more indicators, so either gesture's spinner ends
        // here.
        fragment.smartlayout.stopRefreshAndLoad()
    }
}
