/*
 * Starts the shared web view screen for the withdraw activity's contract, passing the address and
 * the title as the "url" and "title" extras.
 */
package com.dalrario.xnbs.ui.cash.withDraw

import android.content.Intent
import android.view.View
import com.dalrario.xnbs.ui.webview.PublicWebViewActivity

/**
 * The title bar's "查看合同": opens the signed contract's page (the url from gzzle/queryStatus). With
 * no signed contract the url is null and the page shows its empty state.
 */
class ContractClickListener(private val activity: WithDrawActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val intent = Intent(activity, PublicWebViewActivity::class.java)
        // signUrl is read at click time, so a url that loads after the listener was set is still
        // used.
        intent.putExtra("url", activity.signUrl)
        intent.putExtra("title", "查看合同")
        activity.startActivity(intent)
    }
}
