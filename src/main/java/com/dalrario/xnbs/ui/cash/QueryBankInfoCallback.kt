/*
 * Fills the withdrawal form from the bank-info reply and stores the reply's cashMoney as the
 * activity's usableMoney limit.
 */
package com.dalrario.xnbs.ui.cash

import android.widget.TextView
import com.dalrario.xnbs.R
import com.dalrario.xnbs.bean.QueryBankInfoResult
import com.dalrario.xnbs.common.GsonHolder
import com.valtatia.tzlib.request.callback.ResponseCallback

class QueryBankInfoCallback(private val activity: AuthFinancialUsersActivity) : ResponseCallback {
    override fun onSuccess(response: String) {

        // A reply that fails to parse becomes null, and the method then returns early below. In
        // that case no view is touched and usableMoney stays at its previous value.
        val bean = try {
            GsonHolder.getInstance().fromJson(response, QueryBankInfoResult::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        val data = bean?.data ?: return

        activity.findViewById<TextView>(R.id.nameEdit).text = data.realName
        activity.findViewById<TextView>(R.id.idEdit).text = data.bankNo
        activity.findViewById<TextView>(R.id.bankText).text = data.bankName
        // This shows the usableMoney held before this reply, which is 0.0 on first load. It is
        // written again below once the new cashMoney is stored.
        activity.findViewById<TextView>(R.id.amountEdit).text = activity.usableMoney.toString()

        activity.findViewById<TextView>(R.id.idCardText).text = data.idCard.toString()
        activity.findViewById<TextView>(R.id.phoneText).text = data.phone.toString()

        // This must come before the two lines below, which display the new value. It is also the
        // limit CashAmountClickListener checks.
        activity.usableMoney = data.cashMoney
        activity.findViewById<TextView>(R.id.usableMoneyText).text = "可提现金额 ${activity.usableMoney} 元"
        activity.findViewById<TextView>(R.id.amountEdit).text = activity.usableMoney.toString()
    }

    override fun onLoading(message: String?) {
    }

    override fun onComplete() {
    }

    override fun onError(msg: String) {
    }

}
