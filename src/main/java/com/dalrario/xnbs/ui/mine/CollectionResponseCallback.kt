/*
 * Handles the collection list response by parsing JSON into UserCollection and then replacing or
 * appending items. It advances the page and ends the refresh and load indicators in onComplete.
 * Errors are ignored silently.
 */
package com.dalrario.xnbs.ui.mine

import com.dalrario.xnbs.R
import com.dalrario.xnbs.bean.UserCollection
import com.dalrario.xnbs.common.GsonHolder
import com.dalrario.xnbs.common.finishIfEmpty
import com.dalrario.xnbs.common.isRefreshing
import com.dalrario.xnbs.common.stopRefreshAndLoad
import com.dalrario.xnbs.widget.refresh.RefreshLayout
import com.valtatia.tzlib.request.callback.ResponseCallback

class CollectionResponseCallback (private val activity: CollectionActivity) : ResponseCallback {
    override fun onSuccess(response: String) {
        // A parse failure yields null, so the list and page stay unchanged.
        val collection =
            try {
                GsonHolder.getGson().fromJson(response, UserCollection::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }

        collection?.let {
            // Only a refresh clears the list; a load-more keeps existing items and appends.
            if (activity.findViewById<RefreshLayout>(R.id.smartlayout).isRefreshing()) {
                activity.collections.clear()
            }
            // The page only advances when finishIfEmpty returns false, e.g. page 1 with items
            // becomes 2 for the next load-more.
            if (!activity.findViewById<RefreshLayout>(R.id.smartlayout).finishIfEmpty(it.data)) {
                activity.page++
            }
            activity.collections.addAll(it.data)
            activity.adapter.notifyDataSetChanged()
        }
    }

    override fun onLoading(msg: String?) {
    }

    override fun onComplete() {
        // Stops both refresh and load-more indicators here, whichever gesture started the request.
        activity.findViewById<RefreshLayout>(R.id.smartlayout).stopRefreshAndLoad()
    }

    override fun onError(msg: String) {
    }
}
