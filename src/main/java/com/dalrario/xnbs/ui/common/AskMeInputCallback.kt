/*
 * Submitting shows a progress dialog, then asks the presenter to answer, with empty strings in the
 * two other text arguments.
 */
package com.dalrario.xnbs.ui.common

/**
 * The text reply to a question: sent as the answer's text (answerDes).
 */
class AskMeInputCallback(private val activity: FinalDetailsForAskMeActivity) : InputDialog.OnSubmitListener {
    override fun onSubmit(content: String) {
        activity.showProgressDialog()
        activity.presenter.answerQuestion(activity.detailsBean?.id, "", content, "")
    }
}
