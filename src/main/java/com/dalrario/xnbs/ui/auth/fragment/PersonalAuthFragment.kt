/*
 * Collects a personal certification form and sends it to the server. lazyLoad gathers nine
 * required fields into a local array, creates the param object, and prefills and locks the phone
 * from the session. It then gives every field a PersonalAuthTextWatcher holding that same array.
 * On submit, onClick copies the fields and the chosen gender into param, including auth_book_edit,
 * which is not in the required array. submit then posts the param map via
 * ApiRequests.certification, with PersonalAuthCallback handling the reply.
 */
package com.dalrario.xnbs.ui.auth.fragment

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RelativeLayout
import com.dalrario.xnbs.R
import com.dalrario.xnbs.api.ApiRequests
import com.dalrario.xnbs.api.ApiUrls
import com.dalrario.xnbs.base.CustomBaseEasyFragment
import com.dalrario.xnbs.bean.AuthMasterParam
import com.dalrario.xnbs.session.UserSession
import com.dalrario.xnbs.ui.webview.PublicWebViewActivity
import com.dalrario.xnbs.widget.ClearEditText
import com.valtatia.tzlib.ext.view.allFilled

/**
 * 个人认证
 */
class PersonalAuthFragment : CustomBaseEasyFragment(), View.OnClickListener {
    private var title: String? = null
    override fun getLayoutId(): Int {
        return R.layout.fragment_personal_auth
    }

    override fun lazyLoad() {
        // Fields whose contents gate the submit button. The array is local, so it reaches the
        // watchers and updateSubmitState only as a parameter.
        val texts = arrayOf<EditText>(
            requireView().findViewById<EditText>(R.id.auth_name_edit),//真实姓名
            requireView().findViewById<EditText>(R.id.company_and_position_edit),//公司与职位
            requireView().findViewById<EditText>(R.id.auth_phone_edit),//手机
            requireView().findViewById<EditText>(R.id.auth_profession_edit),//职业
            requireView().findViewById<EditText>(R.id.auth_email_edit),//邮箱
            requireView().findViewById<EditText>(R.id.auth_introduce_edit),//个人简介
            requireView().findViewById<ClearEditText>(R.id.auth_course_name_edit),//课程名称
            requireView().findViewById<EditText>(R.id.auth_course_introduce_edit),//课程简介
            requireView().findViewById<EditText>(R.id.auth_address),//所在地
        )
        // param is lateinit; it must be created here before a submit click reads it.
        param = AuthMasterParam()
        val user = UserSession.getUser()
        // When the session user has a non-empty phone, it is filled in and the field disabled, so
        // the user cannot edit the submitted phone.
        if (user != null && !TextUtils.isEmpty(user.phone)) {
            requireView().findViewById<EditText>(R.id.auth_phone_edit).setText(user.phone)
            requireView().findViewById<EditText>(R.id.auth_phone_edit).setEnabled(false)
        }
        requireView().findViewById<Button>(R.id.auth_submit_button).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.auth_rule_layout).setOnClickListener(this)
        for (text in texts) {
            text.addTextChangedListener(PersonalAuthTextWatcher(this, texts))
        }
    }

    private fun getText(text: EditText): String {
        return text.text.toString()
    }


    companion object FragmentFactory {
        fun newInstance(title: String): PersonalAuthFragment {
            var fragment = PersonalAuthFragment()
            fragment.title = title
            return fragment
        }
    }

    private lateinit var param: AuthMasterParam
    override fun onClick(v: View) {
        when (v.id) {
            R.id.auth_rule_layout -> {
                val intent = Intent(context, PublicWebViewActivity::class.java)
                intent.putExtra("title", "导师协议")
                intent.putExtra("url", ApiUrls.getAgreementUrl())
                startActivity(intent)
            }
            // Fields are read at click time, and type 1 marks a personal request, while the
            // enterprise form uses 2.
            R.id.auth_submit_button -> {
                param.type = 1
                param.userId = UserSession.getUserId()
                param.username = getText(requireView().findViewById<EditText>(R.id.auth_name_edit))
                // auth_book_edit is submitted but not part of texts, so leaving it empty does not
                // keep the button disabled.
                param.book = getText(requireView().findViewById<EditText>(R.id.auth_book_edit))
                param.companyPosition =
                    getText(requireView().findViewById<EditText>(R.id.company_and_position_edit))
                param.phone = getText(requireView().findViewById<EditText>(R.id.auth_phone_edit))
                param.professional =
                    getText(requireView().findViewById<EditText>(R.id.auth_profession_edit))
                param.email = getText(requireView().findViewById<EditText>(R.id.auth_email_edit))
                param.introduceMyself =
                    getText(requireView().findViewById<EditText>(R.id.auth_introduce_edit))
                param.prepareCourse =
                    getText(requireView().findViewById<ClearEditText>(R.id.auth_course_name_edit))
                param.courseIntroduce =
                    getText(requireView().findViewById<EditText>(R.id.auth_course_introduce_edit))
                param.address =
                    getText(requireView().findViewById<EditText>(R.id.auth_address))
                // Gender is 1 when male_rb is checked and 2 otherwise, including when no button is
                // checked at all.
                param.gender = if (requireView().findViewById<RadioButton>(R.id.male_rb).isChecked)
                    1
                else
                    2
                submit(param)
            }
        }
    }

    /**
     * Unlike the enterprise form, no pictures are collected first; the map is sent straight away.
     */
    private fun submit(param: AuthMasterParam) {
        val map = param.getParamMap()
        sendRequestWithPolicy(
            ApiRequests.certification(map),
            PersonalAuthCallback(this)
        )
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Sets the button's enabled state to allFilled(texts). This form has no picture condition.
     */
    internal fun updateSubmitState(texts: Array<EditText>) {
        val button = requireView().findViewById<Button>(R.id.auth_submit_button)
        button.isEnabled = allFilled(texts)
    }

}
