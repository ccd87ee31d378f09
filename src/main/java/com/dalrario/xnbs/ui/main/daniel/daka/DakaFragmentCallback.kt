/*
 * Handles the recommendation request for DakaFragment. While loading it shows the progress wheel
 * and hides the list, and on completion it reverses that. On success it replaces the fragment's
 * dataList with the parsed courses.
 */
package com.dalrario.xnbs.ui.main.daniel.daka

import androidx.recyclerview.widget.RecyclerView
import com.dalrario.xnbs.R
import com.dalrario.xnbs.bean.DakaBean
import com.dalrario.xnbs.common.GsonHolder
import com.pnikosis.materialishprogress.ProgressWheel
import com.valtatia.tzlib.ext.view.setGone
import com.valtatia.tzlib.ext.view.show
import com.valtatia.tzlib.request.callback.ResponseCallback
import com.valtatia.tzlib.ui.AndroidUtils

class DakaFragmentCallback(private val fragment: DakaFragment) : ResponseCallback {
    override fun onLoading(url: String?) {
        fragment.requireView().findViewById<ProgressWheel>(R.id.progressLoading).show()
        fragment.requireView().findViewById<RecyclerView>(R.id.dakaView).setGone()
    }

    override fun onComplete() {
        fragment.requireView().findViewById<ProgressWheel>(R.id.progressLoading).setGone()
        fragment.requireView().findViewById<RecyclerView>(R.id.dakaView).show()
    }

    override fun onSuccess(response: String) {
        // Clearing happens before parsing, so old rows are dropped even when the response cannot
        // be parsed.
        fragment.dataList.clear()
        val bean: DakaBean? = try {
            GsonHolder.getGson().fromJson(response, DakaBean::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        // A parse failure is printed and yields null, so nothing is added.
        if (bean != null) {
            fragment.dataList.addAll(bean.data)
            fragment.mAdapter.notifyDataSetChanged()
        }
    }

    override fun onError(msg: String) {
        AndroidUtils.showFragmentToast(fragment,msg)
    }
}
