/*
 * Forwards a click on the status view's retry control to the activity's onRetry, through
 * SingleClickListener's onSingleClick.
 */
package com.dalrario.xnbs.base

import android.view.View
import com.valtatia.tzlib.listener.SingleClickListener

class RetryClickListener(private val activity: CustomBaseActivity<*,*>): SingleClickListener() {
    override fun onSingleClick(v: View) {
        activity.onRetry()
    }
}
