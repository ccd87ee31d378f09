/*
 * Holds the dialog it closes. onClick ignores which view was clicked.
 */
package com.dalrario.xnbs.dialog

import android.view.View

/**
 * The close icon dismisses the download dialog without downloading.
 */
internal class CloseClickListener(private val dialog: DownloadDialog) : View.OnClickListener {
    override fun onClick(view: View?) {
        dialog.dismiss()
    }
}
