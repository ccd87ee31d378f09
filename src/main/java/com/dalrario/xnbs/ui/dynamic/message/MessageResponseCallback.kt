/*
 * Parses a message page into the fragment's list: while refreshing the list is replaced, otherwise
 * appended, and page advances only when finishIfEmpty reports data.
 */
package com.dalrario.xnbs.ui.dynamic.message

import com.dalrario.xnbs.bean.DynamicMessageResult
import com.dalrario.xnbs.common.GsonHolder
import com.dalrario.xnbs.common.finishIfEmpty
import com.dalrario.xnbs.common.isRefreshing
import com.dalrario.xnbs.common.stopRefreshAndLoad
import com.valtatia.tzlib.request.callback.ResponseCallback
import com.valtatia.tzlib.ui.AndroidUtils.showFragmentToast
import kotlinx.android.synthetic.main.fragment_dynamic_message.*

class MessageResponseCallback(private val fragment: MessageFragment) : ResponseCallback {
    override fun onSuccess(response: String) {

        // A malformed response is caught and turned into null, so onSuccess then changes nothing.
        val result = try {
            GsonHolder.gson.fromJson<DynamicMessageResult>(
                response, DynamicMessageResult::class.java
            )
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        result?.apply {

            // Checked before adding, so only the old items are cleared and the new ones survive.
            if (fragment.smartlayout.isRefreshing()) {
                fragment.data.clear()
            }

            //有数据时才翻到下一页
            if (!fragment.smartlayout.finishIfEmpty(data)) {
                // Example: page 3 with items becomes 4; an empty page 4 keeps page at 4 for the
                // next attempt.
                fragment.page++
            }

            fragment.data.addAll(data)
            fragment.adapter.notifyDataSetChanged()
        }
    }

    override fun onLoading(msg: String) {

    }

    override fun onComplete() {
        fragment.smartlayout.stopRefreshAndLoad()
    }

    override fun onError(msg: String) {
        showFragmentToast(fragment, msg)
    }
}
