/*
 * Receives the outcome of PicRecyclerView.collectPaths for the enterprise form. An error string is
 * shown as a toast. On success, the picture result and every form field are copied into
 * fragment.param, which is then submitted.
 */
package com.dalrario.xnbs.ui.auth.fragment

import com.dalrario.xnbs.R
import com.dalrario.xnbs.session.UserSession
import com.hj.jwidget.picbucket.PathSelectListener
import com.valtatia.tzlib.ui.AndroidUtils.showToast

class EnterpriceCertListener(private val fragment: EnterpriceAuthFragment) : PathSelectListener {
    /**
     * On error nothing is submitted and the submit button keeps its current state.
     */
    override fun onPathSelected(error: String) {
        showToast(fragment, error)
    }

    /**
     * type 2 marks the enterprise request and result becomes license. Every field is read from the
     * view at callback time, not when submit was pressed.
     */
    override fun onPathsSelected(result: String, array: Array<String>) {
        fragment.param.license = result
        fragment.param.type = 2
        fragment.param.userId = UserSession.getUserId()
        fragment.param.username =
            fragment.getText(fragment.requireView().findViewById(R.id.auth_name_edit))
        fragment.param.address =
            fragment.getText(fragment.requireView().findViewById(R.id.auth_book_edit))
        fragment.param.telephone =
            fragment.getText(fragment.requireView().findViewById(R.id.auth_phone_edit))
        fragment.param.professional =
            fragment.getText(fragment.requireView().findViewById(R.id.auth_profession_edit))
        fragment.param.email =
            fragment.getText(fragment.requireView().findViewById(R.id.auth_email_edit))
        fragment.param.introduceMyself =
            fragment.getText(fragment.requireView().findViewById(R.id.auth_introduce_edit))
        fragment.param.prepareCourse =
            fragment.getText(fragment.requireView().findViewById(R.id.auth_course_name_edit))
        fragment.param.courseIntroduce =
            fragment.getText(fragment.requireView().findViewById(R.id.auth_course_introduce_edit))
        fragment.submit(fragment.param)
    }
}
