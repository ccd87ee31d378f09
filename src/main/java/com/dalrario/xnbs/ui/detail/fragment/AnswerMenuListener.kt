/*
 * Carries out the four popup actions by calling the fragment's presenter, reached through the
 * click listener that opened the popup, with the key "questionId" and the id of the row at the
 * stored position. Sticking passes no position; the other three pass it.
 */
package com.dalrario.xnbs.ui.detail.fragment

import com.dalrario.xnbs.popup.MoreActionPopup

class AnswerMenuListener(
    private val owner: AnswerItemChildClickListener,
    private val position: Int
) : MoreActionPopup.ActionListener {
    override fun onTopClick() {
        owner.fragment.presenter.requestStick("questionId", owner.fragment.list[position].getId())
    }

    override fun onDeleteClick() {
        owner.fragment.presenter.requestDelete("questionId", owner.fragment.list[position].getId(), position)
    }

    override fun onCollectClick() {
        owner.fragment.presenter.requestCollect("questionId", owner.fragment.list[position].getId(), position)
    }

    override fun onEssenceClick() {
        owner.fragment.presenter.requestEssence("questionId", owner.fragment.list[position].getId(), position)
    }
}
