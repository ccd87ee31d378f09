/*
 * Collects an enterprise certification form of eight text fields plus picked images and sends it
 * to the server. lazyLoad creates the param object, prefills the phone, and wires the click and
 * change listeners. Those listeners keep the submit button enabled only while allFilled(texts)
 * holds and at least one picture is chosen. Pressing submit asks the PicRecyclerView to collect
 * picture paths through EnterpriceCertListener. That listener fills param from the fields and
 * calls submit, which posts the param map, with EnterpriseAuthCallback handling the reply.
 */
package com.dalrario.xnbs.ui.auth.fragment

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.RelativeLayout
import com.dalrario.xnbs.R
import com.dalrario.xnbs.api.ApiRequests
import com.dalrario.xnbs.api.ApiUrls
import com.dalrario.xnbs.base.CustomBaseEasyFragment
import com.dalrario.xnbs.bean.AuthEnterpriceParam
import com.dalrario.xnbs.config.AppConfig
import com.dalrario.xnbs.session.UserSession
import com.dalrario.xnbs.ui.webview.PublicWebViewActivity
import com.dalrario.xnbs.widget.ClearEditText
import com.hj.jwidget.picbucket.view.PicRecyclerView
import com.valtatia.tzlib.ext.view.allFilled

/**
 * 企业认证
 */
class EnterpriceAuthFragment : CustomBaseEasyFragment(), View.OnClickListener {
    private var title: String? = null
    override fun getLayoutId(): Int {
        return R.layout.fragment_enterprice_auth
    }

    /**
     * Fields that gate the submit button. It is internal so EnterpriceAuthTextWatcher and the
     * picture listeners can re-check it, and it stays null until lazyLoad runs.
     */
    internal var texts: Array<EditText>? = null
    override fun lazyLoad() {
        // param is lateinit, so lazyLoad must run before any submit click or path callback reads
        // it.
        param = AuthEnterpriceParam()
        val user = UserSession.getUser()
        // The phone is prefilled only when the session user has a non-empty phone, and unlike the
        // personal form the field stays editable.
        if (user != null && !TextUtils.isEmpty(user.phone)) {
            requireView().findViewById<ClearEditText>(R.id.auth_phone_edit).setText(user.phone)
        }
        requireView().findViewById<Button>(R.id.auth_submit_button).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.auth_rule_layout).setOnClickListener(this)
        texts = arrayOf(
            requireView().findViewById<ClearEditText>(R.id.auth_name_edit),//真实姓名
            requireView().findViewById<ClearEditText>(R.id.auth_book_edit),//公司地址
            requireView().findViewById<ClearEditText>(R.id.auth_phone_edit),//手机
            requireView().findViewById<ClearEditText>(R.id.auth_profession_edit),//职业
            requireView().findViewById<ClearEditText>(R.id.auth_email_edit),//邮箱
            requireView().findViewById<EditText>(R.id.auth_introduce_edit),//个人简介
            requireView().findViewById<ClearEditText>(R.id.auth_course_name_edit),//课程名称
            requireView().findViewById<EditText>(R.id.auth_course_introduce_edit),//课程简介
        )
        texts?.let {
            for (text in it) {
                text.addTextChangedListener(EnterpriceAuthTextWatcher(this))
            }
        }
        requireView().findViewById<PicRecyclerView>(R.id.picRecycler).refresh()
        // Enabled only when all texts are filled and this selection has at least one result; an
        // empty results list disables the button.
        requireView().findViewById<PicRecyclerView>(R.id.picRecycler).setOnPicSelectListener { results ->
            requireView().findViewById<Button>(R.id.auth_submit_button).isEnabled =
                this@EnterpriceAuthFragment.allFilled(
                    texts
                ) && results.size > 0
        }
        // Any delete disables the button, even if pictures remain. The next text change re-enables
        // it if allFilled still holds and hasPics is true.
        requireView().findViewById<PicRecyclerView>(R.id.picRecycler).setOnPicDeleteListener {
            requireView().findViewById<Button>(R.id.auth_submit_button).isEnabled = false
        }
    }

    internal fun getText(text: EditText): String {
        return text.text.toString()
    }


    companion object FragmentFactory {
        fun newInstance(title: String): EnterpriceAuthFragment {
            var fragment = EnterpriceAuthFragment()
            fragment.title = title
            return fragment
        }
    }

    internal lateinit var param: AuthEnterpriceParam
    override fun onClick(v: View) {
        when (v.id) {
            R.id.auth_submit_button -> {//认证
                // The session user id is written as the config token and the level set to "UL"
                // before the paths are collected.
                AppConfig.instance.token = UserSession.getUserId()
                AppConfig.instance.userLevel = "UL"
                requireView().findViewById<PicRecyclerView>(R.id.picRecycler).collectPaths(
                    EnterpriceCertListener(this)
                )
            }
            R.id.auth_rule_layout -> {//导师协议
                val intent = Intent(context, PublicWebViewActivity::class.java)
                intent.putExtra("title", "导师协议")
                intent.putExtra("url", ApiUrls.getAgreementUrl())
                startActivity(intent)
            }
        }
    }

    /**
     * Called from EnterpriceCertListener once param has been filled from the form. The request
     * path is passed as a literal string.
     */
    internal fun submit(param: AuthEnterpriceParam) {
        val map = param.getParamMap()
        sendRequestWithPolicy(
            ApiRequests.sendRequest(map, "murcielago/certification"),
            EnterpriseAuthCallback(this)
        )
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
