/*
 * Keeps no state, so the single object can serve any dialog; it acts only on the dialog it is
 * given.
 */
package com.dalrario.xnbs.ui.cash.withDraw

import cn.pedant.SweetAlert.SweetAlertDialog

/**
 * The cancel button of the re-sign warning: closes the dialog and keeps the form as it is.
 */
object SweetAlertDismissListener : SweetAlertDialog.OnSweetClickListener {
    override fun onClick(sweetAlertDialog: SweetAlertDialog) {
        sweetAlertDialog.dismissWithAnimation()
    }
}
