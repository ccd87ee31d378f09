/*
 * Runs when the re-sign warning is confirmed: it builds a sign-edit request from the values the
 * activity copied on the last finish press and sends it through the presenter, whose reply opens
 * the signing page.
 */
package com.dalrario.xnbs.ui.cash.withDraw

import cn.pedant.SweetAlert.SweetAlertDialog
import com.dalrario.xnbs.bean.SubmitSignParam
import com.dalrario.xnbs.session.UserSession

class SignConfirmListener(
    val activity: WithDrawActivity
) :
    SweetAlertDialog.OnSweetClickListener {
    override fun onClick(sweetAlertDialog: SweetAlertDialog?) {
        val param = SubmitSignParam()
        param.bankCardNo = activity.bankCardNo
        // The account phone comes from the session; the typed form phone goes into bankPhone.
        param.phone = UserSession.getPhone()
        param.name = activity.name
        param.papersNo = activity.idNo
        param.bankPhone = activity.phone
        param.papersType = 0
        activity.presenter.editSign(param.createParam())
    }
}
