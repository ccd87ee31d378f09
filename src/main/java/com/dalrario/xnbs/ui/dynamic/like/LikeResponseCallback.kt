/*
 * Parses a likes page and merges it into the activity's list: a refresh replaces the list, a
 * load-more appends to it, and page advances only when data came back.
 */
package com.dalrario.xnbs.ui.dynamic.like

import com.dalrario.xnbs.bean.DynamicLikeResult
import com.dalrario.xnbs.common.GsonHolder
import com.dalrario.xnbs.common.finishIfEmpty
import com.dalrario.xnbs.common.isRefreshing
import com.dalrario.xnbs.common.stopRefreshAndLoad
import com.valtatia.tzlib.request.callback.ResponseCallback
import com.valtatia.tzlib.ui.AndroidUtils.showToast
import kotlinx.android.synthetic.main.activity_like.*

class LikeResponseCallback(private val activity: LikeActivity) : ResponseCallback {

    override fun onSuccess(response: String) {
        // A parse failure becomes null, so the list and page are left unchanged.
        val result = try {
            GsonHolder.gson.fromJson(response, DynamicLikeResult::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        result?.apply {
            if (activity.smartlayout.isRefreshing()) {
                activity.results.clear()
            }

            //有数据时才翻到下一页
            if (!activity.smartlayout.finishIfEmpty(data)) {
                // Example: page 1 returns items and page becomes 2, so the next load-more asks for
                // page 2; if page 2 is empty, page stays at 2.
                activity.page++
            }

            activity.results.addAll(data)
            activity.adapter.notifyDataSetChanged()
        }
    }

    override fun onLoading(message: String) {

    }

    override fun onComplete() {
        activity.smartlayout.stopRefreshAndLoad()
    }

    override fun onError(msg: String) {
        showToast(activity, msg)
    }
}
