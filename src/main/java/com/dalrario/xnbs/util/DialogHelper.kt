/*
 * Builds two bottom-sheet choice dialogs, one for picking a payment method and one for picking a
 * share target. Each method inflates its layout into a new BottomSheetDialog, sets a click
 * listener on every option and on the cancel view, and shows the dialog only at the end. The
 * listeners receive the dialog and the caller's lambdas, so the chosen action runs from the
 * listener rather than from here.
 */
package com.dalrario.xnbs.util

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.dalrario.xnbs.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.valtatia.tzlib.ui.AndroidUtils

object DialogHelper {

    fun showPaySheet(context: Context, aliPayClick: () -> Unit, weChatPayClick: () -> Unit) {
        // Inflated with no parent because setContentView below attaches it to the dialog.
        val contentView = LayoutInflater.from(context).inflate(R.layout.dialog_pay_choice, null, false)

        val dialog = BottomSheetDialog(context)
        dialog.setContentView(contentView)

        val aliPayLayout = contentView.findViewById<FrameLayout>(R.id.id_alipay)
        val wechatPayLayout = contentView.findViewById<FrameLayout>(R.id.id_wechat_pay)
        val dialogCancel = contentView.findViewById<TextView>(R.id.id_dialog_cancel)

        // The two payment options use different listener classes, each given the dialog and its
        // own callback; cancel gets only the dialog.
        aliPayLayout.setOnClickListener(BottomSheetActionClickListener(dialog, aliPayClick))
        wechatPayLayout.setOnClickListener(BottomSheetDismissActionListener(dialog, weChatPayClick))
        dialogCancel.setOnClickListener(BottomSheetDismissClickListener(dialog))

        dialog.show()
    }

    fun showShareSheet(context: Context, doWeiXin: () -> Unit,
                       doWeiXinCircle: () -> Unit, doCopy: () -> Unit) {
        // Toast wrapper bound to this context and handed to both WeChat listeners.
        val showToast: (String) -> Unit = {
            AndroidUtils.showToast(context, it)
        }
        val contentView = LayoutInflater.from(context).inflate(R.layout.dialog_choice_share, null, false)

        val dialog = BottomSheetDialog(context)
        dialog.setContentView(contentView)

        val weChatShare = contentView.findViewById<LinearLayout>(R.id.id_wechat_share)
        val weChatCircle = contentView.findViewById<LinearLayout>(R.id.id_wechat_time_line)
        val copyShare = contentView.findViewById<LinearLayout>(R.id.id_copy_share)
        val dialogCancel = contentView.findViewById<TextView>(R.id.tv_cancel)

        weChatShare.setOnClickListener(WeChatShareClickListener(context, doWeiXin, showToast, dialog))
        weChatCircle.setOnClickListener(WeChatShareOptionClickListener(context, doWeiXinCircle, showToast, dialog))
        copyShare.setOnClickListener(DialogCancelClickListener(dialog, doCopy))
        dialogCancel.setOnClickListener(DialogDismissClickListener(dialog))

        dialog.show()
    }
}
