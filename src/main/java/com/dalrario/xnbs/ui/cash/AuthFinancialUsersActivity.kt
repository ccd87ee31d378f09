/*
 * Screen for withdrawing a balance for the order id passed in the "param" extra. On start it
 * queries bank info, and QueryBankInfoCallback fills the form and sets usableMoney. The finish
 * button's listener checks the typed amount against usableMoney before calling submitCash, which
 * posts the amount and order id to cash/financeCash.
 */
package com.dalrario.xnbs.ui.cash

import android.widget.Button
import com.dalrario.xnbs.R
import com.dalrario.xnbs.api.ApiRequests
import com.dalrario.xnbs.base.CustomEasyBaseActivity
import com.valtatia.tzlib.base.TitleBar
import java.util.WeakHashMap

class AuthFinancialUsersActivity : CustomEasyBaseActivity() {
    override fun getContentLayoutId(): Int {
        return R.layout.activity_financial
    }

    override fun shouldHideTitleBar(titleBar: TitleBar): Boolean {
        return titleBar.setTitle("余额提现")
    }

    private var orderId: String? = null

    /**
     * The upper limit for a withdrawal. It stays 0.0 until the bank-info reply arrives, so any
     * positive amount is refused before then.
     */
    var usableMoney = 0.0f

    override fun initViews() {
        orderId = intent.getStringExtra("param")
        queryBankInfo()
        findViewById<Button>(R.id.finishButton).setOnClickListener(CashAmountClickListener(this))
    }

    private fun queryBankInfo() {
        val call = ApiRequests.queryBankInfo(orderId)
        sendRequestWithClient(call, QueryBankInfoCallback(this))
    }


    fun submitCash(money: Float?) {
        val param = WeakHashMap<String, Any?>()
        param["cashMoney"] = money
        param["orderId"] = orderId

        sendRequestWithClient(ApiRequests.sendRequest(param, "cash/financeCash"), CashSubmitCallback(this))
    }
}
