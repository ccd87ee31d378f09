/*
 * Runs the withdrawal form: it shows the withdrawable amount from the intent or loads it, queries
 * the signing status to prefill fields, and gates the finish button with FormTextWatcher. On
 * finish it submits a cash request if the bank phone matches the signed one or nothing is signed;
 * otherwise it warns that a new contract is needed, and confirming leads through
 * SignConfirmListener to a signing URL opened by openSignWeb.
 */
package com.dalrario.xnbs.ui.cash.withDraw

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import cn.pedant.SweetAlert.SweetAlertDialog
import com.dalrario.xnbs.R
import com.dalrario.xnbs.base.CustomBaseActivity
import com.dalrario.xnbs.bean.MasterApplyParam
import com.dalrario.xnbs.bean.MasterCourseIncomeResult
import com.dalrario.xnbs.bean.QuerySignStatusResult
import com.dalrario.xnbs.ui.webview.PublicWebViewActivity
import com.valtatia.tzlib.base.TitleBar
import com.valtatia.tzlib.network.base.BaseView
import com.valtatia.tzlib.ui.AndroidUtils
import kotlinx.android.synthetic.main.activity_with_draw.*

class WithDrawActivity : CustomBaseActivity<WithDrawActivity, WithDrawPresenter>(), View.OnClickListener,
    BaseView {

    override fun createPresenter(): WithDrawPresenter {
        return WithDrawPresenter()
    }

    override fun getContentLayoutId(): Int {
        return R.layout.activity_with_draw
    }

    // Set only in onClick and read by SignConfirmListener, so they hold the form as of the last
    // finish press and stay null before it.
    internal var name: String? = null
    internal var phone: String? = null
    internal var idNo: String? = null
    internal var bankCardNo: String? = null
    private var amountText: String? = null
    // Set only when signStatus is 1; while null, isInfoUnchanged is true and finish submits
    // directly.
    private var signData: QuerySignStatusResult.Data? = null

    // Zero means no amount known yet; it decides both the income request in initViews and the
    // amount prefill in fillSignInfo.
    private var usableMoney: Float = 0f

    override fun shouldHideTitleBar(titleBar: TitleBar): Boolean {
        titleBar.setTitle("提现")
        titleBar.tvCommonRightTitle.text = "查看合同"
        titleBar.rightView.setOnClickListener(ContractClickListener(this))
        return false
    }
    override fun showToast(msg: String?) {
        AndroidUtils.showToast(this, msg)
    }

    // If this arrives after fillSignInfo, the amount field is not refilled, since fillSignInfo ran
    // while usableMoney was still 0.
    fun showIncome(data: MasterCourseIncomeResult.MasterIncomeData) {
        usableMoney = data.usable_money
        usableMoneyText.text = "可提现金额 ${usableMoney} 元"
    }

    fun fillSignInfo(data: QuerySignStatusResult.Data) {

        // Any other status leaves the form and signData unchanged.
        if (data.signStatus == 1) {
            signData = data
            if (!TextUtils.isEmpty(data.name)) {
                nameEdit.setText(data.name)
            }
            if (!TextUtils.isEmpty(data.bankPhone)) {
                phoneEdit.setText(data.bankPhone)
            }
            if (!TextUtils.isEmpty(data.papersNo)) {
                idEdit.setText(data.papersNo)
            }
            if (!TextUtils.isEmpty(data.bankCardNo)) {
                bankCardEdit.setText(data.bankCardNo)
            }
            // For example usableMoney 12.5f puts "12.5" in the amount field; at 0 the field is
            // left alone.
            if (usableMoney != 0f) {
                amountEdit.setText(usableMoney.toString())
            }
            amountEdit.performClick()
            signUrl = data.url
        }
    }

    fun textOf(editText: EditText) = editText.text.toString()

    internal var signUrl: String? = null

    // Starts PublicWebViewActivity with the address under "url", then finishes so the user does
    // not return to this form; null or empty does nothing.
    fun openSignWeb(url: String?) {

        if (!url.isNullOrEmpty()) {
            val openSignWeb = Intent(this, PublicWebViewActivity::class.java)
            openSignWeb.putExtra("url", url)
            startActivity(openSignWeb)
            finish()
        }
    }

    override fun onClick(v: View) {
        if (v.id == R.id.finishButton) {
            // Field values are copied only here, so SignConfirmListener sees the text as of the last
            // finish press.
            name = textOf(nameEdit)
            phone = textOf(phoneEdit)
            idNo = textOf(idEdit)
            bankCardNo = textOf(bankCardEdit)
            amountText = textOf(amountEdit)
            // An empty amount stops here with no message.
            if (isInfoUnchanged()) {
                if (TextUtils.isEmpty(amountText)) return
                var param = MasterApplyParam()
                param.accountName = name
                param.accountNo = bankCardNo
                // The amount is sent as typed, e.g. "12.5" becomes 12.5f; no number, such as a lone
                // ".", sends nothing, as an empty amount.
                param.cashMoney = amountText?.toFloatOrNull() ?: return
                param.cashType = 3
                presenter.applyCash(param.createMap())
            } else {
                // A changed bank phone needs a new contract, so the user is warned instead of
                // submitting; cancel goes to SweetAlertDismissListener.
                var dialog = SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                dialog.setTitleText("确定更改认证信息")
                dialog.setContentText("由于认证信息更改,必须重新签约电子合同!")
                dialog.setConfirmText("已了解风险!")
                dialog.setCancelText("取消")
                dialog.setConfirmClickListener(
                    SignConfirmListener(this)
                )
                dialog.setCancelClickListener(SweetAlertDismissListener)
                dialog.show()
            }
        }
    }

    // True when nothing has been signed yet or the entered bank phone still matches the signed one
    private fun isInfoUnchanged(): Boolean {
        // Only the bank phone is compared, so changing name, id or card alone still submits
        // directly.
        return signData?.bankPhone == textOf(phoneEdit) || signData?.bankPhone == null
    }

    override fun initViews() {
        // A nonzero amount from the intent skips the income request; 0f, passed or missing,
        // triggers loadIncome.
        usableMoney = intent.getFloatExtra("usable_money", 0f)
        if (usableMoney != 0f) {
            usableMoneyText.text = "可提现金额 ${usableMoney} 元"
        } else {
            presenter.loadIncome()
        }
        finishButton.setOnClickListener(this)
        presenter.loadSignStatus()
        var array = arrayOf<EditText>(nameEdit, phoneEdit, idEdit, bankCardEdit, amountEdit)
        for (editText in array) {
            // Each field gets its own watcher over the same array, so typing in any field rechecks
            // all five.
            editText.addTextChangedListener(FormTextWatcher(array, this))
        }
    }

}
