/*
 * Contract-signing form with four fields: name, phone, id number and bank card. Each field gets a
 * SignTextWatcher that sets the finish button's enabled state from allFilled. Clicking finish
 * copies the fields into the string properties, and submitSign sends them with the session phone
 * to gzzle/sign. SignResultCallback then takes over. These properties and both money values are
 * written in the two-argument onSaveInstanceState and read back in onRestoreInstanceState, which
 * refills any non-empty fields.
 */
package com.dalrario.xnbs.ui.cash

import android.os.Bundle
import android.os.PersistableBundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import com.dalrario.xnbs.R
import com.dalrario.xnbs.api.ApiRequests
import com.dalrario.xnbs.base.CustomEasyBaseActivity
import com.dalrario.xnbs.bean.SubmitSignParam
import com.dalrario.xnbs.session.UserSession
import com.dalrario.xnbs.widget.ClearEditText
import com.valtatia.tzlib.base.TitleBar

class SignActivity : CustomEasyBaseActivity(), View.OnClickListener {
    override fun getContentLayoutId(): Int {
        return R.layout.activity_sign
    }

    override fun shouldHideTitleBar(titleBar: TitleBar): Boolean {
        return titleBar.setTitle("签署合同")
    }


    /**
     * These are copied from the views only on a finish click or a state save. They do not track
     * typing in between.
     */
    private var name: String? = null
    private var phone: String? = null
    private var idNumber: String? = null
    private var bankCardNo: String? = null
    /**
     * Read from the "usable_money" extra, with 0.0 if the extra is absent. It is saved and
     * restored but never sent in the sign request.
     */
    private var usableMoney = 0.0f
    /**
     * Only onRestoreInstanceState assigns this, so it stays 0.0 unless a saved state holds another
     * value.
     */
    private var totalMoney =0.0f

    fun readText(edit: EditText): String {
        return edit.text.toString()
    }

    override fun initViews() {

        usableMoney = intent.getFloatExtra("usable_money", 0.0f)
        findViewById<Button>(R.id.finishButton).setOnClickListener(this)
        val edits = arrayOf<EditText>(
            findViewById(R.id.nameEdit),
            findViewById(R.id.phoneEdit),
            findViewById(R.id.idEdit),
            findViewById(R.id.bankCardEdit)
        )
        // Every field gets its own watcher over the same array. An edit in any one field therefore
        // rechecks all four.
        for (edit in edits) {
            edit.addTextChangedListener(
                SignTextWatcher(
                    edits,
                    this
                )
            )
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.finishButton -> {

                name = readText(findViewById(R.id.nameEdit))
                phone = readText(findViewById(R.id.phoneEdit))
                idNumber = readText(findViewById(R.id.idEdit))
                bankCardNo = readText(findViewById(R.id.bankCardEdit))
                submitSign()
            }
        }
    }

    private fun submitSign() {
        // The typed phone is sent as bankPhone, while phone comes from UserSession. The id number
        // goes as papersNo with papersType 0.
        val submitSignParam = SubmitSignParam().apply {
            this.bankCardNo = this@SignActivity.bankCardNo
            this.phone = UserSession.getPhone()
            this.name = this@SignActivity.name
            this.papersNo = this@SignActivity.idNumber
            this.bankPhone = this@SignActivity.phone
            this.papersType = 0
        }
        val map = submitSignParam.createParam()


        sendRequestWithClient(ApiRequests.sendRequest(map, "gzzle/sign"), SignResultCallback(this))
    }

    override fun onSaveInstanceState(
        outState: Bundle,
        outPersistentState: PersistableBundle
    ) {
        // super runs first. The fields are then reread from the views, so the saved values match
        // what is on screen rather than the last click.
        super.onSaveInstanceState(outState, outPersistentState)
        name = readText(findViewById(R.id.nameEdit))
        phone = readText(findViewById(R.id.phoneEdit))
        idNumber = readText(findViewById(R.id.idEdit))
        bankCardNo = readText(findViewById(R.id.bankCardEdit))
        outState.putString("name", name)
        outState.putString("phone", phone)
        outState.putString("id", idNumber)
        outState.putString("bankCard", bankCardNo)
        outState.putFloat("usableMoney", usableMoney)
        outState.putFloat("totalMoney", totalMoney)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        name = savedInstanceState.getString("name")
        phone = savedInstanceState.getString("phone")
        idNumber = savedInstanceState.getString("id")
        bankCardNo = savedInstanceState.getString("bankCard")
        usableMoney = savedInstanceState.getFloat("usableMoney")
        totalMoney = savedInstanceState.getFloat("totalMoney")
        // A missing or empty saved value leaves that field as it is, so an empty string never
        // overwrites existing text.
        if (!TextUtils.isEmpty(name)) {
            findViewById<ClearEditText>(R.id.nameEdit).setText(name)
        }
        if (!TextUtils.isEmpty(phone)) {
            findViewById<ClearEditText>(R.id.phoneEdit).setText(phone)
        }
        if (!TextUtils.isEmpty(idNumber)) {
            findViewById<ClearEditText>(R.id.idEdit).setText(idNumber)
        }
        if (!TextUtils.isEmpty(bankCardNo)) {
            findViewById<ClearEditText>(R.id.bankCardEdit).setText(bankCardNo)
        }
    }
}
