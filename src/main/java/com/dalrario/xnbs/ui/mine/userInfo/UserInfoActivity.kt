/*
 * The values shown come from UserSession at start, and afterwards the nickname text is kept
 * current by the bus subscription. Picking an avatar runs through pickImages and onActivityResult,
 * which shows the cropped file and uploads it. The phone is bound through BindPhoneDialog and its
 * listener. saveAvatar, sendBindCode and saveBoundPhone are internal, for the helper classes
 * created here.
 */
package com.dalrario.xnbs.ui.mine.userInfo

import android.app.Dialog
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.dalrario.xnbs.R
import com.dalrario.xnbs.api.ApiRequests
import com.dalrario.xnbs.base.CustomEasyBaseActivity
import com.dalrario.xnbs.common.image.loadImage
import com.dalrario.xnbs.common.pickImages
import com.dalrario.xnbs.session.UserSession
import com.hj.jwidget.image.CustomRoundImagView
import com.hj.jwidget.loadingview.ProgressDialog
import com.valtatia.tzlib.base.TitleBar
import com.valtatia.tzlib.text.StringUtils
import com.valtatia.tzlib.ui.AndroidUtils
import com.valtatia.tzlib.util.RxBus
import com.valtatia.tzlib.widget.TextCountDown
import com.yanzhenjie.durban.Durban
import java.io.File

/**
 * 个人资料: the avatar (picked, cropped and uploaded), the nickname (edited in UserNickActivity, which
 * posts the new one as RxBus "userName") and the bound phone (BindPhoneDialog).
 */
class UserInfoActivity : CustomEasyBaseActivity(), View.OnClickListener {

    /**
     * Registered when the activity is constructed, before initViews subscribes. onDestroy
     * unregisters it under the same key, so each register has a matching unregister.
     */
    private val nickNameSignal = RxBus.register<String>("userName")

    private var loadingDialog: Dialog? = null

    private var bindPhoneDialog: BindPhoneDialog? = null

    override fun getContentLayoutId() = R.layout.activity_user_info

    override fun shouldHideTitleBar(titleBar: TitleBar) = titleBar.setTitle("个人资料")

    override fun initViews() {
        AndroidUtils.setOnClickListeners(this, findViewById(R.id.avatar_layout), findViewById(R.id.info_nick_layout),
            findViewById(R.id.flbindPhone))
        val user = UserSession.getUser()
        // Without a usable image url, the avatar view keeps whatever the layout sets.
        if (user != null && StringUtils.isUsable(user.userImage)) {
            findViewById<CustomRoundImagView>(R.id.avatar_image).loadImage(user.userImage)
        }
        findViewById<TextView>(R.id.info_nick_text).text = user?.nickName
        showPhone()
        nickNameSignal.subscribe(NickTextConsumer(this))
    }

    override fun onDestroy() {
        super.onDestroy()
        RxBus.unregister("userName", nickNameSignal)
    }

    private fun showPhone() {
        val phone = UserSession.getPhone()
        // An empty phone leaves the row's layout text in place.
        if (phone.isNotEmpty()) findViewById<TextView>(R.id.tvUserPhone).text = phone
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.avatar_layout -> pickImages()
            R.id.info_nick_layout -> startActivity(Intent(this, UserNickActivity::class.java))
            R.id.flbindPhone -> {
                val dialog = BindPhoneDialog(this)
                // A new dialog is made on each tap and kept in bindPhoneDialog so that
                // saveBoundPhone can dismiss it.
                dialog.setListener(BindPhoneListener(this))
                bindPhoneDialog = dialog
                dialog.show()
            }
        }
    }

    /**
     * The cropped avatar (request code 200 of pickImages) is shown and uploaded.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request 200 is handled. Null data or an empty result list leaves the avatar
        // unchanged.
        if (requestCode == 200 && data != null) {
            val paths = Durban.parseResult(data)
            if (paths.size > 0) {
                // The local file is shown before the upload starts, so the avatar changes on
                // screen as soon as the crop returns.
                findViewById<CustomRoundImagView>(R.id.avatar_image).loadImage(paths[0])
                showProgressDialog()
                uploadFile(ApiRequests.uploadAliOss("UL", UserSession.userId), File(paths[0]), AvatarUploadCallback(this))
            }
        }
    }

    internal fun saveAvatar(url: String) {
        sendRequestWithClient(ApiRequests.updateUserImage(url), DismissLoadingCallback(this))
    }

    internal fun sendBindCode(phone: String, countDown: TextCountDown) {
        sendRequestWithClient(ApiRequests.sendBindPhoneCode(phone), SendCodeCallback(this, countDown))
    }

    internal fun saveBoundPhone(phone: String, code: String, password: String?) {
        // The bind form is dismissed first and the loading dialog takes its place; password may be
        // null.
        bindPhoneDialog?.dismiss()
        getLoadingDialog(this).show()
        sendRequestWithClient(ApiRequests.bindPhone(phone, code, password), BindPhoneCallback(this, phone))
    }

    companion object {
        /**
         * Works on the given activity's field, so each activity instance has its own loading
         * dialog.
         */
        fun getLoadingDialog(activity: UserInfoActivity): Dialog {
            // Created on first use and then reused, so the dismiss listener is attached only once.
            if (activity.loadingDialog == null) {
                // Closed when the bind request completes; the phone row then shows the session's.
                activity.loadingDialog = ProgressDialog(activity)
                activity.loadingDialog!!.setOnDismissListener { activity.showPhone() }
            }
            return activity.loadingDialog!!
        }
    }
}
