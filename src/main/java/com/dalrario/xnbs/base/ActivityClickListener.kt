/*
 * Each click handled by onViewClick calls the owning activity's onViewReady.
 */
package com.dalrario.xnbs.base

import android.view.View
import com.valtatia.tzlib.listener.ViewClickListener

class ActivityClickListener(val activity: CustomEasyBaseActivity) : ViewClickListener() {
    override fun onViewClick(v: View) {
        activity.onViewReady()
    }

}
