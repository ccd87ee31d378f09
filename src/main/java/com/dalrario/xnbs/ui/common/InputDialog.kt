/*
 * A bottom-anchored, full-width dialog with one text field and a send button that passes the
 * trimmed text to a listener. The view is built in onCreate, which the platform runs on the first
 * show, so inputView stays null and setHint does nothing before then. show focuses the field and
 * opens the keyboard after a short delay. dismiss hides the keyboard and clears the text, so each
 * opening starts empty.
 */
package com.dalrario.xnbs.ui.common

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import com.dalrario.xnbs.R
import java.util.Timer
import java.util.TimerTask

class InputDialog(private val mContext: Context) : Dialog(mContext, R.style.transparentFrameWindowStyle) {
    var listener: OnSubmitListener? = null
    private var inputView: EditText? = null

    fun setHint(hint: String?) {
        inputView?.hint = hint
    }

    interface OnSubmitListener {
        fun onSubmit(content: String)
    }

    /**
     * Focus is taken at once, but the keyboard is toggled 200 ms later on a Timer thread, which
     * gives the window time to appear; a null field is skipped.
     */
    private fun focusInput(context: Context, text: EditText?) {
        if (text == null) {
            return
        }
        text.isFocusable = true
        text.isFocusableInTouchMode = true
        text.requestFocus()
        val timer = Timer()
        timer.schedule(object : TimerTask() {
            override fun run() {
                val inputManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputManager.toggleSoftInput(0, InputMethodManager.SHOW_FORCED)
            }
        }, 200)
    }

    override fun dismiss() {
        val currentFocus = currentFocus
        if (currentFocus != null && currentFocus is EditText) {
            val inputManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputManager.hideSoftInputFromWindow(currentFocus.windowToken, 0)
        }
        inputView?.setText("")
        super.dismiss()
    }

    override fun show() {
        super.show()
        focusInput(mContext, inputView)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val contentView = View.inflate(mContext, R.layout.input_comment_panel_layout, null)
        setContentView(contentView)
        val window = window
        val lp = window?.attributes
        val btnSend = contentView.findViewById<Button>(R.id.btn_send)
        inputView = contentView.findViewById(R.id.comment_text)
        btnSend.setOnClickListener {
            // Blank input is still passed on as an empty string, and the dialog stays open; the
            // listener decides whether to dismiss it.
            val content = inputView?.text.toString().trim()
            if (listener != null) {
                listener!!.onSubmit(content)
            }
        }
        window?.setGravity(Gravity.BOTTOM) //此处可以设置dialog显示的位置
        lp?.width = WindowManager.LayoutParams.MATCH_PARENT//宽度
        lp?.height = WindowManager.LayoutParams.WRAP_CONTENT//高度
        window?.attributes = lp
    }

}
