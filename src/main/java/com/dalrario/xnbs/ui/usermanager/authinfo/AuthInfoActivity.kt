/*
 * Shows a user's authentication details in one of two layouts, picked by the "from" intent extra:
 * 0 gives the personal layout, any other value the company layout. initViews sends the user info
 * request with an AuthInfoLoadCallback that carries the same from value. On success the callback
 * calls fillPersonalInfo or fillCompanyInfo, and each looks up view ids from its own layout. The
 * chosen layout and the chosen fill method stay in step because both read the same extra with the
 * same default of 0.
 */
package com.dalrario.xnbs.ui.usermanager.authinfo

import android.widget.ImageView
import android.widget.TextView
import com.dalrario.xnbs.R
import com.dalrario.xnbs.api.ApiRequests
import com.dalrario.xnbs.base.CustomEasyBaseActivity
import com.dalrario.xnbs.bean.AuthInfo
import com.dalrario.xnbs.common.image.loadImage
import com.valtatia.tzlib.base.TitleBar
import com.valtatia.tzlib.text.StringUtils

class AuthInfoActivity : CustomEasyBaseActivity() {


    override fun getContentLayoutId(): Int {
        // A missing extra reads as 0, so the personal layout is the fallback.
        return when (intent.getIntExtra("from", 0)) {
            0 -> R.layout.activity_person_auth_info
            else -> R.layout.activity_company_auth_info
        }
    }

    override fun shouldHideTitleBar(titleBar: TitleBar): Boolean {
        return titleBar.setTitle("")
    }

    override fun initViews() {
        val from = intent.getIntExtra("from", 0)
        // The activity is handed to the callback, which shows and dismisses its progress dialog
        // and writes the parsed result into its views.
        sendRequestWithClient(ApiRequests.getUserInfo(), AuthInfoLoadCallback(this, from))
    }

    /**
     * Reached only when from is not 0, so these ids are looked up in the company layout that
     * getContentLayoutId returned for that case.
     */
    internal fun fillCompanyInfo(info: AuthInfo) {
        val nameView = findViewById<TextView>(R.id.authCompanyName)
        val telView = findViewById<TextView>(R.id.authCompanyPhone)
        val positionView = findViewById<TextView>(R.id.CompanyAndPosition)
        val addressView = findViewById<TextView>(R.id.authCompanyaddress)
        val emailView = findViewById<TextView>(R.id.authCompanyEmail)
        val infoView = findViewById<TextView>(R.id.authCompanyintroduce)

        val courseNameView = findViewById<TextView>(R.id.auth_course_name)
        val companyIntroduce = findViewById<TextView>(R.id.authIntroduceCompany)

        val ivCompanyListence = findViewById<ImageView>(R.id.ivCompanyListence)
        nameView.setText(info.name)
        // The company screen reads telephone, while the personal screen reads phone and
        // companyPosition.
        telView.setText(info.telephone)
        positionView.setText(info.professional)
        addressView.setText(info.address)
        emailView.setText(info.email)
        infoView.setText(info.introduceMyself)

        courseNameView.setText(info.prepareCourse)
        companyIntroduce.setText(info.courseIntroduce)
        ivCompanyListence.loadImage(info.license)
    }

    /**
     * Reached only when from is 0, matching the personal layout.
     */
    internal fun fillPersonalInfo(info: AuthInfo) {
        val nameView = findViewById<TextView>(R.id.authName)
        val telView = findViewById<TextView>(R.id.authPhone)
        val positionView = findViewById<TextView>(R.id.companyAndPosition)

        nameView.setText(info.name)
        telView.setText(info.phone)
        positionView.setText(info.companyPosition)

        val bookView = findViewById<TextView>(R.id.authBook)
        val professionView = findViewById<TextView>(R.id.auth_profession_edit)
        val introduceView = findViewById<TextView>(R.id.auth_introduce_edit)
        val courseView = findViewById<TextView>(R.id.auth_course_name_edit)
        val emailView = findViewById<TextView>(R.id.auth_email_edit)
        val courseIntroduceView = findViewById<TextView>(R.id.auth_course_introduce_edit)
        val addressView = findViewById<TextView>(R.id.auth_address)

        // Only book goes through StringUtils.orDefault; every other field is set exactly as it
        // arrives.
        bookView.setText(StringUtils.orDefault(info.book, ""))
        professionView.setText(info.professional)
        introduceView.setText(info.introduceMyself)
        courseView.setText(info.prepareCourse)
        emailView.setText(info.email)
        courseIntroduceView.setText(info.courseIntroduce)
        addressView.setText(info.address)
    }



}
