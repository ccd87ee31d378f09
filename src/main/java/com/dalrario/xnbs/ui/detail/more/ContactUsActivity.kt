/*
 * Screen where the user leaves a contact detail for a course and an order. initViews reads
 * courseId and orderId from the intent, attaches ContactTextWatcher and requests the contact info
 * that ContactInfoCallback writes into tvContactUs. The confirm button starts disabled until
 * ContactTextWatcher enables it. ContactSubmitClickListener then passes the text to
 * onContactEntered, which sends addFeedback with both ids, and ContactSubmitCallback finishes the
 * screen on success.
 */
package com.dalrario.xnbs.ui.detail.more

import android.widget.EditText
import androidx.core.content.ContextCompat
import com.dalrario.xnbs.R
import com.dalrario.xnbs.api.ApiRequests
import com.dalrario.xnbs.base.CustomEasyBaseActivity
import com.valtatia.tzlib.base.TitleBar

class ContactUsActivity : CustomEasyBaseActivity() {

    /**
     * 课程id
     */
    private var courseId: String? = null
    /**
     * 订单id
     */
    private var orderId: String? = null

    /**
     * 联系人接口
     */
    private fun loadContactInfo() {
        sendRequestWithClient(ApiRequests.getFeedbackContact(), ContactInfoCallback(this))
    }

    /**
     * 提交联系人方式
     */
    private fun submitContact(contact: String) {
        sendRequestWithClient(ApiRequests.addFeedback(courseId, orderId, contact), ContactSubmitCallback(this))
    }

    internal fun onContactEntered(contact: String) {
        submitContact(contact)
    }

    override fun getContentLayoutId(): Int = R.layout.activity_contact

    override fun shouldHideTitleBar(titleBar: TitleBar): Boolean {
        titleBar.setTitle("联系我们")
        titleBar.tvCommonRightTitle.text = "确认"
        titleBar.tvCommonRightTitle.setTextColor(ContextCompat.getColor(this, R.color.color9c9c9c))
        titleBar.rightView.setOnClickListener(ContactSubmitClickListener(this))
        // Stays disabled until the first non-empty text arrives. Returning false keeps the title
        // bar visible.
        titleBar.rightView.isEnabled = false
        return false
    }

    override fun initViews() {
        courseId = intent.getStringExtra("courseId")
        orderId = intent.getStringExtra("orderId")
        val editText = findViewById<EditText>(R.id.etContact)
        // 监听输入框
        editText.addTextChangedListener(ContactTextWatcher(this))
        // 联系人接口
        loadContactInfo()
    }


}
