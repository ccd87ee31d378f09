package com.dalrario.xnbs.ui.cash

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.dalrario.xnbs.R

class CashAmountClickListener(private val activity: AuthFinancialUsersActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        // An empty amount does nothing.
        if (TextUtils.isEmpty(activity.findViewById<TextView>(R.id.amountEdit).text)) {
            return
        }
        // Amounts that are no number, such as a lone ".", or above usableMoney return without
        // submitting, so the button appears to do nothing.
        if ((activity.findViewById<TextView>(R.id.amountEdit).text.toString().toFloatOrNull() ?: return) > activity.usableMoney) {
            return
        }
        activity.submitCash(
            activity.findViewById<TextView>(R.id.amountEdit).text.toString().toFloat()
        )
    }

}
